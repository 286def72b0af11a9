/*
 * Builds a password-entry dialog with sure and cancel buttons, and asks for the soft keyboard on
 * its text field shortly after the dialog is built. Sure hands the field's current text to a
 * listener stored in a static field, then dismisses. Every dialog from this class shares that
 * listener. Cancel hides the keyboard and dismisses without calling the listener. The listener
 * must be set through setonSureListen before sure is clicked.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;

import java.util.Timer;
import java.util.TimerTask;

public class EditDialog {
    /**
     * Whichever listener was set last is used by every dialog built here.
     */
    public static onPSureListen mSureClick = null;

    public static void setonSureListen(onPSureListen listen) {
        EditDialog.mSureClick = listen;
    }

    @SuppressLint("InflateParams")
    public static Dialog getListView(final Context context, String canString, String surString) {
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        // Touching outside does not close the dialog, so it ends through its two buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout's dialog_head_content must be an EditText, because the cancel handler and the
        // timer task cast it to one.
        final View view = inflater.inflate(R.layout.dialog_password, null);
        Button sure = (Button) view.findViewById(R.id.dialog_head_sure);
        sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the text at click time, so an empty field passes an empty string.
                mSureClick.onClick(((TextView) view
                        .findViewById(R.id.dialog_head_content)).getText()
                        .toString());
                dialog.dismiss();
            }
        });
        Button cancle = (Button) view.findViewById(R.id.dialog_head_cancel);
        cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                EditText v1 = (EditText) view.findViewById(R.id.dialog_head_content);
                // Hides the keyboard that the timer task opened, using the text field's window
                // token.
                imm.hideSoftInputFromWindow(v1.getApplicationWindowToken(), 0);
                dialog.dismiss();
            }
        });
        ((Button) view.findViewById(R.id.dialog_head_cancel))
                .setText(canString);
        ((Button) view.findViewById(R.id.dialog_head_sure)).setText(surString);

        // Show the keyboard once the dialog has had time to appear
        Timer timer = new Timer();
        // The 300 ms delay counts from the call to getListView, not from show(), and the task runs
        // on the Timer's own thread. If the dialog is shown later than that, the keyboard request
        // arrives first.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                EditText v = (EditText) view.findViewById(R.id.dialog_head_content);
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);
        dialog.setContentView(view);
        Common.changeViewSize((RelativeLayout) view);
        Common.changeViewSize((RelativeLayout) view);
        return dialog;
    }

    public interface onPSureListen {
        public void onClick(String result);
    }
}
