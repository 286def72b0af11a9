/*
 * Serializable record of one parameter: an id and name, a template id, three string fields for
 * shop levels, car prices and car sizes, and three prices, all behind plain getters and setters.
 */
package com.aldato.jsonbean.compact;

import java.io.Serializable;

public class ParamsBean implements Serializable
{

    private String paramId;
    /**
     * The long and double fields are primitives, so an unset value reads as 0 or 0.0 and cannot be
     * told apart from an explicit zero.
     */
    private long tmplId;
    private String paramName;
    private String shopLevels;
    /**
     * Held as one String exactly as given; nothing in this class parses or splits it.
     */
    private String carPrices;
    private String carSizes;
    private double price;
    private double shopPrice;

    /**
     * Not derived from price or shopPrice anywhere here; it only holds what setChangePrice stored.
     */
    private double changePrice;

    public String getParamId()
    {
        return paramId;
    }

    public void setParamId(String paramId)
    {
        this.paramId = paramId;
    }

    public long getTmplId()
    {
        return tmplId;
    }

    public void setTmplId(long tmplId)
    {
        this.tmplId = tmplId;
    }

    public String getParamName()
    {
        return paramName;
    }

    public void setParamName(String paramName)
    {
        this.paramName = paramName;
    }

    public String getShopLevels()
    {
        return shopLevels;
    }

    public void setShopLevels(String shopLevels)
    {
        this.shopLevels = shopLevels;
    }

    public String getCarPrices()
    {
        return carPrices;
    }

    public void setCarPrices(String carPrices)
    {
        this.carPrices = carPrices;
    }

    public String getCarSizes()
    {
        return carSizes;
    }

    public void setCarSizes(String carSizes)
    {
        this.carSizes = carSizes;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public double getShopPrice()
    {
        return shopPrice;
    }

    public void setShopPrice(double shopPrice)
    {
        this.shopPrice = shopPrice;
    }


    public double getChangePrice()
    {
        return changePrice;
    }

    public void setChangePrice(double changePrice)
    {
        this.changePrice = changePrice;
    }
}
