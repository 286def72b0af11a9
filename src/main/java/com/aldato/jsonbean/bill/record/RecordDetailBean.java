/*
 * Record detail with a money amount and a payWay code, both boxed and so possibly null.
 */
package com.aldato.jsonbean.bill.record;

import java.io.Serializable;

public class RecordDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Double money;
    private Integer payWay;

    public Double getMoney() {
        return money;
    }

    public Integer getPayWay() {
        return payWay;
    }
}
