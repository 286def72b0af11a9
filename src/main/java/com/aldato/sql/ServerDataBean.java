/*
 * Serializable pair of a ServerBean list and a ShopBean, both created along with the instance. The
 * one-argument overloads of getShopDetail and getShop store their argument, null included,
 * replacing the defaults.
 */
package com.aldato.sql;

import com.aldato.jsonbean.shop.ShopBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerDataBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ServerBean> shopDetail = new ArrayList<ServerBean>();
	private ShopBean shop = new ShopBean();

	public List<ServerBean> getShopDetail() {
		return shopDetail;
	}

	public void getShopDetail(List<ServerBean> shopDetail) {
		this.shopDetail = shopDetail;
	}

	public ShopBean getShop() {
		return shop;
	}

	public void getShop(ShopBean shop) {
		this.shop = shop;
	}
}
