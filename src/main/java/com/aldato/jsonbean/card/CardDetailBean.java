/*
 * Read-only holder for one card's details: a type, remaining and total counts, a phone, and begin
 * and end times.
 */
package com.aldato.jsonbean.card;

import java.io.Serializable;

public class CardDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cardType;
    /**
     * leftNum and totalNum are Integer, so they are null when never filled, and unboxing either
     * into an int then throws NullPointerException.
     */
    private Integer leftNum;
    private Integer totalNum;
    private String phone;
    private Long beginTime;
    private Long endTime;

    public String getCardType() {
        return cardType;
    }

    public Integer getLeftNum() {
        return leftNum;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public String getPhone() {
        return phone;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }
}
