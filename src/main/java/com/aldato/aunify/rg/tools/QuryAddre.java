/*
 * Serializable location value with no setters. One constructor fixes the coordinates alone and
 * leaves the four address strings null; the other fixes the full address together with the
 * coordinates. lat and lon are boxed Doubles, so they stay null if null is passed.
 */
package com.aldato.aunify.rg.tools;

import java.io.Serializable;

/**
 * 门店位置：省、市、区、详细地址及经纬度
 */
public class QuryAddre implements Serializable {

	private static final long serialVersionUID = 1L;

	private String province;
	private String city;
	private String area;
	private String detail;
	private Double lat;
	private Double lon;

	/** 只有经纬度（服务器返回的门店位置） */
	public QuryAddre(Double lat, Double lon) {
		this.lat = lat;
		this.lon = lon;
	}

	/** 选择的位置 */
	public QuryAddre(String province, String city, String area, String detail, Double lat, Double lon) {
		this.province = province;
		this.city = city;
		this.area = area;
		this.detail = detail;
		this.lat = lat;
		this.lon = lon;
	}

	public String getRovince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getDetail() {
		return detail;
	}

	public Double getLat() {
		return lat;
	}

	public Double getLon() {
		return lon;
	}
}
