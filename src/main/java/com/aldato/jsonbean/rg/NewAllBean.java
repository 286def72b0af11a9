/*
 * Bundles a NewContBean, a NewEditBean, an approval code, a shop id and a user id. cont and shop
 * start null and their setters accept null. userId is a primitive long that reads as 0 when unset,
 * unlike shopId, which is a Long and reads as null.
 */
package com.aldato.jsonbean.rg;

import java.io.Serializable;

public class NewAllBean implements Serializable {
	private static final long serialVersionUID = 8362790735162984931L;
	private NewContBean cont = null;
	private NewEditBean shop = null;
	private Integer approval;
	private Long shopId;
	private long userId;
	
	public NewContBean getCont() {
		return cont;
	}
	public void setCont(NewContBean cont) {
		this.cont = cont;
	}
	public NewEditBean getShop() {
		return shop;
	}
	public void setShop(NewEditBean shop) {
		this.shop = shop;
	}
	public Integer getApproval() {
		return approval;
	}
	public void setApproval(Integer approval) {
		this.approval = approval;
	}
	public Long getShopId() {
		return shopId;
	}
	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
}
