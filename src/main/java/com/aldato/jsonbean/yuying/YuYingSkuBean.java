/*
 * One SKU with a name, an original price and a current price, read-only after construction.
 */
package com.aldato.jsonbean.yuying;

import java.io.Serializable;

public class YuYingSkuBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String skuName;
    private Double origPrice;
    private Double price;

    public YuYingSkuBean() {
    }

    /**
     * The argument order is name, origPrice, then price. Swapping the two Doubles still compiles
     * but stores each price in the other's field.
     */
    public YuYingSkuBean(String skuName, Double origPrice, Double price) {
        this.skuName = skuName;
        this.origPrice = origPrice;
        this.price = price;
    }

    public String getSkuName() {
        return skuName;
    }

    public Double getOrigPrice() {
        return origPrice;
    }

    public Double getPrice() {
        return price;
    }
}
