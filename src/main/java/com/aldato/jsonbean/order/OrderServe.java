/*
 * Describes one order line item with an id, a name, a settled price and a state; OrderDetailBean
 * keeps a list of these. All four fields are boxed types that stay null until set.
 */
package com.aldato.jsonbean.order;

import java.io.Serializable;

public class OrderServe implements Serializable{
	private String orderDetailId; // 订单项id
	private String orderName; // 订单项名称
	private Double settlePrice; // 实际结算价格
	private Integer state; // 订单项状态
	
	public String getOrderDetailId() {
		return orderDetailId;
	}
	public void setOrderDetailId(String orderDetailId) {
		this.orderDetailId = orderDetailId;
	}
	public String getOrderName() {
		return orderName;
	}
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
	public Double getSettlePrice() {
		return settlePrice;
	}
	public void setSettlePrice(Double settlePrice) {
		this.settlePrice = settlePrice;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	
	

}
