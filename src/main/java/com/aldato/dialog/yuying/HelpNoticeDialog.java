/*
 * Shows the dialog_yuying_help layout as a full-screen, title-less dialog whose only job is to be
 * read and dismissed. getDialogInitView creates the dialog, styles the window, inflates the layout
 * and wires the clicks, in that order. It returns the dialog unshown, and there is no callback.
 */
package com.aldato.dialog.yuying;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aldato.b.R;

public class HelpNoticeDialog {
    Context context;
    Dialog dialog; //对话框
    View rootView;


    public Dialog getDialogInitView(Context context) {
        this.context = context;
        initWidget();
        return dialog;
    }

    private void initWidget() {
        setParam();
        setDialog();
        setView();
        setViewClick();
    }


    private void setParam() {
        dialog = new Dialog(this.context);
    }

    /**
     * Runs before setView because the no-title feature has to be requested before setContentView
     * adds content. MATCH_PARENT on both axes makes the window cover the screen.
     */
    private void setDialog() {
        //去掉自带dialog标题行
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        //去掉自带dialog边框
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.all_color_mohu_bg));
        //去除dialog默认的padding（默认有一些灰色边框部分）
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void setView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_yuying_help, null);
        dialog.setContentView(rootView);

    }

    private void setViewClick() {
        TextView tSureText = rootView.findViewById(R.id.sure);
        tSureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A tap on the root layout that no child view consumes also closes the dialog, so tapping
        // the backdrop works the same as the sure button.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

}
