/*
 * Inflates a custom toast layout with an image and a text line, using the application-wide context
 * in Common.mCnt rather than a caller's context. It shows the toast at once for the short duration
 * and returns it so the caller can cancel it.
 */
package com.aldato.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldato.b.R;
import com.aldato.data.Common;

public class ToastCust {
	
	/**
	 * 获取Toast
	 * @param content 内容
	 * @param imageid 图片
	 */
	@SuppressLint("InflateParams")
	public static Toast getToast( String content,
			int imageid) 
	{

		// Common.mCnt must be set before the first call, because both the toast and the layout
		// inflater come from it.
		Toast mToast = new Toast( Common.mCnt);
		View view = null;

		view = ( (LayoutInflater) Common.mCnt.getSystemService(Context.LAYOUT_INFLATER_SERVICE)  )
				.inflate(R.layout.dialog_toast, null);

		ImageView image = (ImageView) view.findViewById(R.id.dialog_head_image);
		image.setImageResource(imageid);
		
		((TextView) view.findViewById(R.id.dialog_head_content)).setText(content);
		
		Common.changeViewSize( (RelativeLayout )view );
		
		mToast.setDuration( Toast.LENGTH_SHORT );
		mToast.setView( view );
		mToast.show();
		
		return mToast;
	}

}
