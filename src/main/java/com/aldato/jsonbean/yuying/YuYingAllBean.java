/*
 * Serializable bean that gathers several result shapes. It holds a total count with a list of
 * manage item beans and a single preview detail bean. For editing it also holds the category tree
 * and the SKU list. Every field starts null or zero, and each setter stores the passed reference
 * itself, with no null check or copy.
 */
package com.aldato.jsonbean.yuying;

import com.aldato.jsonbean.yuying.cat.YuYingCatBean;

import java.io.Serializable;
import java.util.List;

public class YuYingAllBean implements Serializable {
    /**
     * Set separately from list, so nothing here keeps it equal to the list's size.
     */
    private int total;
    private List<YuYingManageItemBean> list;
    private YuYingPreviewDetailBean goods;
    ///////////编辑
    private List<YuYingCatBean> catgs;
    private List<YuYingSkuBean> skus;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<YuYingManageItemBean> getList() {
        return list;
    }

    public void setList(List<YuYingManageItemBean> list) {
        this.list = list;
    }

    public YuYingPreviewDetailBean getGoods() {
        return goods;
    }

    public void setGoods(YuYingPreviewDetailBean goods) {
        this.goods = goods;
    }

    public List<YuYingCatBean> getCatgs() {
        return catgs;
    }

    public void setCatgs(List<YuYingCatBean> catgs) {
        this.catgs = catgs;
    }

    public List<YuYingSkuBean> getSkus() {
        return skus;
    }

    public void setSkus(List<YuYingSkuBean> skus) {
        this.skus = skus;
    }
}
