/*
 * Read-only bill record with ids, plus type and state as ints. money is a boxed Double and
 * updateTime a boxed Long, so either may be null, and unboxing a null one throws.
 */
package com.aldato.jsonbean.bill;

import java.io.Serializable;

public class BillRecordItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String billId;
    private String orderId;
    private int billType;
    private Double money;
    private int state;
    private Long updateTime;

    public String getBillId() {
        return billId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getBillType() {
        return billType;
    }

    public Double getMoney() {
        return money;
    }

    public int getState() {
        return state;
    }

    public Long getUpdateTime() {
        return updateTime;
    }
}
