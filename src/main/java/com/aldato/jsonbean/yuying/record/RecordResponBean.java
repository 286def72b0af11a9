/*
 * Reply envelope whose nested static Data holds a list of RecordItemBean.
 */
package com.aldato.jsonbean.yuying.record;

import java.io.Serializable;
import java.util.List;

public class RecordResponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private Data data;

    public String getErrmsg() {
        return errmsg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<RecordItemBean> list;

        /**
         * Returns the stored list itself. getData() and then getList() can each return null, so
         * check both before iterating.
         */
        public List<RecordItemBean> getList() {
            return list;
        }
    }
}
