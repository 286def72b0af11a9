/*
 * Holds a shop's basic record: identity, owner, location, contact, review status, price, score,
 * opening hours and booking settings, plus text fields for description, fees and quotas. isData
 * fills 19 of the 28 fields in one call; password, shopImages, shopDesc, settleFee, shopSummary,
 * shopIntro, account, recPrice and freeQuota are set only through their setters. The String
 * setters follow one of two null rules: some ignore null and keep the old value, others store a
 * default ("" or "0.00") in its place. Numeric setters have no checks.
 */
package com.aldato.jsonbean.shop;

import java.io.Serializable;

/**
 * 这是门店基础信息类
 */
public class ShopBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * approval starts at 0, the under-review state in its field comment; every other wrapper field
	 * starts null.
	 */
	public ShopBean() {
		approval = 0;
	}

	/**
	 * Assigns every argument straight to its field and skips the null checks in the setters, so it
	 * can put null into shopName, address or phone. A null approval here also replaces the 0 set
	 * by the constructor.
	 */
	public void /* 请用get或set方法 */isData(Long shopId, String shopName, Long userId, String userName, int shopType,
			String openTime, String closeTime, String address, Double longitute, Double latitude, String license,
			Integer washSpace, String phone, Integer approval, Double price, Double score, Long updateTime,
			Long washMinute, Long confirmOrder) {
		this.shopId = shopId;
		this.shopName = shopName;
		this.userId = userId;
		this.userName = userName;
		this.shopType = shopType;
		this.openTime = openTime;
		this.closeTime = closeTime;
		this.address = address;
		this.longitute = longitute;
		this.latitude = latitude;
		this.license = license;
		this.washSpace = washSpace;
		this.phone = phone;
		this.approval = approval;
		this.price = price;
		this.score = score;
		this.updateTime = updateTime;
		this.washMinute = washMinute;
		this.confirmOrder = confirmOrder;
		return;
	}

	/**
	 * 门店ID
	 */
	private Long shopId;

	/**
	 * 门店名称
	 */
	private String shopName;

	/**
	 * 老板ID
	 */
	private Long userId;

	/**
	 * 老板名字
	 */
	private String userName;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 头像地址
	 */
	private String shopImages;

	/**
	 * 经度
	 */
	private Double longitute;

	/**
	 * 纬度
	 */
	private Double latitude;

	/**
	 * 对应的地址
	 */
	private String address;

	/**
	 * 营业执照统一代码
	 */
	private String license;

	/**
	 * 洗车位数目
	 */
	private Integer washSpace;

	/**
	 * 联系电话
	 */
	private String phone;

	/**
	 * 审核结果 0:审核中 1:审核通过 2:审核未过 3:禁用
	 */
	private Integer approval;

	/**
	 * 门店价格
	 */
	private Double price;

	/**
	 * 门店评分
	 */
	private Double score;

	/**
	 * 更新表的操作时间时间戳
	 */
	private Long updateTime;

	/**
	 * 门店类型
	 */
	private int shopType;

	/**
	 * 门店营业开始时间
	 */
	private String openTime;

	/**
	 * 门店营业结束时间
	 */
	private String closeTime;

	/**
	 * 每个门店提前多少分钟预约
	 */
	private Long washMinute;

	/**
	 * 确认订单间隔时间
	 */
	private Long confirmOrder;

	/**
	 * 门店折扣说明描述
	 */
	private String shopDesc;

	/**
	 * 订单结算费
	 */
	private String settleFee;

	/**
	 * 门店简单描述
	 */
	private String shopSummary;

	/**
	 * 门店简介
	 */
	private String shopIntro;

	/**
	 * 代理人微信
	 */
	private String account;

	/**
	 * 返点金额
	 */
	private String recPrice;

	/**
	 * 免费洗车限额[本月已用/总额度]
	 */
	private String freeQuota;

	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	/**
	 * A null name is ignored and the old value kept. setUserName, setAddress, setLicense,
	 * setPhone, setOpenTime, setCloseTime and setShopDesc follow the same rule, so once one of
	 * these fields holds text, no setter can clear it back to null.
	 */
	public void setShopName(String shopName) {
		if (shopName == null)
			return;
		this.shopName = shopName;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		if (userName == null)
			return;
		this.userName = userName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		if (address == null)
			return;
		this.address = address;
	}

	public Double getLongitute() {
		return longitute;
	}

	/**
	 * Numeric setters accept null, so a coordinate can be cleared to null this way.
	 */
	public void setLongitute(Double longitute) {
		this.longitute = longitute;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		if (license == null)
			return;
		this.license = license;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		if (phone == null)
			return;
		this.phone = phone;
	}

	public Integer getApproval() {
		return approval;
	}

	/**
	 * Any Integer is stored, including null or values outside the 0 to 3 listed on the field.
	 */
	public void setApproval(Integer approval) {
		this.approval = approval;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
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

	public Integer getWashSpace() {
		return washSpace;
	}

	public void setWashSpace(Integer washSpace) {
		this.washSpace = washSpace;
	}

	/**
	 * shopType is a primitive int, so an unset type reads 0 rather than null.
	 */
	public int getShopType() {
		return shopType;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		if (openTime == null)
			return;
		this.openTime = openTime;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		if (closeTime == null)
			return;
		this.closeTime = closeTime;
	}

	public Long getWashMinute() {
		return washMinute;
	}

	public void setWashMinute(Long washMinute) {
		this.washMinute = washMinute;
	}

	public Long getConfirmOrder() {
		return confirmOrder;
	}

	public void setConfirmOrder(Long confirmOrder) {
		this.confirmOrder = confirmOrder;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public void setShopDesc(String shopDesc) {
		if (shopDesc == null)
			return;
		this.shopDesc = shopDesc;
	}

	/**
	 * Null becomes "0.00" here, but the field starts null, so getSettleFee still returns null if
	 * this setter was never called.
	 */
	public void setSettleFee(String settleFee) {

		if (settleFee == null) {
			this.settleFee = "0.00";
			return;
		}

		this.settleFee = settleFee;
	}

	public String getSettleFee() {
		return settleFee;
	}

	public String getShopSummary() {
		return shopSummary;
	}

	/**
	 * Null becomes "", so a summary set earlier is cleared rather than kept; setShopIntro does the
	 * same.
	 */
	public void setShopSummary(String shopSummary) {

		if (shopSummary == null) {
			this.shopSummary = "";
			return;
		}

		this.shopSummary = shopSummary;
	}

	public String getShopIntro() {
		return shopIntro;
	}

	public void setShopIntro(String shopIntro) {
		if (shopIntro == null) {
			this.shopIntro = "";
			return;
		}
		this.shopIntro = shopIntro;
	}

	public String getAccount() {
		return account;
	}

	/**
	 * Null is stored as "", the same for password, shopImages, recPrice and freeQuota. For
	 * example, setAccount("a") then setAccount(null) leaves "", while setShopName("A") then
	 * setShopName(null) leaves "A".
	 */
	public void setAccount(String account) {
		if (account == null)
			this.account = "";
		else
			this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		if (password == null)
			this.password = "";
		else
			this.password = password;
	}

	public String getShopImages() {
		return shopImages;
	}

	public void setShopImages(String shopImages) {
		if (shopImages == null)
			this.shopImages = "";
		else
			this.shopImages = shopImages;
	}

	public String getRecPrice() {
		return recPrice;
	}

	public void setRecPrice(String recPrice) {
		if (recPrice == null)
			this.recPrice = "";
		else
			this.recPrice = recPrice;
	}

	public String getFreeQuota() {
		return freeQuota;
	}

	/**
	 * The text is stored as given; nothing checks that it follows the used/total form described on
	 * the field.
	 */
	public void setFreeQuota(String freeQuota) {
		if (freeQuota == null)
			this.freeQuota = "";
		else
			this.freeQuota = freeQuota;
	}

}
