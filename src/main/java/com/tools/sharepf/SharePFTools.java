/*
 * Caches home-page data and the list of read notices as JSON strings in a private
 * SharedPreferences file, converting beans with JsonBinder. FunctionPFInit must be called once
 * before any getter or setter, since it opens the preferences they all use.
 */
package com.tools.sharepf;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldato.jsonbean.home.HomeAllBean;
import com.aldato.jsonbean.home.HomeMsgBean;
import com.aldato.net.JsonBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页数据与已读公告的本地缓存 (SharedPreferences, JSON)
 */
public class SharePFTools {

	private static final String PF_NAME = "function_sp";
	private static final String PF_HOME_KEY = "function_home";
	private static final String PF_NOTICE_KEY = "function_notice";

	private Context mContext;
	private SharedPreferences mPreferences;
	private JsonBinder mBinder = JsonBinder.buildNonDefaultBinder();

	public SharePFTools(Context context) {
		mContext = context;
	}

	public void FunctionPFInit() {
		// Until this runs mPreferences is null and every other method throws NullPointerException.
		mPreferences = mContext.getSharedPreferences(PF_NAME, Context.MODE_PRIVATE);
	}

	public void setFunctionPFData(HomeAllBean bean) {
		// commit writes synchronously, so the data is stored by the time the call returns.
		mPreferences.edit().putString(PF_HOME_KEY, mBinder.toJson(bean)).commit();
	}

	/**
	 * 没有缓存时返回 null
	 */
	public HomeAllBean getFunctionPFData() {
		return mBinder.fromJson(mPreferences.getString(PF_HOME_KEY, ""), HomeAllBean.class);
	}

	public void setFunctionNoticePFData(List<HomeMsgBean> list) {
		// The notice list is stored as a JSON array under its own key, separate from the home
		// data.
		mPreferences.edit().putString(PF_NOTICE_KEY, mBinder.toJson(list)).commit();
	}

	/**
	 * 没有缓存时返回 null
	 */
	public List<HomeMsgBean> getFunctionNoticePFData() {
		// Read as an array, then copied into an ArrayList so callers get a list they can add to
		// and remove from, unlike the fixed-size view Arrays.asList returns.
		HomeMsgBean[] beans = mBinder.fromJson(mPreferences.getString(PF_NOTICE_KEY, ""), HomeMsgBean[].class);
		return beans == null ? null : new ArrayList<HomeMsgBean>(Arrays.asList(beans));
	}
}
