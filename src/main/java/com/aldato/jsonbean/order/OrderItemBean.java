/*
 * One order row with an id, a name, a category, a serve count, serve and end times, a pay time and
 * a state code.
 */
package com.aldato.jsonbean.order;

import java.io.Serializable;

public class OrderItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orderId;
    private String orderName;
    private String orderCatg;
    private Integer serveNum;
    private Long serveTime;
    private Long endServeTime;
    private Long payTime;
    /**
     * state is Integer and can be null, so unboxing it for a switch or an int comparison throws
     * NullPointerException.
     */
    private Integer state;

    public OrderItemBean() {
    }

    /**
     * Sets only the id and the state. The other six fields stay null, so the time and count
     * getters return null on a bean built this way.
     */
    public OrderItemBean(String orderId, Integer state) {
        this.orderId = orderId;
        this.state = state;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderCatg() {
        return orderCatg;
    }

    public Integer getServeNum() {
        return serveNum;
    }

    public Long getServeTime() {
        return serveTime;
    }

    public Long getEndServeTime() {
        return endServeTime;
    }

    public Long getPayTime() {
        return payTime;
    }

    public Integer getState() {
        return state;
    }
}
