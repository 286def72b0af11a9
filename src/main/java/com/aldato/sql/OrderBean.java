/*
 * Mutable order record, filled field by field through setters or in bulk through isData overloads.
 * Two positional overloads cover the full column set, one takes an order-list row and one takes an
 * order-detail reply. The list and detail overloads set only the fields their source carries and
 * leave the rest as they were, so a reused instance can mix values from different fills.
 */
package com.aldato.sql;

import com.aldato.jsonbean.order.OrderDetailBean;

import java.io.Serializable;

/**
 * 本地存储的订单（旧版）
 */
public class OrderBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed fields start null; status, payWay, offLine and shopType are primitives and start at
	 * zero.
	 */
	private Long orderId;// 订单ID
	private Long userId;// 用户ID
	private Long carId;// 车辆ID
	private Long shopId;// 店铺ID
	private Double shopPrice;// 价格
	private Long washTime;// 预约时间
	private int status;// 订单状态
	private int payWay;// 支付方式
	private String payOrder;// 支付单号
	private Double score;// 评分
	private Long updateTime;// 更新时间
	private String carNumber;// 车牌号
	private int offLine;// 是否线下订单
	private String phone;// 联系电话
	private String carModel;// 车型
	private String content;// 内容
	private String userName;// 用户名
	private String comment;// 备注
	private int shopType;// 服务类型
	private String typeName;// 服务名称

	/**
	 * Sets every column except shopType and typeName, which keep their previous values.
	 */
	public void isData(Long orderId, Long userId, Long carId, Long shopId, Double shopPrice, Long washTime, int status, int payWay, String payOrder, Double score, Long updateTime, String carNumber, int offLine, String phone, String carModel, String content, String userName, String comment) {
		this.orderId = orderId;
		this.userId = userId;
		this.carId = carId;
		this.shopId = shopId;
		this.shopPrice = shopPrice;
		this.washTime = washTime;
		this.status = status;
		this.payWay = payWay;
		this.payOrder = payOrder;
		this.score = score;
		this.updateTime = updateTime;
		this.carNumber = carNumber;
		this.offLine = offLine;
		this.phone = phone;
		this.carModel = carModel;
		this.content = content;
		this.userName = userName;
		this.comment = comment;
	}

	public void isData(Long orderId, Long userId, Long carId, Long shopId, Double shopPrice, Long washTime, int status, int payWay, String payOrder, Double score, Long updateTime, String carNumber, int offLine, String phone, String carModel, String content, String userName, String comment, int shopType, String typeName) {
		// Sets the shared eighteen fields first, then adds the two service fields.
		isData(orderId, userId, carId, shopId, shopPrice, washTime, status, payWay, payOrder, score, updateTime, carNumber, offLine, phone, carModel, content, userName, comment);
		this.shopType = shopType;
		this.typeName = typeName;
	}

	/**
	 * 取自订单列表 (order/cur, order/his, shopuser/order) 的一行；列表不含车牌号
	 */
	public void isData(String orderId, String orderName, Long serveTime, Integer state) {
		// Preconditions: orderId must be a decimal string, or Long.valueOf throws, and state must
		// be non-null, because it is unboxed into an int.
		this.orderId = Long.valueOf(orderId);
		this.typeName = orderName;
		this.washTime = serveTime;
		this.status = state;
	}

	/**
	 * 取自订单详情 (order/detail)
	 */
	public void isData(OrderDetailBean order) {
		// Reuses the list overload for id, name, time and state, then copies the fields only a
		// detail reply carries.
		isData(order.getOrderId(), order.getOrderName(), order.getServeTime(), order.getState());
		this.userId = order.getUserId();
		this.shopPrice = order.getTotalPrice();
		// A missing pay way becomes 0 instead of failing on unboxing.
		this.payWay = order.getPayWay() == null ? 0 : order.getPayWay();
		this.carNumber = order.getCarNumber();
		this.phone = order.getUserPhone();
		this.comment = order.getRemark();
	}

	/** 订单号：订单ID的文字形式 */
	public String getOrderNo() {
		// Gives the text "null" when orderId was never set, since String.valueOf prints a null
		// Long that way.
		return String.valueOf(orderId);
	}

	public Long getOrderId() {
		return orderId;
	}

	/**
	 * Takes a primitive long that is autoboxed, so this setter cannot reset the id to null.
	 */
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getCarId() {
		return carId;
	}

	public void setCarId(Long carId) {
		this.carId = carId;
	}

	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	/**
	 * After a detail fill this holds the order's total price.
	 */
	public Double getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(Double shopPrice) {
		this.shopPrice = shopPrice;
	}

	/**
	 * washTime holds the serve time after a list or detail fill.
	 */
	public Long getWashTime() {
		return washTime;
	}

	public void setWashTime(Long washTime) {
		this.washTime = washTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPayWay() {
		return payWay;
	}

	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	public String getPayOrder() {
		return payOrder;
	}

	public void setPayOrder(String payOrder) {
		this.payOrder = payOrder;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public int getOffLine() {
		return offLine;
	}

	public void setOffLine(int offLine) {
		this.offLine = offLine;
	}

	/**
	 * After a detail fill this holds the user's phone.
	 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * After a detail fill this holds the order remark.
	 */
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * shopType is set only by the twenty-argument isData or by its setter; every other fill leaves
	 * its last value.
	 */
	public int getShopType() {
		return shopType;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

	/**
	 * typeName also carries the order name after a list or detail fill.
	 */
	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
