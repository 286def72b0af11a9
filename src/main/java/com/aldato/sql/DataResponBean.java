/*
 * Read-only data reply whose data and stats list start non-null, so a reply that omits them still
 * yields an empty list.
 */
package com.aldato.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 经营数据应答（旧版数据页）：data.stats 为每日的统计
 */
public class DataResponBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String errmsg;
	private Data data = new Data();

	public String getErrmsg() {
		return errmsg;
	}

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<DataBean> stats = new ArrayList<DataBean>();

		public List<DataBean> getStats() {
			return stats;
		}
	}
}
