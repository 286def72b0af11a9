/*
 * Order list response made of errmsg plus a nested Data whose list holds AllOrderItemBean entries.
 * Callers reach the items through getData().getList(), and either step may return null.
 */
package com.aldato.jsonbean.bill.order;

import java.io.Serializable;
import java.util.List;

public class AllOrderResponBena implements Serializable {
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
        private List<AllOrderItemBean> list;

        public List<AllOrderItemBean> getList() {
            return list;
        }
    }
}
