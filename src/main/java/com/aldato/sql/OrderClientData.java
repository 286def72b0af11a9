/*
 * Serializable pair of a UserBean and an OrderBean list, both starting as new empty objects.
 * isData stores both arguments even if they are null, while setUser and setShop ignore null.
 * getShop and setShop act on the order list.
 */
package com.aldato.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderClientData implements Serializable {
	private static final long serialVersionUID = 1L;
	private UserBean user = new UserBean();// 用户信息
	private List<OrderBean> orders = new ArrayList<OrderBean>();// 订单信息

	public void isData(UserBean user, List<OrderBean> orders) {
		this.user = user;
		this.orders = orders;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		if (null != user) {
			this.user = user;
		}
	}

	public List<OrderBean> getShop() {
		return orders;
	}

	public void setShop(List<OrderBean> orders) {
		if (null != orders) {
			this.orders = orders;
		}
	}
}
