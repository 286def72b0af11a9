/*
 * Describes one bookable time slot: a display string, a type, the booked time as a Long, a rest
 * type, and a nested items list of the same type, so slots can hold sub-slots. All fields start
 * null and every setter stores its argument unchanged, so callers must check for null before
 * reading items or shopTime.
 */
package com.aldato.jsonbean.time;

import java.io.Serializable;
import java.util.List;

/**
 * 时间段数据
 */
public class TimeItemBean implements Serializable{

	private String timeStr;

	private String timeType;
	
	/**
	 * 预约的洗车时间
	 */
	private Long shopTime;
	
	/**
	 * 休息类型
	 */
	private Integer restType;
	
	/**
	 * 上下午
	 */
	private List<TimeItemBean> items;

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public String getTimeType() {
		return timeType;
	}

	public void setTimeType(String timeType) {
		this.timeType = timeType;
	}

	public Long getShopTime() {
		return shopTime;
	}

	public void setShopTime(Long shopTime) {
		this.shopTime = shopTime;
	}

	public Integer getRestType() {
		return restType;
	}

	public void setRestType(Integer restType) {
		this.restType = restType;
	}

	public List<TimeItemBean> getItems() {
		return items;
	}

	/**
	 * The list is stored as the same object and may itself hold entries with their own items, so
	 * any walk over it has to handle nested levels and null at each one.
	 */
	public void setItems(List<TimeItemBean> items) {
		this.items = items;
	}

}
