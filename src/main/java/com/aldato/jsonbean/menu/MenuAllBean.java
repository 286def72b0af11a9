/*
 * Groups three lists for a menu payload (notices, images and sales entries), each starting as an
 * empty ArrayList so a fresh instance returns empty lists.
 */
package com.aldato.jsonbean.menu;

import com.widget.viewflow.HomeLab;
import com.aldato.jsonbean.maintab.ImgModel;
import com.aldato.jsonbean.msg.NoticeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuAllBean implements Serializable {
	
	/**
	 * 菜单的json 数据
	 */
	private static final long serialVersionUID = 1L;
	private List<NoticeBean> notices = new ArrayList<NoticeBean>(); //通知
    private List<ImgModel> imgs = new ArrayList<ImgModel>(); //福利图片
    private List<HomeLab> sales = new ArrayList<HomeLab>(); // 主界面实时播放的活动
	public List<NoticeBean> getNotices() {
		return notices;
	}
	public void setNotices(List<NoticeBean> notices) {
		if (notices==null) {
			return;
		}
		this.notices = notices;
	}
	public List<ImgModel> getImgs() {
		return imgs;
	}
	/**
	 * Null is ignored here and in setNotices, keeping the existing list; setSales has no such
	 * guard, so it can replace its list with null.
	 */
	public void setImgs(List<ImgModel> imgs) {
		if (imgs==null) {
			return;
		}
		this.imgs = imgs;
	}
	public List<HomeLab> getSales() {
		return sales;
	}
	public void setSales(List<HomeLab> sales) {
		this.sales = sales;
	}

}
