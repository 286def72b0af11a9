/*
 * Serializable holder for one bill record: ids for the bill, administrator and shop, a bill
 * number, a payoff period, bank name and account, create and pay times, and an amount. Fields are
 * filled either all at once through isData or one at a time through the setters, and are read back
 * unchanged through the getters. Any field that was never set reads as null.
 */
package com.aldato.sql;

import java.io.Serializable;

public class BillBean implements Serializable {

	/**
	 * Java serialization matches streams by this value, so changing it makes bills serialized
	 * earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private Long billId;// 账单ID
	private String billNo;// 账单流
	private Long userId;// 管理员id
	private Long shopId;// 店铺id
	private Long beginPayoff;// 开始结款日期
	private Long endPayoff;// 结束结款日期
	private String dueBank;// 开户银行
	private String dueAccount;// 开户账号
	private Long createTime;// 创建日期
	private Long payTime;// 打款日期
	private Double money;// 打款金额

	/**
	 * Copies every argument as given, nulls included, whereas setBillNo, setdueBank and
	 * setdueAccount ignore null and keep the earlier value.
	 */
	public void isData(Long billId, String billNo, Long userId, Long shopId,
			Long beginPayoff, Long endPayoff, String dueBank,
			String dueAccount, Long createTime, Long payTime, Double money) {
		this.billId = billId;
		this.billNo = billNo;
		this.userId = userId;
		this.shopId = shopId;
		this.beginPayoff = beginPayoff;
		this.endPayoff = endPayoff;
		this.dueBank = dueBank;
		this.dueAccount = dueAccount;
		this.createTime = createTime;
		this.payTime = payTime;
		this.money = money;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	public Long getBillId() {
		return billId;
	}

	/**
	 * A null argument leaves the current bill number in place, so this setter can never clear it.
	 */
	public void setBillNo(String billNo) {
		if (null != billNo) {
			this.billNo = billNo;
		}
	}

	public String getBillNo() {
		return billNo;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	public Long getShopId() {
		return shopId;
	}

	public void setbeginPayoff(Long beginPayoff) {
		this.beginPayoff = beginPayoff;
	}

	public Long getbeginPayoff() {
		return beginPayoff;
	}

	public void setendPayoff(Long endPayoff) {
		this.endPayoff = endPayoff;
	}

	public Long getendPayoff() {
		return endPayoff;
	}

	public void setdueBank(String dueBank) {
		if (null != dueBank) {
			this.dueBank = dueBank;
		}
	}

	public String getdueBank() {
		return dueBank;
	}

	public void setdueAccount(String dueAccount) {
		if (null != dueAccount) {
			this.dueAccount = dueAccount;
		}
	}

	public String getdueAccount() {
		return dueAccount;
	}

	public void setcreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getcreateTime() {
		return createTime;
	}

	public void setpayTime(Long payTime) {
		this.payTime = payTime;
	}

	public Long getpayTime() {
		return payTime;
	}

	public void setmoney(Double money) {
		this.money = money;
	}

	public Double getmoney() {
		return money;
	}
}
