/*
 * Pairs a primitive order id, zero until set, with a plate number; isData sets both at once and
 * the setters set one at a time.
 */
package com.aldato.sql;

import java.io.Serializable;

/**
 * 即将到来的订单（旧版）：订单ID与车牌号
 */
public class OrderNowListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private long orderId;// 订单ID
	private String carNumber;// 车牌号

	public void isData(long orderId, String carNumber) {
		this.orderId = orderId;
		this.carNumber = carNumber;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
}
