/*
 * Describes one order comment for output, with phone, images, content, time, score and service
 * name, and a list of child CommentBean entries in details, so comments can nest. Most String
 * setters and setDetails ignore null and keep the current value. isData writes the fields in one
 * call and is the only way to set userId, orderId, shopId, carNumber and washTime, which have
 * getters but no setters.
 */
package com.aldato.jsonbean.set;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 单个订单评论基准类
 */
public class CommentBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long commentId;
	
	/**
	 * 用户联系电话
	 */
	private String phone;
	
	private String userImages;
	
	/**
	 * 评论内容
	 */
	private String content;
	
	/**
	 * 评论时间
	 */
	private Long createTime;
	
	/**
	 * 评分
	 */
	private double score;
	
	/**
	 * 评价图片
	 */
	private String commentImages;
	
	private String detailType;
	
	/**
	 * 服务名称
	 */
	private String serveName = "";
	
	/**
	 * 评论详情
	 */
	private List<CommentBean> details = new ArrayList<CommentBean>();

	/**
	 * 旧版本地评论表的字段
	 */
	private Long userId;
	private Long orderId;
	private Long shopId;
	private String carNumber;
	private Long washTime;

	/**
	 * Assigns straight to the fields, so unlike setContent it can store a null content, and it
	 * replaces commentId and score set earlier.
	 */
	public void isData(Long commentId, Long userId, Long orderId, Long shopId, String content, String carNumber,
			Long washTime, double score) {
		this.commentId = commentId;
		this.userId = userId;
		this.orderId = orderId;
		this.shopId = shopId;
		this.content = content;
		this.carNumber = carNumber;
		this.washTime = washTime;
		this.score = score;
	}

	public Long getUserId() {
		return userId;
	}

	public Long getOrderId() {
		return orderId;
	}

	public Long getShopId() {
		return shopId;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public Long getWashTime() {
		return washTime;
	}

	public void setCommentId(Long commentId) {
		this.commentId = commentId;
	}

	public Long getCommentId() {
		return commentId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserImages() {
		return userImages;
	}

	public void setUserImages(String userImages) {
		this.userImages = userImages;
	}

	/**
	 * A null argument is ignored and the previous content stays; only isData can make content
	 * null.
	 */
	public void setContent(String content) {
		if( content == null)
			return ;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getCreateTime() {
		return createTime;
	}

	/**
	 * score is a primitive double, so an unset score reads 0.0, unlike CommentAll whose scores
	 * default to 5.0.
	 */
	public void setScore(double score) {
		this.score = score;
	}

	public double getScore() {
		return score;
	}

	public void setCommentImages(String commentImages) {
		if( commentImages == null )
			return ;
		this.commentImages = commentImages;
	}

	public String getCommentImages() {
		return commentImages;
	}

	public void setDetailType(String detailType) {
		if( detailType == null )
			return ;
		this.detailType = detailType;
	}

	public String getDetailType() {
		return detailType;
	}

	/**
	 * details starts as an empty list and a null argument is ignored, so getDetails never returns
	 * null through these methods. A non-null list is stored as the same object, so later changes
	 * to it by the caller show here.
	 */
	public void setDetails(List<CommentBean> details) {
		if( details == null )
			return ;
		this.details = details;
	}

	public List<CommentBean> getDetails() {
		return details;
	}

	public String getServeName() {
		return serveName;
	}

	/**
	 * serveName starts as "" and null is ignored, so getServeName returns "" rather than null when
	 * no name was given.
	 */
	public void setServeName(String serveName) {
		if( serveName == null )
			return ;
		this.serveName = serveName;
	}

}
