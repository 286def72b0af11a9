/*
 * Hosts an image carousel: a FrameLayout that inflates a layout holding a ViewFlow and a
 * CircleFlowIndicator, binds a list of HomeLab items to it through an ImageAdapter, and forwards
 * start and stop calls to the ViewFlow's auto-advance timer. Only the constructor that takes
 * attributes inflates the layout and looks up the children, so setView with a list must come after
 * that constructor has run.
 */
package com.widget.viewflow;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.aldato.b.R;

import java.util.List;

public class ViewFlowWidget extends FrameLayout {

	private ViewFlow viewFlow;
	private CircleFlowIndicator indic = null;
	OnViewFlowTouchEvent mFlowTouchEvent = null;
	/**
	 * True while the timer is stopped, and true from the start, so getAutoFlowTimerStatus reports
	 * stopped until startAutoFlowTimer is called.
	 */
	boolean bStopAutoFlowTimerFlag = true;
    private Context mCnt;
    boolean bOnTouchFlag = true;
    
    public  interface OnViewFlowTouchEvent {
		public  void  OnViewFlowTouchEventListen(boolean bflag);
	}
	
	public ViewFlowWidget(Context context) {
		super(context);
	}
	
	public ViewFlowWidget(Context context,AttributeSet attrs) {
		super(context,attrs);
		LayoutInflater.from(context).inflate(R.layout.view_viewflow, this, true);
		mCnt = context;
		initWidget();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When touch is disabled, returning false skips the superclass dispatch, so no child
		// receives the event and the listener hears nothing.
		if (bOnTouchFlag){
			if (ev.getAction() == MotionEvent.ACTION_DOWN && mFlowTouchEvent != null) {
				// Reports false on press and true on release.
				mFlowTouchEvent.OnViewFlowTouchEventListen(false);
			} else if (ev.getAction() == MotionEvent.ACTION_UP && mFlowTouchEvent != null) {
				mFlowTouchEvent.OnViewFlowTouchEventListen(true);
			}
			return super.dispatchTouchEvent(ev);
		}else{
			return false;
		}
	}


	
	/**
	 * 初始化组件
	 * */
	public void initWidget(){
		setParam();
		setView();
		setViewClick();
	}
	
	public void setParam(){
	}
	
	public void setView() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		indic.setVisibility(View.INVISIBLE);

	}
	
	public void setView(List<HomeLab> mList) {
		// Both the side buffer and the adapter count grow with the list: five items give a buffer
		// of 5 and a count of 50000.
		viewFlow.setmSideBuffer(mList.size());
		viewFlow.setAdapter(new ImageAdapter(mCnt,mList), mList.size()*10000);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(4500);
		// The start position is a fixed 3000, whatever the list size.
		viewFlow.setSelection(3000);
	}
	
	public void setIndicVisiable(int mIndi){
		indic.setVisibility(mIndi);
	}
	
	public void setViewClick(){
	}

	public void startAutoFlowTimer(){
		bStopAutoFlowTimerFlag = false;
		viewFlow.startAutoFlowTimer();
	}
	
	public void stopAutoFlowTimer(){
		bStopAutoFlowTimerFlag =true;
		viewFlow.stopAutoFlowTimer();
	}
	
	public boolean getAutoFlowTimerStatus(){
		return bStopAutoFlowTimerFlag;
	}
	
	public void setConfigurationChanged(Configuration newConfig) {
		viewFlow.onConfigurationChanged(newConfig);
	}
	
	public void setOnViewFlowTouchEvent(OnViewFlowTouchEvent mFlowTouch){
		mFlowTouchEvent = mFlowTouch;
	}
	
	public void setFlowIndicatorVisibility(int iVisibility){
		if (indic != null)
			indic.setVisibility(View.INVISIBLE);
	}
	
	public void setFlowOnTouchEnable(boolean flag){
		this.bOnTouchFlag = flag;
	}
	
}
