/*
 * Serializable pair of a UserBean and a ShopBean list, both starting as new empty objects so the
 * getters return non-null by default. isData stores both arguments even if they are null, while
 * setUser and setShop ignore null and keep the current value.
 */
package com.aldato.sql;

import com.aldato.jsonbean.shop.ShopBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserLoginData implements Serializable {
	private static final long serialVersionUID = 1L;
	private UserBean user = new UserBean();// 用户信息
	private List<ShopBean> shop = new ArrayList<ShopBean>();// 店铺信息

	public void isData(UserBean user, List<ShopBean> shop) {
		this.user = user;
		this.shop = shop;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		if (null != user) {
			this.user = user;
		}
	}

	public List<ShopBean> getShop() {
		return shop;
	}

	public void setShop(List<ShopBean> shop) {
		if (null != shop) {
			this.shop = shop;
		}
	}
}
