/*
 * One goods row with an id, a name, a description, a logo, a price, a sale count and a shelf time,
 * all read-only.
 */
package com.aldato.jsonbean.yuying;

import java.io.Serializable;

public class YuYingManageItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    private String goodsLogo;
    private Double price;
    /**
     * saleNum is a primitive and reads 0 when absent. price and shelfTime are wrappers and read
     * null instead.
     */
    private int saleNum;
    private Long shelfTime;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsLogo() {
        return goodsLogo;
    }

    public Double getPrice() {
        return price;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public Long getShelfTime() {
        return shelfTime;
    }
}
