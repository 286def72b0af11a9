/*
 * Inflates a toggle image into itself. Each tap flips bImgEnable, swaps the drawable and reports
 * the new state to a listener typed as CompactWidgetCheck.OnCompactCheckListen. setImageEnable
 * changes the state silently, while setIamgeStatus also notifies the listener.
 */
package com.widget.view.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.widget.view.CompactWidgetCheck;
import com.aldato.b.R;

public class SelectWidget extends RelativeLayout{

	boolean bImgEnable=false;
	private CompactWidgetCheck.OnCompactCheckListen mClickListen=null;
	
	public SelectWidget(Context context, AttributeSet attrs) {
		super(context, attrs); // 必须调super-构造

		init(context);
	}
	
	public SelectWidget(Context context, AttributeSet attrs,
			int defStyle) {
		// Does not call init, so the image used by the other methods is not inflated.
		super(context, attrs, defStyle);
	}
	
	public SelectWidget(Context context) {
        this(context, null);  
    }
	
	@SuppressLint("InflateParams")   
	public void init(Context context){ 
		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(R.layout.widget_select, this,true);
		this.setImageClick();
	}
	
	private void setImageClick(){
		( (ImageView)findViewById(R.id.select_img_1 )).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a selected image unselects it, and the reverse; the listener, if set,
				// receives the value after the flip.
				if(bImgEnable){//变未选择
					bImgEnable=false;
					((ImageView)findViewById(R.id.select_img_1 )).setImageResource(R.drawable.widget_not_select);
					if(mClickListen!=null){
						mClickListen.OnClick(bImgEnable);
					}
				}
				else{
					bImgEnable=true;
					((ImageView)findViewById(R.id.select_img_1 )).setImageResource(R.drawable.widget_true_select);
					if(mClickListen!=null){
						mClickListen.OnClick(bImgEnable);
					}
				}
			}
		});
	}
	
	/**
	 * 0 unselects; 2 shows a disabled look and disables the image so taps stop toggling; any other
	 * value, such as 1 or 3, selects. Code 2 keeps bImgEnable unchanged, and no branch notifies
	 * the listener.
	 */
	public void setImageEnable(int type){//0==false,1==true,2==禁用
		if(type==0){
			bImgEnable=false;
			((ImageView)findViewById(R.id.select_img_1 )).setImageResource(R.drawable.widget_not_select);
		}
		else if(type==2){
			((ImageView)findViewById(R.id.select_img_1 )).setImageResource(R.drawable.widget_false_select);
			((ImageView)findViewById(R.id.select_img_1 )).setEnabled(false);
		}
		else{
			bImgEnable=true;
			((ImageView)findViewById(R.id.select_img_1 )).setImageResource(R.drawable.widget_true_select);
		}
	}
	
	public void setIamgeStatus(boolean isSelected){
		if(isSelected==false){//变未选择
			bImgEnable=isSelected;
			((ImageView)findViewById(R.id.select_img_1 )).setImageResource(R.drawable.widget_not_select);
			// Unlike setImageEnable, this reports the state to the listener on every call, even
			// when it did not change.
			if(mClickListen!=null){
				mClickListen.OnClick(isSelected);
			}
		}
		else{
			bImgEnable=isSelected;
			((ImageView)findViewById(R.id.select_img_1 )).setImageResource(R.drawable.widget_true_select);
			if(mClickListen!=null){
				mClickListen.OnClick(isSelected);
			}
		}
	}
	
	public boolean getImageEnable() {
		return bImgEnable;
	}

	/**
	 * The listener type comes from CompactWidgetCheck, not from the nested interface below.
	 */
	public void setOnCompactCheckListen(CompactWidgetCheck.OnCompactCheckListen mCheckListen){
		this.mClickListen=mCheckListen;
    }
	
	public interface OnCompactCheckListen{
	    void OnClick(boolean flag);
	}
}
