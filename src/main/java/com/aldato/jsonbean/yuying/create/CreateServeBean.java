/*
 * Serializable request part carrying a list of SKU price beans plus two int flags, isCard and
 * apply, which both default to 1.
 */
package com.aldato.jsonbean.yuying.create;

import com.aldato.jsonbean.yuying.YuYingSkuBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateServeBean implements Serializable {
    /**
     * Package-private and starts as an empty list, so a default-constructed bean returns a
     * non-null list.
     */
    List<YuYingSkuBean> skuPrices = new ArrayList<>();
    private int isCard = 1;
    private int apply = 1;

    public CreateServeBean() {
    }

    public List<YuYingSkuBean> getSkuPrices() {
        return skuPrices;
    }

    public void setSkuPrices(List<YuYingSkuBean> skuPrices) {
        this.skuPrices = skuPrices;
    }

    /**
     * Replaces the default list with the argument, so passing null leaves getSkuPrices returning
     * null.
     */
    public CreateServeBean(List<YuYingSkuBean> skuPrices, int isCard, int apply) {
        this.skuPrices = skuPrices;
        this.skuPrices = skuPrices;
        this.isCard = isCard;
        this.apply = apply;
    }

    public int getIsCard() {
        return isCard;
    }

    public void setIsCard(int isCard) {
        this.isCard = isCard;
    }

    public int getApply() {
        return apply;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }
}
