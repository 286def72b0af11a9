/*
 * One SKU with an id, a name, a price, a settlement price and a change flag. Only price and
 * skuChange can be written after the bean is filled.
 */
package com.aldato.jsonbean.compact;

import java.io.Serializable;

public class CooperaSkusBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String skuId;
    private String skuName;
    private Double price;
    private Double settlePrice;
    private boolean skuChange;

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public Double getPrice() {
        return price;
    }

    /**
     * Overwrites the price in place and leaves settlePrice as it was, so the two can differ
     * afterwards.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getSettlePrice() {
        return settlePrice;
    }

    public boolean isSkuChange() {
        return skuChange;
    }

    /**
     * skuChange is a primitive boolean, so it reads false until it is set or filled.
     */
    public void setSkuChange(boolean skuChange) {
        this.skuChange = skuChange;
    }
}
