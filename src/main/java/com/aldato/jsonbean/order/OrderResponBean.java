/*
 * Reply envelope whose Data can carry a list of OrderItemBean, a single OrderDetailBean and an
 * orderId, and any of these may be null depending on what was filled.
 */
package com.aldato.jsonbean.order;

import java.io.Serializable;
import java.util.List;

public class OrderResponBean implements Serializable {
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
     * Static nested, so it is created without an enclosing OrderResponBean. getList returns the
     * stored list itself, so a caller's changes to that list show in this bean.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<OrderItemBean> list;
        private OrderDetailBean order;
        private String orderId;

        public List<OrderItemBean> getList() {
            return list;
        }

        public OrderDetailBean getOrder() {
            return order;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
