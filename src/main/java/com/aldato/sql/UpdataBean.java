/*
 * Serializable holder of update data: a forceUpdate int, a version number, a url and versionDesc
 * text. isData assigns all four fields, nulls included, whereas the three String setters ignore
 * null and keep the previous value.
 */
package com.aldato.sql;

import java.io.Serializable;

public class UpdataBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Explicitly 0, the same as int's default, so a bean filled neither by isData nor by
	 * setForceUpdate reports 0.
	 */
	private int forceUpdate = 0;// 是否强制更新
	private String versionNo;// 版本号
	private String url;// 下载地址
	private String versionDesc;// 升级说明

	public void isData(int forceUpdate, String versionNo, String url,
			String versionDesc) {
		this.forceUpdate = forceUpdate;
		this.versionNo = versionNo;
		this.url = url;
		this.versionDesc = versionDesc;
	}

	public int getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(int forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		if (null != versionNo) {
			this.versionNo = versionNo;
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		if (null != url) {
			this.url = url;
		}
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public void setVersionDesc(String versionDesc) {
		if (null != versionDesc) {
			this.versionDesc = versionDesc;
		}
	}
}
