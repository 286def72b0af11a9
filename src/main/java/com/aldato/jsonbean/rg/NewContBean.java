/*
 * Holds one content item: its id, type, title, description, body text, creation time and a must
 * value.
 */
package com.aldato.jsonbean.rg;

import java.io.Serializable;

public class NewContBean implements Serializable {
	private Long contId;
	private Long contType;
	private String title;
	private String contDesc;
	private String content;
	private Long createTime;
	/**
	 * Primitive int, so an unset value reads as 0 rather than null; nothing here gives 0 or any
	 * other value a meaning.
	 */
	private int must;
	
	public Long getContId() {
		return contId;
	}
	public void setContId(Long contId) {
		this.contId = contId;
	}
	public Long getContType() {
		return contType;
	}
	public void setContType(Long contType) {
		this.contType = contType;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContDesc() {
		return contDesc;
	}
	public void setContDesc(String contDesc) {
		this.contDesc = contDesc;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getMust() {
		return must;
	}
	public void setMust(int must) {
		this.must = must;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
