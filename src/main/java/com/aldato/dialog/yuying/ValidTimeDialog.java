/*
 * Offers six fixed choices in a full-screen, title-less dialog built from dialog_yuying_validtime
 * and passes the chosen number to a ValidTimeInterface. getDialogInitView stores the context and
 * callback, creates and styles the window, inflates the layout and attaches listeners, then
 * returns the dialog without showing it. Every choice reports its number and closes the dialog.
 * The numbers are fixed in code and are not read from the labels.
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
import com.aldato.dialog.interfac.ValidTimeInterface;

public class ValidTimeDialog {
    Context context;
    Dialog dialog; //对话框
    View rootView;
    /**
     * Optional callback. When it is null, the choices still work as plain close buttons.
     */
    ValidTimeInterface itemInterface = null;

    public Dialog getDialogInitView(Context context, ValidTimeInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;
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
     * Called before setView because requesting the no-title feature after setContentView is not
     * allowed. The MATCH_PARENT width and height stretch the window over the screen.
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
        rootView = inflater.inflate(R.layout.dialog_yuying_validtime, null);
        dialog.setContentView(rootView);

    }

    private void setViewClick() {
        // View order maps to values: txt_0 gives 3, txt_1 gives 6, txt_2 gives 9, txt_3 gives 12,
        // txt_4 gives 24 and txt_5 gives 36. Changing the labels in the layout does not change
        // these numbers, so the layout and this code must be kept in step.
        TextView tTextView0 = rootView.findViewById(R.id.dialog_item_txt_0);
        tTextView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInterface != null) {
                    // dismiss runs after the callback, so the caller's handler sees the dialog
                    // still open.
                    itemInterface.OnValiNumMoth(3);
                }
                dialog.dismiss();
            }
        });

        TextView tTextView1 = rootView.findViewById(R.id.dialog_item_txt_1);
        tTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInterface != null) {
                    itemInterface.OnValiNumMoth(6);
                }
                dialog.dismiss();
            }
        });

        TextView tTextView2 = rootView.findViewById(R.id.dialog_item_txt_2);
        tTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInterface != null) {
                    itemInterface.OnValiNumMoth(9);
                }
                dialog.dismiss();
            }
        });

        TextView tTextView3 = rootView.findViewById(R.id.dialog_item_txt_3);
        tTextView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInterface != null) {
                    itemInterface.OnValiNumMoth(12);
                }
                dialog.dismiss();
            }
        });


        TextView tTextView4 = rootView.findViewById(R.id.dialog_item_txt_4);
        tTextView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInterface != null) {
                    itemInterface.OnValiNumMoth(24);
                }
                dialog.dismiss();
            }
        });

        TextView tTextView5 = rootView.findViewById(R.id.dialog_item_txt_5);
        tTextView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInterface != null) {
                    itemInterface.OnValiNumMoth(36);
                }
                dialog.dismiss();
            }
        });


        // A tap on the root layout that no option consumes closes the dialog without reporting a
        // value.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

}
