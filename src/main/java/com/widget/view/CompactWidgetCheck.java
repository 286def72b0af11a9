/*
 * A tappable check box built from an inflated layout: tapping its row flips the state, swaps the
 * image between selected and unselected drawables, and reports the new state to an optional
 * listener. setImageEnable sets the state from code without notifying the listener, and
 * getImageEnable reads it back.
 */
package com.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aldato.b.R;
import com.aldato.data.Common;

public class CompactWidgetCheck extends RelativeLayout {

    /**
     * True means unchecked; every public method inverts it when talking to callers, so the state
     * starts as unchecked.
     */
    boolean bImgEnable = true;
    View rView;
    private OnCompactCheckListen mClickListen = null;

    public CompactWidgetCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompactWidgetCheck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CompactWidgetCheck(Context context) {
        this(context, null);
    }

    @SuppressLint("InflateParams")
    public void init(Context mCnk) {
        // Inflating with attachToRoot set returns this view itself, which is why the cast to
        // RelativeLayout below holds.
        rView = LayoutInflater.from(mCnk).inflate(R.layout.view_compactwidget_check, this, true);
        setImageClick();
        Common.changeViewSize((RelativeLayout)rView);
    }

    private void setImageClick() {
        ((LinearLayout) rView.findViewById(R.id.newwidget_check_ret)).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // The listener receives the state after the toggle, true when the box has just
                // become checked.
                if(bImgEnable) {
                    bImgEnable = false;
                    ((ImageView)rView.findViewById(R.id.newwidget_check_img_1)).setImageResource(R.drawable.service_selected);
                    if(mClickListen != null) {
                        mClickListen.OnClick(true);
                    }
                }else {
                    bImgEnable = true;
                    ((ImageView)rView.findViewById(R.id.newwidget_check_img_1)).setImageResource(R.drawable.service_notselected);
                    if(mClickListen != null) {
                        mClickListen.OnClick(false);
                    }
                }
            }
        });
    }

    /**
     * Does not call the listener, so restoring a saved state from code raises no callback.
     */
    public void setImageEnable(boolean enable) {
        if(!enable) {
            bImgEnable = true;
            ((ImageView)rView.findViewById(R.id.newwidget_check_img_1)).setImageResource(R.drawable.service_notselected);
        }else {
            bImgEnable = false;
            ((ImageView)rView.findViewById(R.id.newwidget_check_img_1)).setImageResource(R.drawable.service_selected);
        }
    }

    /**
     * Negated so callers get true when checked.
     */
    public boolean getImageEnable() { return !bImgEnable; }

    public void setOnCompactCheckListen(OnCompactCheckListen lisen) { mClickListen = lisen; }

    public interface OnCompactCheckListen {
        void OnClick(boolean bCheck);
    }
}
