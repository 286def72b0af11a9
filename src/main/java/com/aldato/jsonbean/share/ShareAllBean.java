/*
 * Bundles everything returned for a share into one object: the share content, a recPrice string
 * and the promoted shop. share and shop start as new empty beans, so their getters return objects,
 * not null, unless a setter is given null.
 */
package com.aldato.jsonbean.share;

/**
 * 分享的所有内容返回
 */
public class ShareAllBean {

	/**
	 * 分享内容
	 */
	private ShareBean share = new ShareBean();
	
	/**
	 * 分享金额
	 */
	private String recPrice;
	
	/**
	 * 推广门店信息
	 */
	private ShareShopBean shop = new ShareShopBean();

	public ShareBean getShare() {
		return share;
	}

	public void setShare(ShareBean share) {
		this.share = share;
	}

	public String getRecPrice() {
		return recPrice;
	}

	public void setRecPrice(String recPrice) {
		this.recPrice = recPrice;
	}

	public ShareShopBean getShop() {
		return shop;
	}

	public void setShop(ShareShopBean shop) {
		this.shop = shop;
	}

}
