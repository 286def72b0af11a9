/*
 * Holds the details of one order as a serializable bean: identifiers, status, times, car and user
 * data, a list of OrderServe line items, and several price and discount totals. Every field is a
 * boxed or reference type with plain getters and setters and no default. Any field that is never
 * set stays null, so a caller unboxing an Integer, Long or Double value must check for null first.
 */
package com.aldato.jsonbean.order;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情返回对象
 */
public class OrderDetailBean implements Serializable{

	private String orderId; // 订单id
	private String orderFrom; // 订单来源
	/**
	 * Status is an Integer code whose values this class neither lists nor checks.
	 */
	private Integer state; // 订单状态
	/**
	 * Times are Long values with no unit fixed here; payTime, finishTime, serveTime and
	 * endServeTime are stored as given.
	 */
	private Long payTime; // 支付时间
	private Long finishTime; // 完成时间
	private String userPhone;
	private String remark;
	/**
	 * Line items start null rather than empty, unlike the list fields of MenuAllBean, so a caller
	 * should check before iterating.
	 */
	private List<OrderServe> items;
	private Long serveTime;
	private Long endServeTime;
	private String carNumber;
	/**
	 * Prices are Double, so sums carry binary floating-point rounding; for example 0.1 plus 0.2
	 * gives 0.30000000000000004.
	 */
	private Double totalPrice;
	private Double totalSettlePrice;
	private String cardName;
	private Double totalProdPrice;
	private Double totalServePrice;
	/**
	 * Discount amounts are stored apart from the totals; this class computes no relation between
	 * them and the total fields.
	 */
	private Double disPrice;
	private Double disProdPrice;
	private Double disServePrice;
	private String orderName;
	/**
	 * Payment method as an Integer code whose meanings are not defined in this class.
	 */
	private Integer payWay;
	private Long userId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderFrom() {
		return orderFrom;
	}

	public void setOrderFrom(String orderFrom) {
		this.orderFrom = orderFrom;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Long getPayTime() {
		return payTime;
	}

	public void setPayTime(Long payTime) {
		this.payTime = payTime;
	}

	public Long getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Long finishTime) {
		this.finishTime = finishTime;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<OrderServe> getItems() {
		return items;
	}

	public void setItems(List<OrderServe> items) {
		this.items = items;
	}

	public Long getServeTime() {
		return serveTime;
	}

	public void setServeTime(Long serveTime) {
		this.serveTime = serveTime;
	}

	public Long getEndServeTime() {
		return endServeTime;
	}

	public void setEndServeTime(Long endServeTime) {
		this.endServeTime = endServeTime;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Double getTotalSettlePrice() {
		return totalSettlePrice;
	}

	public void setTotalSettlePrice(Double totalSettlePrice) {
		this.totalSettlePrice = totalSettlePrice;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public Double getTotalProdPrice() {
		return totalProdPrice;
	}

	public void setTotalProdPrice(Double totalProdPrice) {
		this.totalProdPrice = totalProdPrice;
	}

	public Double getTotalServePrice() {
		return totalServePrice;
	}

	public void setTotalServePrice(Double totalServePrice) {
		this.totalServePrice = totalServePrice;
	}

	public Double getDisPrice() {
		return disPrice;
	}

	public void setDisPrice(Double disPrice) {
		this.disPrice = disPrice;
	}

	public Double getDisProdPrice() {
		return disProdPrice;
	}

	public void setDisProdPrice(Double disProdPrice) {
		this.disProdPrice = disProdPrice;
	}

	public Double getDisServePrice() {
		return disServePrice;
	}

	public void setDisServePrice(Double disServePrice) {
		this.disServePrice = disServePrice;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public Integer getPayWay() {
		return payWay;
	}

	public void setPayWay(Integer payWay) {
		this.payWay = payWay;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}


}
