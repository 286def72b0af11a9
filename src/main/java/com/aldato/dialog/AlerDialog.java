/*
 * Builds a two-button confirmation dialog from a layout, fills in an image, a message and both
 * button captions, and returns it unshown. The sure button reports to one listener held in a
 * static field. Every dialog this class builds shares that field, so the listener last passed to
 * setOnSureClick is the one called. It has to be set before the sure button is clicked. Either
 * button dismisses the dialog.
 */
package com.aldato.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;

/**
 * 警告通知
 */
public class AlerDialog {
    /**
     * Shared by all dialogs from getListView; each setOnSureClick call replaces it rather than
     * adding to it.
     */
    public static OnSureClick mSureClick = null;

    public static void setOnSureClick(OnSureClick listen) {
        AlerDialog.mSureClick = listen;
    }

    @SuppressLint("InflateParams")
    public static Dialog getListView(Context context, int imageid, String content, String canString, String surString) {
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_aler, null);
        Button sure = (Button) view.findViewById(R.id.dialog_head_sure);
        sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs before the dismissal, so it is called while the dialog is
                // still showing.
                mSureClick.onClick();
                dialog.dismiss();
            }
        });
        Button cancle = (Button) view.findViewById(R.id.dialog_head_cancel);
        cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only this exact message text recolors the cancel caption to ks60c9f9; any other content
        // keeps the layout's own color.
        if (content.equals("是否退出该账户？")) {
            ((Button) view.findViewById(R.id.dialog_head_cancel))
                    .setTextColor(context.getResources().getColor(
                            R.color.ks60c9f9));
        }
        ((Button) view.findViewById(R.id.dialog_head_cancel)).setText(canString);
        ((Button) view.findViewById(R.id.dialog_head_sure)).setText(surString);
        ((TextView) view.findViewById(R.id.dialog_head_content))
                .setText(content);
        ((ImageView) view.findViewById(R.id.dialog_head_image))
                .setImageResource(imageid);
        dialog.setContentView(view);
        // The cast requires the root of dialog_aler to be a RelativeLayout.
        Common.changeViewSize((RelativeLayout) view);
        return dialog;
    }

    public interface OnSureClick {
        public void onClick();
    }
}
