/*
 * Serializable request body that bundles a shop id, an optional wash space, a shop channel id, a
 * user id and a list of GoodsServeForm entries. It can be filled through either convenience
 * constructor, or through the no-argument constructor followed by setters.
 */
package com.aldato.jsonbean.compact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CooperateJsonBean implements Serializable {

    private static final long serialVersionUID = -876654393330289672L;

    public CooperateJsonBean() {
    }


    /**
     * Stores every field including washSpace; the goods argument replaces the default empty list,
     * so passing null leaves goods null.
     */
    public CooperateJsonBean(String shopId,
                             String washSpace,
                             String shopChannelId,
                             String userId,
                             List<GoodsServeForm> goods) {
        this.shopId = shopId;
        this.washSpace = washSpace;
        this.shopChannelId = shopChannelId;
        this.userId = userId;
        this.goods = goods;
    }

    /**
     * Same as the five-argument form but leaves washSpace null.
     */
    public CooperateJsonBean(String shopId,
                             String shopChannelId,
                             String userId,
                             List<GoodsServeForm> goods) {
        this.shopId = shopId;
        this.shopChannelId = shopChannelId;
        this.userId = userId;
        this.goods = goods;
    }

    String shopId;
    String washSpace;
    /**
     * This initializer runs before every constructor body, so only the no-argument constructor
     * keeps the empty list; the other two overwrite it with their goods argument.
     */
    List<GoodsServeForm> goods = new ArrayList<>();
    String shopChannelId;
    String userId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getWashSpace() {
        return washSpace;
    }

    public void setWashSpace(String washSpace) {
        this.washSpace = washSpace;
    }

    public List<GoodsServeForm> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsServeForm> goods) {
        this.goods = goods;
    }

    public String getShopChannelId()
    {
        return shopChannelId;
    }

    public void setShopChannelId(String shopChannelId)
    {
        this.shopChannelId = shopChannelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
