/*
 * A RelativeLayout that inflates a switch layout and keeps its on/off state as a Boolean tag on
 * the background image. Each click flips that tag, swaps the background drawable, slides the knob
 * image, then reports the new state to an optional listener.
 */
package com.widget.view.switchbutton;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldato.b.R;

public class NewSwitchButton extends RelativeLayout{

	Context context;
	/**
	 * Knob travel in pixels, read from a dimension resource. The knob sits at translation 0 when
	 * on and at -fOffset when off.
	 */
	float fOffset = 0;
	
	public NewSwitchButton(Context context) {
		super(context);
	}
	
	public NewSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initWidget();
	}
	
	/**************************************初始化**********************************/
	private void initWidget() {
		setParam();
		setView();
		setViewInput();
		setViewClik();
	}
	
	private void setParam(){
		fOffset = getResources().getDimension(R.dimen.x57);
	}
	
	private void setView() {
		// The tag starts as true, so the switch begins in the on state.
		LayoutInflater.from(context).inflate(R.layout.view_newswitch, this, true);
		
		((ImageView) findViewById(R.id.new_switch_img_bg)).setTag(true);
	}
	
	private void setViewClik() {
		((ImageView) findViewById(R.id.new_switch_img_bg)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The state is flipped before the listener reads the tag, so the listener receives
				// the new value.
				setSwitchStatus();
				if (listener != null) {
					listener.OnCheckedChanged((Boolean)((ImageView) findViewById(R.id.new_switch_img_bg)).getTag());
				}
			}
		});
	}
	private void setViewInput() {
		
	}
	
	
	private void setSwitchStatus(){
		
		// For example, a true tag becomes false, the unselected drawable is shown and the knob
		// slides to -fOffset.
		if ((Boolean) ((ImageView) findViewById(R.id.new_switch_img_bg)).getTag()) {
			((ImageView) findViewById(R.id.new_switch_img_bg)).setTag(false);
			((ImageView) findViewById(R.id.new_switch_img_bg)).setImageDrawable(context.getResources().getDrawable(R.drawable.switch_unselect_bg));
			setRoudAnimation(false);
		}else {
			((ImageView) findViewById(R.id.new_switch_img_bg)).setTag(true);
			((ImageView) findViewById(R.id.new_switch_img_bg)).setImageDrawable(context.getResources().getDrawable(R.drawable.switch_select_bg));
			setRoudAnimation(true);
		}

	}
	
	private void setRoudAnimation(boolean bol) {
		
		// Only an end value is given, so the animation starts from the knob's current
		// translationX.
		ObjectAnimator animationXGreen = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.new_switch_img_roud), "TranslationX", new float[] { bol?0:-fOffset });
		
		AnimatorSet animatSetGreen = new AnimatorSet();
		animatSetGreen.play(animationXGreen);
		animatSetGreen.setDuration(300);
		animatSetGreen.start();
	}
	
	
	public void setChecked(boolean ishecked){
		//一定要正确处理switch的状态
		((ImageView) findViewById(R.id.new_switch_img_bg)).setTag(!ishecked);
		// The tag is preset to the inverse so that this toggle lands on ishecked. For example,
		// setChecked(true) stores false, which then flips to true. This path animates too but
		// never calls the listener.
		setSwitchStatus();
		
	}

	
	
	
	public interface OnCheckedChangeListener {
		public void OnCheckedChanged(boolean ischecked);
	}
	OnCheckedChangeListener listener = null;
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
		this.listener = listener;
	}

	
}
