/*
 * Serializable holder of two Long lists, restTime and restDate, each starting empty. The setters
 * ignore null, so the getters return a non-null list unless isData was called with null, which it
 * stores as given.
 */
package com.aldato.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RestBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Long> restTime = new ArrayList<Long>();// 休息时间
	private List<Long> restDate = new ArrayList<Long>();// 休息日期

	public void isData(List<Long> restTime, List<Long> restDate) {
		this.restTime = restTime;
		this.restDate = restDate;
	}

	public List<Long> getrestTime() {
		return restTime;
	}

	public void setrestTime(List<Long> restTime) {
		if (null != restTime) {
			this.restTime = restTime;
		}
	}

	public List<Long> getrestDate() {
		return restDate;
	}

	public void setrestDate(List<Long> restDate) {
		if (null != restDate) {
			this.restDate = restDate;
		}
	}

}
