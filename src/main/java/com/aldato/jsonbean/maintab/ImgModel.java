/*
 * Holds one image entry as a serializable bean with an id, an attribute JSON string, a URL, data
 * and a type; the images and imgUrl setters turn null into an empty string.
 */
package com.aldato.jsonbean.maintab;

import java.io.Serializable;

public class ImgModel implements Serializable {
	/**
	 * 福利图片
	 */
	private static final long serialVersionUID = -6574814035172825708L;
	private Long imgId; // 福利图片id
	private String images; // 图片属性json字符串
	private String imgUrl; // 图片网址
	private String imgData; 
	private String imgType;
	
	public Long getImgId() {
		return imgId;
	}
	public void setImgId(Long imgId) {
		this.imgId = imgId;
	}
	public String getImages() {
		return images;
	}
	public void setImages(String images) {
		if (images==null) {
			this.images = "";
			return;
		}
	   
		this.images = images;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		if (imgUrl==null) {
			this.imgUrl = "";
			return;
		}
		
		this.imgUrl = imgUrl;
	}
	public String getImgData() {
		return imgData;
	}
	/**
	 * Null leaves the earlier value in place instead of clearing it, unlike the two setters above.
	 */
	public void setImgData(String imgData) {
		if (imgData==null) {
			return;
		}
		this.imgData = imgData;
	}
	public String getImgType() {
		return imgType;
	}
	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

}
