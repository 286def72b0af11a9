/*
 * A labelled check box: tapping its row flips the state, swaps the image between a hook and an
 * empty box, and tells an optional listener the new state. setImageEnable sets the state from code
 * without a callback, and setTitle fills the label, whose size init sets from the screen
 * dimensions held in Common.
 */
package com.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;

/**
*@br Description: 自定義勾選控件
*/
public class WidgetCheck extends RelativeLayout {

    View rView;
    private OnCheckListen mClickListen;

    /**
     * True means unchecked, the opposite of the meaning the listener and setImageEnable use.
     */
    boolean bImgEnable = true;

    public WidgetCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetCheck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WidgetCheck(Context context) {
        this(context, null);
    }

    @SuppressLint("InflateParams")
    public void init(Context mCnk) {
        // With attachToRoot set, inflate returns this view, so rView is this RelativeLayout and
        // the cast below holds.
        rView = LayoutInflater.from(mCnk).inflate(R.layout.view_widget_check, this, true);
        setImageClick();
        // The inflated root goes to Common.changeViewSize before the label's text size is set to
        // three more than Common.adjustFontSize gives for the stored screen width and height;
        // one-argument setTextSize reads that value as sp.
        Common.changeViewSize((RelativeLayout)rView);
        ((TextView)rView.findViewById(R.id.widget_check_txt_1)).setTextSize(Common.adjustFontSize(Common.SCREEN_WIDTH, Common.SCREEN_HEIGHT) + 3);
    }

    private void setImageClick() {
        ((RelativeLayout) rView.findViewById(R.id.widget_check_ret)).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // The callback gets the post-toggle state, so true means the box has just been
                // checked.
                if(bImgEnable) {
                    bImgEnable = false;
                    ((ImageView)rView.findViewById(R.id.widget_check_img_1)).setImageResource(R.drawable.select_hook);
                    if(mClickListen != null) {
                        mClickListen.OnClick(true);
                    }
                }else {
                    bImgEnable = true;
                    ((ImageView)rView.findViewById(R.id.widget_check_img_1)).setImageResource(R.drawable.select_box);
                    if(mClickListen != null) {
                        mClickListen.OnClick(false);
                    }
                }
            }
        });
    }

    /**
     * No listener call here, so setting the initial state from code produces no callback.
     */
    public void setImageEnable(boolean enable) {
        if(!enable) {
            bImgEnable = true;
            ((ImageView)rView.findViewById(R.id.widget_check_img_1)).setImageResource(R.drawable.select_box);
        }else {
            bImgEnable = false;
            ((ImageView)rView.findViewById(R.id.widget_check_img_1)).setImageResource(R.drawable.select_hook);
        }
    }

    public void setTitle(String title) {
        ((TextView)rView.findViewById(R.id.widget_check_txt_1)).setText(title);
    }

    public void setOnCheckListen(OnCheckListen lisen) { mClickListen = lisen; }

    public interface OnCheckListen {
        void OnClick(boolean bCheck);
    }
}
