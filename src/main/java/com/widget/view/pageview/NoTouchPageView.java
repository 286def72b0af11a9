/*
 * Page view that ignores user swipes, so its pages change only from code.
 */
package com.widget.view.pageview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoTouchPageView extends ViewPager {
	private boolean isCanScroll = false;
	
	public NoTouchPageView(Context context) {
		super(context);// 必须调super-构造
	}

	public NoTouchPageView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
    
    /**
     * isCanScroll is private and stays false here. No touch is intercepted from children and none
     * is consumed, so swiping stays off.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll;
    }
    
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        return isCanScroll;//禁止滑动事件  
    }
}
