/*
 * Read-only record of one card in a vehicle detail reply: id, name and type, three Long
 * timestamps, remaining and total counts, and a balance.
 */
package com.aldato.jsonbean.yuying.vehicle.detail;

import java.io.Serializable;

public class DetailCardBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cardId;
    private String cardName;
    private String cardType;
    /**
     * Every field is boxed, so a value absent from the source stays null rather than zero, and
     * callers must check it before unboxing.
     */
    private Long beginTime;
    private Long endTime;
    private Long createTime;
    private Integer leftNum;
    private Integer totalNum;
    private Double balance;

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getLeftNum() {
        return leftNum;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public Double getBalance() {
        return balance;
    }
}
