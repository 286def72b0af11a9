/*
 * Mutable order summary in which every field has a setter, so a caller can build it field by field
 * on the implicit no-argument constructor and adjust it before use.
 */
package com.aldato.jsonbean.order;

import java.io.Serializable;

public class OrderCreateBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orderId;
    private String orderName;
    private String orderCatg;
    /**
     * Nothing here ties totalPrice to totalProdPrice plus totalServePrice. Whoever fills the bean
     * must keep the three consistent, for example 30.0 + 20.0 = 50.0, and a Double total left
     * unset stays null.
     */
    private Double totalPrice;
    private Double totalProdPrice;
    private Double totalServePrice;
    /**
     * remark starts as null, and no default is applied, so readers must handle null.
     */
    private String remark;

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

    public String getOrderCatg() {
        return orderCatg;
    }

    public void setOrderCatg(String orderCatg) {
        this.orderCatg = orderCatg;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getTotalProdPrice() {
        return totalProdPrice;
    }

    public void setTotalProdPrice(Double totalProdPrice) {
        this.totalProdPrice = totalProdPrice;
    }

    public Double getTotalServePrice() {
        return totalServePrice;
    }

    public void setTotalServePrice(Double totalServePrice) {
        this.totalServePrice = totalServePrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
