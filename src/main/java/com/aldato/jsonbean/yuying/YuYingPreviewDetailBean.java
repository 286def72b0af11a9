/*
 * Full goods detail covering two field sets. One is a SKU list with isCard and apply values, and
 * the other holds card fields: cardType, scope, num, discount, balance, periodNum and category.
 * Each constructor fills one set, and fields outside it keep their defaults, null for objects and
 * 0 for primitives. saleNum, offShelf and users have no setter or constructor argument, so they
 * come only from reflection or deserialization.
 */
package com.aldato.jsonbean.yuying;

import java.io.Serializable;
import java.util.List;

public class YuYingPreviewDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    private String goodsDetail;
    private String goodsRule;
    private String goodsImages;
    private String goodsType;
    private Double price;
    private Double origPrice;
    private List<YuYingSkuBean> skus;
    private int isCard;
    private int apply;
    private String cardType;
    private String scope;
    /**
     * num, discount and balance are wrappers and may be null. periodNum and catgId are primitives
     * that default to 0.
     */
    private Integer num;
    private Double discount;
    private Double balance;
    private int periodNum;
    private long catgId;
    private String catgName;
    private int saleNum;
    private int offShelf;
    private String[] users;

    public YuYingPreviewDetailBean() {
    }

    /**
     * Fills the SKU-based set. cardType through catgName stay null or 0, so getCatgId returns 0
     * for beans built here.
     */
    public YuYingPreviewDetailBean(String goodsId, String goodsName, String goodsDesc, String goodsDetail, String goodsRule, String goodsImages, String goodsType, Double price, Double origPrice, List<YuYingSkuBean> skus, int isCard, int apply) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsDetail = goodsDetail;
        this.goodsRule = goodsRule;
        this.goodsImages = goodsImages;
        this.goodsType = goodsType;
        this.price = price;
        this.origPrice = origPrice;
        // Stores the caller's list reference, so later changes to that list show in this bean.
        this.skus = skus;
        this.isCard = isCard;
        this.apply = apply;
    }

    /**
     * Fills the card set. skus stays null, and isCard and apply stay 0, on beans built here.
     */
    public YuYingPreviewDetailBean(String goodsId, String goodsName, String goodsDesc, String goodsDetail, String goodsRule, String goodsImages, String goodsType, String cardType, String scope, Integer num, Double discount, Double balance, int periodNum, Double price, Double origPrice, long catgId, String catgName) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsDetail = goodsDetail;
        this.goodsRule = goodsRule;
        this.goodsImages = goodsImages;
        this.goodsType = goodsType;
        this.cardType = cardType;
        this.scope = scope;
        this.num = num;
        this.discount = discount;
        this.balance = balance;
        this.periodNum = periodNum;
        this.price = price;
        this.origPrice = origPrice;
        this.catgId = catgId;
        this.catgName = catgName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public String getGoodsRule() {
        return goodsRule;
    }

    public String getGoodsImages() {
        return goodsImages;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public Double getPrice() {
        return price;
    }

    public Double getOrigPrice() {
        return origPrice;
    }

    public int getIsCard() {
        return isCard;
    }

    public int getApply() {
        return apply;
    }

    public String getCardType() {
        return cardType;
    }

    public String getScope() {
        return scope;
    }

    public Integer getNum() {
        return num;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getBalance() {
        return balance;
    }

    public int getPeriodNum() {
        return periodNum;
    }

    public long getCatgId() {
        return catgId;
    }

    public String getCatgName() {
        return catgName;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public int getOffShelf() {
        return offShelf;
    }

    /**
     * Returns the array itself, so writing to its elements changes this bean.
     */
    public String[] getUsers() {
        return users;
    }
}
