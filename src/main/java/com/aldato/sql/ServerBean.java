/*
 * One service entry filled only through isData, which sets type, name and price together; with no
 * setters, its values change only by calling isData again.
 */
package com.aldato.sql;

import java.io.Serializable;

/**
 * 店铺提供的一种服务（旧版）：服务类型、名称与价格
 */
public class ServerBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int shopType;// 服务类型
	private String typeName;// 服务名称
	private Double shopPrice;// 价格

	public void isData(int shopType, String typeName, Double shopPrice) {
		this.shopType = shopType;
		this.typeName = typeName;
		this.shopPrice = shopPrice;
	}

	public int getShopType() {
		return shopType;
	}

	public String getTypeName() {
		return typeName;
	}

	public Double getShopPrice() {
		return shopPrice;
	}
}
