/*
 * Row for the pinyin-sorted list: adds a name to HomeBankDataBean and inherits its sort-letter
 * field.
 */
package com.aldato.sortlistview;

import com.aldato.jsonbean.home.HomeBankDataBean;

/**
 * 按拼音排序的列表项：名称及其排序字母。排序字母沿用银行项的字段，
 * 这样 com.tools.pinyin.PinyinComparator 可同时用于两种列表。
 */
public class SortModel extends HomeBankDataBean {
	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
