/*
 * Read-only record of one order in a vehicle detail reply: id, name, category, serve count, three
 * Long times and a numeric state.
 */
package com.aldato.jsonbean.yuying.vehicle.detail;

import java.io.Serializable;

public class DetailOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orderId;
    private String orderName;
    private String orderCatg;
    private Integer serveNum;
    private Long serveTime;
    private Long endServeTime;
    private Long payTime;
    /**
     * state is a boxed Integer that stays null when never set, so unboxing it without a check, as
     * OrderBean.isData does, throws.
     */
    private Integer state;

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
