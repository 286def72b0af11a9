/*
 * Serializable group of a washTime value, a showStatus value and a list of OrderNowListBean
 * entries. washTime and showStatus read null until set, while the list starts empty.
 */
package com.aldato.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderNowBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long washTime;// 时间
	private Integer showStatus;// 状态
	private List<OrderNowListBean> orderList = new ArrayList<OrderNowListBean>();// 订单列表

	/**
	 * Stores all three arguments as given, so a null list passed here is kept, whereas
	 * setOrderList ignores null.
	 */
	public void isData(Long washTime, Integer showStatus,
			List<OrderNowListBean> orderList) {
		this.washTime = washTime;
		this.showStatus = showStatus;
		this.orderList = orderList;
	}

	public Long getWashTime() {
		return washTime;
	}

	public void setWashTime(Long washTime) {
		this.washTime = washTime;
	}

	public Integer getShowStatus() {
		return showStatus;
	}

	public void setShowStatus(Integer showStatus) {
		this.showStatus = showStatus;
	}

	public List<OrderNowListBean> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderNowListBean> orderList) {
		if (null != orderList) {
			this.orderList = orderList;
		}
	}
}
