/*
 * Inflates a picker layout and shows it in a dialog pinned to the bottom edge at full width, which
 * a touch outside closes. Subclasses find their wheel container in rootView and fill it through
 * addWheel; show and dismiss only pass through to the dialog.
 */
package com.widget.pickcustom.mian;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.aldato.b.R;
import com.widget.pickcustom.lib.WheelView;
import com.widget.pickcustom.listen.CustomListener;

/**
 * Shows a picker's layout in a dialog at the bottom of the screen. The layout (setLayoutRes) holds
 * a LinearLayout, R.id.optionspicker or R.id.timepicker, that the wheels are added to.
 */
public abstract class BasePickerView {

    protected final Context context;
    protected final View rootView;
    private final Dialog dialog;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener) {
        this.context = context;
        // Inflated without a parent, so the root's XML layout params are dropped; the window size
        // set below decides the dialog's size instead.
        rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog = new Dialog(context, R.style.FullScreenDialogTheme);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Removing the decor view's padding, together with MATCH_PARENT width, lets the content
        // reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        if (customListener != null) {
            // Runs before the subclass constructor body, so the listener sees the inflated views
            // but no wheels yet.
            customListener.customLayout(rootView);
        }
    }

    /** Adds a wheel of equal width to the container. */
    protected WheelView addWheel(LinearLayout container) {
        WheelView wheel = new WheelView(context);
        // Width 0 with weight 1 splits the container's width evenly among the visible wheels.
        container.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
