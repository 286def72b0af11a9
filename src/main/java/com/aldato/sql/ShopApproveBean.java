/*
 * Serializable holder of an int approval value and a shopDesc string. approval reads 0 until it is
 * set, and setShopDesc stores null as given.
 */
package com.aldato.sql;

import java.io.Serializable;

public class ShopApproveBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int approval;// 审批状态
	private String shopDesc;// 备注
	
	public void setApproval(int approval) {
		this.approval = approval;
	}

	public int getApproval() {
		return approval;
	}

	public void setShopDesc(String shopDesc) {
		this.shopDesc = shopDesc;
	}

	public String getShopDesc() {
		return shopDesc;
	}
}
