/*
 * Holds the data returned when showing an order's comments: one page of comments plus four scores.
 * Each score field starts at 5.0, so a score that is never set reads 5.0 rather than null, while
 * comments stays null until setComments is called. The setters store whatever they are given, with
 * no range or null checks.
 */
package com.aldato.jsonbean.set;

import com.aldato.jsonbean.page.AppriPageBean;

import java.io.Serializable;

/**
 * 订单评论显示返回
 */
public class CommentAll implements Serializable {
	private static final long serialVersionUID = -3520645395973716516L;

	
	/**
	 * 评论列表
	 */
	AppriPageBean comments = null;
	
	/**
	 * 综合平均评语
	 */
	private Double score = 5.0;
	
	/**
	 * 配送及时
	 */
	private Double pdsj = 5.0;
	
	/**
	 * 服务态度
	 */
	private Double fwtd = 5.0;

	/**
	 * 服务质量
	 */
	private Double fwzl = 5.0;

	public AppriPageBean getComments() {
		return comments;
	}

	public void setComments(AppriPageBean comments) {
		this.comments = comments;
	}

	public Double getScore() {
		return score;
	}

	/**
	 * Passing null here replaces the 5.0 default, so getScore can then return null.
	 */
	public void setScore(Double score) {
		this.score = score;
	}

	public Double getPdsj() {
		return pdsj;
	}

	public void setPdsj(Double pdsj) {
		this.pdsj = pdsj;
	}

	public Double getFwtd() {
		return fwtd;
	}

	public void setFwtd(Double fwtd) {
		this.fwtd = fwtd;
	}

	public Double getFwzl() {
		return fwzl;
	}

	public void setFwzl(Double fwzl) {
		this.fwzl = fwzl;
	}

	
	
}
