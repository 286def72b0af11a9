/*
 * Serializable help entry whose id, title and content are set once by the constructor. Only
 * getters follow, so an instance's values can't change after it is built.
 */
package com.aldato.sql;

import java.io.Serializable;

public class HelpBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int heldId;// 问题id
	private String title;// 问题标题
	private String content;// 问题内容

	public HelpBean(int heldId, String title, String content) {
		this.heldId = heldId;
		this.title = title;
		this.content = content;
	}

	public int getHeldId() {
		return heldId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
