/*
 * Serializable holder of two Long order counts and a Double settle-price total; all three are
 * boxed, so each reads null rather than zero until its setter runs, including inside a fresh
 * HomeAllBean.
 */
package com.aldato.jsonbean.home;

import java.io.Serializable;

public class HomeTodayBean implements Serializable{

	private Long serveOrder;
	private Long payOrder;
	private Double totalSettlePrice;
	
	public Long getServeOrder() {
		return serveOrder;
	}
	public void setServeOrder(Long serveOrder) {
		this.serveOrder = serveOrder;
	}
	public Long getPayOrder() {
		return payOrder;
	}
	public void setPayOrder(Long payOrder) {
		this.payOrder = payOrder;
	}
	public Double getTotalSettlePrice() {
		return totalSettlePrice;
	}
	public void setTotalSettlePrice(Double totalSettlePrice) {
		this.totalSettlePrice = totalSettlePrice;
	}
}
