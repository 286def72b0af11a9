/*
 * Builds a full-width dialog anchored at the bottom, offering three mutually exclusive choices and
 * a sure button. Each choice button marks itself selected with its pressed drawable and white
 * text. It resets the other two to their plain drawables with ks60c9f9 text, enables sure, and
 * stores S1, S2 or S3 in the static mSelectStatus. Sure dismisses the dialog and passes the stored
 * code to the static FinishListen, and back-key events go to that listener too. The listener is
 * shared by every dialog from this class, so setFinishListen must be called before the user can
 * press sure or back.
 */
package com.aldato.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.aldato.b.R;
import com.aldato.data.Common;

public class FinishDialog {
    /**
     * Holds the most recent choice. As a static it is shared by all dialogs from getDialog and
     * carries over into the next one built.
     */
    private static String mSelectStatus = null;
    /**
     * Read by both the sure handler and the key listener without a null check.
     */
    public static FinishListen mListen = null;

    @SuppressLint("InflateParams")
    public static Dialog getDialog(final Context pContext) {
        final Dialog mDialog = new Dialog(pContext, R.style.FullScreenDialogTheme);
        // Outside touches do not close the dialog; only sure, or the back key through default
        // handling, ends it.
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding together with a MATCH_PARENT width lets the content span the whole
        // screen width along the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        LayoutInflater inflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_finish, null);
        final Button sure = ((Button) view.findViewById(R.id.dialog_finish_sure));
        // Only the three choice handlers enable sure, so the code passed to onSure comes from a
        // choice made in this dialog.
        sure.setEnabled(false);
        ((Button) view.findViewById(R.id.dialog_finish_zc))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((Button) view.findViewById(R.id.dialog_finish_sure)).setEnabled(true);
                        ((Button) view.findViewById(R.id.dialog_finish_sure))
                                .setBackgroundResource(R.drawable.dialog_finish_sure_pre);
                        ((Button) view.findViewById(R.id.dialog_finish_zc))
                                .setBackgroundResource(R.drawable.dialog_finish_button1_pre);
                        ((Button) view.findViewById(R.id.dialog_finish_zc))
                                .setTextColor(pContext.getResources().getColor(
                                        R.color.white));
                        ((Button) view.findViewById(R.id.dialog_finish_sy))
                                .setBackgroundResource(R.drawable.dialog_finish_button2);
                        ((Button) view.findViewById(R.id.dialog_finish_sy))
                                .setTextColor(pContext.getResources().getColor(
                                        R.color.ks60c9f9));
                        ((Button) view.findViewById(R.id.dialog_finish_cd))
                                .setBackgroundResource(R.drawable.dialog_finish_button2);
                        ((Button) view.findViewById(R.id.dialog_finish_cd))
                                .setTextColor(pContext.getResources().getColor(
                                        R.color.ks60c9f9));
                        // Tapping zc again leaves the same state in place. Example: tapping zc and
                        // then cd leaves "S3" for sure to report.
                        mSelectStatus = "S1";
                    }
                });
        ((Button) view.findViewById(R.id.dialog_finish_sy))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((Button) view.findViewById(R.id.dialog_finish_sure))
                                .setEnabled(true);
                        ((Button) view.findViewById(R.id.dialog_finish_sure))
                                .setBackgroundResource(R.drawable.dialog_finish_sure_pre);
                        ((Button) view.findViewById(R.id.dialog_finish_zc))
                                .setBackgroundResource(R.drawable.dialog_finish_button1);
                        ((Button) view.findViewById(R.id.dialog_finish_zc))
                                .setTextColor(pContext.getResources().getColor(
                                        R.color.ks60c9f9));
                        ((Button) view.findViewById(R.id.dialog_finish_sy))
                                .setBackgroundResource(R.drawable.dialog_finish_button2_pre);
                        ((Button) view.findViewById(R.id.dialog_finish_sy))
                                .setTextColor(pContext.getResources().getColor(
                                        R.color.white));
                        ((Button) view.findViewById(R.id.dialog_finish_cd))
                                .setBackgroundResource(R.drawable.dialog_finish_button2);
                        ((Button) view.findViewById(R.id.dialog_finish_cd))
                                .setTextColor(pContext.getResources().getColor(
                                        R.color.ks60c9f9));
                        // Same pattern as the zc handler, with sy shown as selected.
                        mSelectStatus = "S2";
                    }
                });
        ((Button) view.findViewById(R.id.dialog_finish_cd))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((Button) view.findViewById(R.id.dialog_finish_sure))
                                .setEnabled(true);
                        ((Button) view.findViewById(R.id.dialog_finish_sure))
                                .setBackgroundResource(R.drawable.dialog_finish_sure_pre);
                        ((Button) view.findViewById(R.id.dialog_finish_zc))
                                .setBackgroundResource(R.drawable.dialog_finish_button1);
                        ((Button) view.findViewById(R.id.dialog_finish_zc))
                                .setTextColor(pContext.getResources().getColor(
                                        R.color.ks60c9f9));
                        ((Button) view.findViewById(R.id.dialog_finish_sy))
                                .setBackgroundResource(R.drawable.dialog_finish_button2);
                        ((Button) view.findViewById(R.id.dialog_finish_sy))
                                .setTextColor(pContext.getResources().getColor(
                                        R.color.ks60c9f9));
                        ((Button) view.findViewById(R.id.dialog_finish_cd))
                                .setBackgroundResource(R.drawable.dialog_finish_button2_pre);
                        ((Button) view.findViewById(R.id.dialog_finish_cd))
                                .setTextColor(pContext.getResources().getColor(
                                        R.color.white));
                        // Same pattern again, with cd shown as selected.
                        mSelectStatus = "S3";
                    }
                });
        ((Button) view.findViewById(R.id.dialog_finish_sure))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Dismisses first, so the listener runs after the dialog has begun
                        // closing.
                        mDialog.dismiss();
                        mListen.onSure(mSelectStatus);
                    }
                });
        mDialog.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Only the key code is tested, not the action, so the listener hears about both
                // the press and the release of back.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    mListen.onKeyDown(event);
                }
                // Returning false leaves the event unconsumed, so the dialog's default back
                // handling still cancels it after the listener has run.
                return false;
            }
        });
        // Once the content is set, the relat_bg background gets alpha 180 of 255, about 71 percent
        // opaque. The cast that follows needs a RelativeLayout root.
        mDialog.setContentView(view);
        ((RelativeLayout) view.findViewById(R.id.relat_bg)).getBackground()
                .setAlpha(180);
        Common.changeViewSize((RelativeLayout) view);
        return mDialog;
    }

    /**
     * Replaces the single listener that every dialog from getDialog reports to.
     */
    public static void setFinishListen(FinishListen listen) {
        FinishDialog.mListen = listen;
    }

    /**
     * onSure is called only from the sure button, with S1, S2 or S3. onKeyDown gets every back-key
     * event the dialog sees.
     */
    public interface FinishListen {
        void onKeyDown(KeyEvent event);

        void onSure(String string);
    }
}
