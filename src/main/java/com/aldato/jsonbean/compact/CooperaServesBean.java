/*
 * Groups CooperaGoodsBean items under one category name. getGoods returns the stored list itself,
 * so a caller's edits change this bean.
 */
package com.aldato.jsonbean.compact;

import java.io.Serializable;
import java.util.List;

public class CooperaServesBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String catgName;
    private List<CooperaGoodsBean> goods;

    public String getCatgName() {
        return catgName;
    }

    public List<CooperaGoodsBean> getGoods() {
        return goods;
    }
}
