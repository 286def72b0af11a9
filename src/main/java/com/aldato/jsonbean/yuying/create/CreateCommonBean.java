/*
 * Mutable goods form carrying shop, type, name, description, images, detail, rule, logo and
 * category. It is built empty or through the ten-argument constructor and then adjusted with
 * setters. Outside reflection, shopId and catgName enter only through that constructor: shopId has
 * no accessor at all, and catgName has only a getter.
 */
package com.aldato.jsonbean.yuying.create;

import java.io.Serializable;

public class CreateCommonBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String goodsId;
    private Long shopId;
    private String goodsType;
    private String goodsName;
    private String goodsDesc;
    private String goodsImages;
    private String goodsDetail;
    private String goodsRule;
    private String goodsLogo;
    /**
     * catgId is a primitive long and reads 0 when never set, unlike the wrapper shopId, which
     * reads null.
     */
    private long catgId;
    private String catgName;

    public CreateCommonBean() {
    }

    /**
     * goodsLogo is not a parameter, so it stays null until setGoodsLogo is called.
     */
    public CreateCommonBean(String goodsId, Long shopId, String goodsType, String goodsName, String goodsDesc, String goodsImages, String goodsDetail, String goodsRule, long catgId, String catgName) {
        this.goodsId = goodsId;
        this.shopId = shopId;
        this.goodsType = goodsType;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsImages = goodsImages;
        this.goodsDetail = goodsDetail;
        this.goodsRule = goodsRule;
        this.catgId = catgId;
        this.catgName = catgName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsImages() {
        return goodsImages;
    }

    public void setGoodsImages(String goodsImages) {
        this.goodsImages = goodsImages;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getGoodsRule() {
        return goodsRule;
    }

    public void setGoodsRule(String goodsRule) {
        this.goodsRule = goodsRule;
    }

    public String getGoodsLogo() {
        return goodsLogo;
    }

    public void setGoodsLogo(String goodsLogo) {
        this.goodsLogo = goodsLogo;
    }

    public long getCatgId() {
        return catgId;
    }

    /**
     * Changing catgId does not update catgName, so the two can disagree afterwards, for example
     * catgId set to 5 while catgName still holds the earlier name.
     */
    public void setCatgId(long catgId) {
        this.catgId = catgId;
    }

    public String getCatgName() {
        return catgName;
    }
}
