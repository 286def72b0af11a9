/*
 * Read-only shape of a vehicle-list reply, with getters only: an error message and a Data wrapper
 * whose list holds VehicleItemBean rows.
 */
package com.aldato.jsonbean.yuying.vehicle;

import java.io.Serializable;
import java.util.List;

public class VehicleResponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private Data data;

    public String getErrmsg() {
        return errmsg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Nested wrapper for the reply's data object; getList returns null when no list was ever set.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<VehicleItemBean> list;

        public List<VehicleItemBean> getList() {
            return list;
        }
    }
}
