/*
 * Pairs a SKU id with a price. Outside reflection, the two-argument constructor is the only way to
 * set them, and the no-argument constructor leaves both null.
 */
package com.aldato.jsonbean.compact;

import java.io.Serializable;

public class SkuServeForm implements Serializable {
    private static final long serialVersionUID = 1L;
    private String skuId;
    private Double price;

    public SkuServeForm() {
    }

    public SkuServeForm(String skuId, Double price) {
        this.skuId = skuId;
        this.price = price;
    }

    public String getSkuId() {
        return skuId;
    }

    public Double getPrice() {
        return price;
    }
}
