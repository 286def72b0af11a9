/*
 * Carries the title, description, image URL and click URL used when sharing. The setters ignore
 * null and keep the current value, but the four-argument constructor assigns its arguments
 * directly and so can store nulls.
 */
package com.aldato.jsonbean.share;

/**
 * 分享的内容配置
 */
public class ShareBean {
	
	/**
	 * 分享标题
	 */
	private String shareTitle;
	
	/**
	 * 分享内容简介
	 */
	private String shareDesc;
	
	/**
	 * 分享显示图片
	 */
	private String shareImageUrl;
	
	/**
	 * 分享点击连接
	 */
	private String shareUrl;

	/**
	 * Leaves all four fields null until the setters fill them.
	 */
	public ShareBean(){}
	
	/**
	 * No null checks here, unlike the setters; a later setShareTitle(null) will not clear a title
	 * set here.
	 */
	public ShareBean( String shareTitle, String shareDesc,
			String shareImageUrl, String shareUrl ){
		this.shareTitle = shareTitle;
		this.shareDesc = shareDesc;
		this.shareImageUrl = shareImageUrl;
		this.shareUrl = shareUrl;
	}
	
	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		if( shareTitle == null )
			return ;
		this.shareTitle = shareTitle;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		if( shareDesc == null )
			return ;
		this.shareDesc = shareDesc;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		if( shareImageUrl == null )
			return ;
		this.shareImageUrl = shareImageUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		if( shareUrl == null )
			return ;
		this.shareUrl = shareUrl;
	}

}
