/*
 * Serializable description of one goods entry: its id, name, description, URL, shelf status, a
 * list of CooperaSkusBean entries and a change flag, all held through getter and setter pairs.
 */
package com.aldato.jsonbean.compact;

import java.io.Serializable;
import java.util.List;

public class CooperaGoodsBean implements Serializable
{

    private String goodsId;
    private Integer offShelf;
    private String goodsName;
    private String goodsDesc;
    private String goodsUrl;
    private List<CooperaSkusBean> skus;
    /**
     * Primitive, so it reads false until setChange is called.
     */
    private boolean change;

    public String getGoodsId()
    {
        return goodsId;
    }

    public void setGoodsId(String goodsId)
    {
        this.goodsId = goodsId;
    }

    /**
     * Substitutes 0 for a missing value so callers get a number without a null check: a stored 2
     * comes back as 2, a stored null comes back as 0.
     */
    public Integer getOffShelf()
    {
        return offShelf == null ? 0 : offShelf;
    }

    public void setOffShelf(Integer offShelf)
    {
        this.offShelf = offShelf;
    }

    public String getGoodsName()
    {
        return goodsName;
    }

    public void setGoodsName(String goodsName)
    {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc()
    {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc)
    {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsUrl()
    {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl)
    {
        this.goodsUrl = goodsUrl;
    }

    public List<CooperaSkusBean> getSkus()
    {
        return skus;
    }

    public void setSkus(List<CooperaSkusBean> skus)
    {
        this.skus = skus;
    }

    public boolean getChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }
}
