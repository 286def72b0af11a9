/*
 * Inflates a checkbox-like image into itself and toggles it between selected and unselected
 * drawables on each tap. The state is kept in bImgEnable and passed to an optional listener.
 * setImageEnable sets a state or a disabled look without notifying the listener, while
 * setIamgeStatus sets the state and notifies it.
 */
package com.widget.view.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldato.b.R;

public class CooperSelectWidget extends RelativeLayout{

	/**
	 * Selection state read by getImageEnable; it starts unselected.
	 */
	boolean bImgEnable=false;
	private OnCooperaCheckListen mClickListen=null;
	
	public CooperSelectWidget(Context context, AttributeSet attrs) {
		super(context, attrs); // 必须调super-构造

		init(context);
	}
	
	public CooperSelectWidget(Context context, AttributeSet attrs,
							  int defStyle) {
		// This constructor does not call init, so the layout is not inflated and the image lookups
		// in the other methods find nothing.
		super(context, attrs, defStyle);
	}
	
	public CooperSelectWidget(Context context) {
        this(context, null);  
    }
	
	@SuppressLint("InflateParams")   
	public void init(Context context){ 
		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(R.layout.widget_cooper_select, this,true);
		this.setImageClick();
	}
	
	private void setImageClick(){
		( (ImageView)findViewById(R.id.cooper_select_img_1 )).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the state, swaps the drawable to match, then reports the new value to the
				// listener if one is set.
				if(bImgEnable){//变未选择
					bImgEnable=false;
					((ImageView)findViewById(R.id.cooper_select_img_1 )).setImageResource(R.drawable.ic_cooperselect_dis);
					if(mClickListen!=null){
						mClickListen.OnClick(bImgEnable);
					}
				}
				else{
					bImgEnable=true;
					((ImageView)findViewById(R.id.cooper_select_img_1 )).setImageResource(R.drawable.ic_cooperselect_act);
					if(mClickListen!=null){
						mClickListen.OnClick(bImgEnable);
					}
				}
			}
		});
	}
	
	/**
	 * Codes: 0 is unselected, 2 and 3 are disabled looks, and any other value is selected. Codes 2
	 * and 3 leave bImgEnable as it was and disable the image, so taps stop toggling it; nothing in
	 * this class enables it again. No branch notifies the listener.
	 */
	public void setImageEnable(int type){//0==false,1==true,2、3==禁用
		if(type==0){
			bImgEnable=false;
			((ImageView)findViewById(R.id.cooper_select_img_1 )).setImageResource(R.drawable.ic_cooperselect_dis);
		}
		else if(type==2){
			((ImageView)findViewById(R.id.cooper_select_img_1 )).setImageResource(R.drawable.ic_cooperselect_nor);
			((ImageView)findViewById(R.id.cooper_select_img_1 )).setEnabled(false);
		}
		else if(type==3){
			((ImageView)findViewById(R.id.cooper_select_img_1 )).setImageResource(R.drawable.ic_cooperselect_nor_dis);
			((ImageView)findViewById(R.id.cooper_select_img_1 )).setEnabled(false);
		}
		else{
			bImgEnable=true;
			((ImageView)findViewById(R.id.cooper_select_img_1 )).setImageResource(R.drawable.ic_cooperselect_act);
		}
	}
	
	public void setIamgeStatus(boolean isSelected){
		if(isSelected==false){//变未选择
			bImgEnable=isSelected;
			((ImageView)findViewById(R.id.cooper_select_img_1 )).setImageResource(R.drawable.ic_cooperselect_dis);
			// The listener is called on every call, even when the state did not change.
			if(mClickListen!=null){
				mClickListen.OnClick(isSelected);
			}
		}
		else{
			bImgEnable=isSelected;
			((ImageView)findViewById(R.id.cooper_select_img_1 )).setImageResource(R.drawable.ic_cooperselect_act);
			if(mClickListen!=null){
				mClickListen.OnClick(isSelected);
			}
		}
	}
	
	public boolean getImageEnable() {
		return bImgEnable;
	}

	public void setOnCooperaCheckListen(OnCooperaCheckListen mCheckListen){
		this.mClickListen=mCheckListen;
    }
	
	public interface OnCooperaCheckListen{
	    void OnClick(boolean flag);
	}
}
