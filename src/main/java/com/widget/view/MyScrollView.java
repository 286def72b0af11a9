/*
 * A plain ScrollView subclass. Both constructors only forward to ScrollView, and nothing is
 * overridden.
 */
package com.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 登录、注册页的滚动容器：键盘弹出时由页面调用 smoothScrollBy/fullScroll 移动内容。
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
