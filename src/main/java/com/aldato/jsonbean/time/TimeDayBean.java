/*
 * Returns a goodsId string together with the list of TimeItemBean time slots for it. Both fields
 * start null and the setters store what they are given, so shopTimes is null until set.
 */
package com.aldato.jsonbean.time;

import java.util.List;

/**
 * 返回的时间段
 */
public class TimeDayBean {

	/**
	 * 门店ID
	 */
	String goodsId;
	
	/**
	 * 文字数据
	 */
	List<TimeItemBean> shopTimes;

	public List<TimeItemBean> getShopTimes() {
		return shopTimes;
	}

	public void setShopTimes(List<TimeItemBean> shopTimes) {
		this.shopTimes = shopTimes;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

}
