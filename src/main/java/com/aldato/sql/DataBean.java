/*
 * Serializable holder for one shop statistics record: an id, shop id, date, a browse count, total
 * and finished order counts, a score and an hourStat string. The three counts are primitive ints
 * and read 0 until set, while the Long, Double and String fields read null. isData fills all eight
 * fields at once, and each setter changes one.
 */
package com.aldato.sql;

import java.io.Serializable;

public class DataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long statId;
	private Long shopId;// 店铺id
	private Long statDate;
	private int browse;
	private int totalOrder;
	private int finishOrder;
	private Double score;
	private String hourStat;

	/**
	 * Takes score as a primitive double that is autoboxed, so after this call getScore is never
	 * null, unlike after setScore(null).
	 */
	public void isData(Long statId, Long shopId, Long statDate, int browse,
			int totalOrder, int finishOrder, double score, String hourStat) {
		this.statId = statId;
		this.shopId = shopId;
		this.statDate = statDate;
		this.browse = browse;
		this.totalOrder = totalOrder;
		this.finishOrder = finishOrder;
		this.score = score;
		this.hourStat = hourStat;
	}

	public void setStatId(Long statId) {
		this.statId = statId;
	}

	public Long getStatId() {
		return statId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	public Long getShopId() {
		return shopId;
	}

	public void setStatDate(Long statDate) {
		this.statDate = statDate;
	}

	public Long getStatDate() {
		return statDate;
	}

	public void setBrowse(int browse) {
		this.browse = browse;
	}

	public int getBrowse() {
		return browse;
	}

	public void setTotalOrder(int totalOrder) {
		this.totalOrder = totalOrder;
	}

	public int getTotalOrder() {
		return totalOrder;
	}

	public void setFinishOrder(int finishOrder) {
		this.finishOrder = finishOrder;
	}

	public int getFinishOrder() {
		return finishOrder;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public Double getScore() {
		return score;
	}

	/**
	 * Null is ignored, keeping the previous hourStat.
	 */
	public void setHourStat(String hourStat) {
		if (null != hourStat) {
			this.hourStat = hourStat;
		}
	}

	public String getHourStat() {
		return hourStat;
	}
}
