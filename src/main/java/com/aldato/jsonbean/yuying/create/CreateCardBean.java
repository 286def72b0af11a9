/*
 * Serializable card definition holding type, scope, count, discount, balance, period count, and
 * current and original price.
 */
package com.aldato.jsonbean.yuying.create;

import java.io.Serializable;

public class CreateCardBean implements Serializable {
    private String cardType;
    private String scope;
    private Integer num;
    private Double discount;
    private Double balance;
    /**
     * Primitive, so it reads 0 rather than null when absent.
     */
    private int periodNum;
    private Double price;
    private Double origPrice;

    /**
     * Applies no defaults: every boxed field stays null and periodNum is 0.
     */
    public CreateCardBean() {
    }

    /**
     * Substitutes defaults only for count and discount. For example, new CreateCardBean(t, s,
     * null, null, b, 3, p, o) yields num 1 and discount 10.0, while balance, price and origPrice
     * are kept even when null, and periodNum is taken as given.
     */
    public CreateCardBean(String cardType, String scope,Integer num, Double discount, Double balance, int periodNum, Double price, Double origPrice) {
        this.cardType = cardType;
        this.scope = scope;
        if (num!=null){
            this.num = num;
        }else {
            this.num=1;
        }
        if (discount!=null){
            this.discount = discount;
        }else {
            this.discount=10.0;
        }
        this.balance = balance;
        this.periodNum = periodNum;
        this.price = price;
        this.origPrice = origPrice;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public Integer getNum() {
        return num;
    }

    /**
     * The setters store values as given, so setNum(null) or setDiscount(null) undoes the
     * constructor's defaults.
     */
    public void setNum(Integer num) {
        this.num = num;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public int getPeriodNum() {
        return periodNum;
    }

    public void setPeriodNum(int periodNum) {
        this.periodNum = periodNum;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getOrigPrice() {
        return origPrice;
    }

    public void setOrigPrice(Double origPrice) {
        this.origPrice = origPrice;
    }
}
