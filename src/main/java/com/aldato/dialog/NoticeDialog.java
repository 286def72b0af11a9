/*
 * Builds a one-button notice dialog showing an image and a message. The button always dismisses
 * it. When the status argument is true, the button first calls the listener stored in the static
 * mClickListen, which every dialog from this class shares. With status false, no listener needs to
 * be set.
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
 * 通知
 */
public class NoticeDialog {
    /**
     * Each setOnClickListen call replaces it; it is read only when a dialog was built with status
     * true.
     */
    public static onClickListen mClickListen = null;

    public static void setOnClickListen(onClickListen listen) {
        NoticeDialog.mClickListen = listen;
    }

    @SuppressLint("InflateParams")
    public static Dialog getListView(Context context, String content, int imageid, final boolean status) {
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        // Must come before setContentView, which Android enforces for window feature requests.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_notice, null);
        ((ImageView) view.findViewById(R.id.dialog_head_image))
                .setImageResource(imageid);
        Button sure = (Button) view.findViewById(R.id.dialog_head_sure);
        sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // status is captured per dialog, so two notices can differ in whether they notify
                // even though they share one listener.
                if (status) {
                    mClickListen.onClick();
                }
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.dialog_head_content))
                .setText(content);
        dialog.setContentView(view);
        // The cast requires the root of dialog_notice to be a RelativeLayout.
        Common.changeViewSize((RelativeLayout) view);
        return dialog;
    }

    public interface onClickListen {
        public void onClick();
    }
}
