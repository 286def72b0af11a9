/*
 * A serializable data holder for one order: its id, name, category, state, serve count, serve, end
 * and pay times, and settlement price.
 */
package com.aldato.jsonbean.bill.order;

import java.io.Serializable;

public class AllOrderItemBean implements Serializable {

    private String orderId;  //订单id
    private String orderName;  //订单名称
    private Integer serveNum;  //服务次数
    private Long serveTime;  //服务时间
    private Long endServeTime;  //服务结束时间
    private Integer state;
    private Long payTime;  //付款时间
    private String orderCatg;  //订单分类
    private Double settlePrice;  //结算金额

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    /**
     * Unlike the other getters, this one turns a missing serve count into 0, so callers can use
     * the result in arithmetic without a null check.
     */
    public Integer getServeNum() {
        return  serveNum == null ? 0 : serveNum;
    }

    public void setServeNum(Integer serveNum) {
        this.serveNum = serveNum;
    }

    /**
     * The times are Long objects and getters return them as stored, so an unset time comes back as
     * null. Unboxing it into a long would throw a NullPointerException.
     */
    public Long getServeTime() {
        return serveTime;
    }

    public void setServeTime(Long serveTime) {
        this.serveTime = serveTime;
    }

    public Long getEndServeTime() {
        return endServeTime;
    }

    public void setEndServeTime(Long endServeTime) {
        this.endServeTime = endServeTime;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Long getPayTime() {
        return payTime;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    public String getOrderCatg() {
        return orderCatg;
    }

    public void setOrderCatg(String orderCatg) {
        this.orderCatg = orderCatg;
    }

    /**
     * The settlement price has no default and returns null when unset.
     */
    public Double getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(Double settlePrice) {
        this.settlePrice = settlePrice;
    }
}
