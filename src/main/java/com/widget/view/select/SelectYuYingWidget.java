/*
 * Inflates a titled row whose image toggles between two drawables when the row is tapped, keeping
 * the state in bImgEnable. It has no listener, so callers read the state with getImageEnable.
 */
package com.widget.view.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;

public class SelectYuYingWidget extends RelativeLayout{

	boolean bImgEnable=false;
	
	public SelectYuYingWidget(Context context, AttributeSet attrs) {
		super(context, attrs); // 必须调super-构造

		init(context);
	}
	
	public SelectYuYingWidget(Context context, AttributeSet attrs,
			int defStyle) {
		// Skips init, so the row, image and title are not inflated.
		super(context, attrs, defStyle);
	}
	
	public SelectYuYingWidget(Context context) {
        this(context, null);  
    }
	
	@SuppressLint("InflateParams")   
	public void init(Context context){ 
		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(R.layout.widget_select_yuying, this,true);
		this.setImageClick();
	}
	
	private void setImageClick(){
		( (LinearLayout)findViewById(R.id.yuying_lin_select )).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the state and swaps the drawable to match.
				if(bImgEnable){//变未选择
					bImgEnable=false;
					((ImageView)findViewById(R.id.yuying_img_select )).setImageResource(R.drawable.yuying_select_noc);
				}
				else{
					bImgEnable=true;
					((ImageView)findViewById(R.id.yuying_img_select )).setImageResource(R.drawable.yuying_select_act);
				}
			}
		});
	}
	
	public void setIamgeStatus(boolean isSelected){
		// Sets the state and drawable without any callback.
		if(isSelected==false){//变未选择
			bImgEnable=isSelected;
			((ImageView)findViewById(R.id.yuying_img_select )).setImageResource(R.drawable.yuying_select_noc);
		}
		else{
			bImgEnable=isSelected;
			((ImageView)findViewById(R.id.yuying_img_select )).setImageResource(R.drawable.yuying_select_act);
		}
	}
	
	public boolean getImageEnable() {
		return bImgEnable;
	}

	public void setTitle(String sTitle){
		// Finds the title view on each call; init must have run first.
		TextView title=(TextView)findViewById(R.id.yuying_txt_title);
		title.setText(sTitle);
	}
	
}
