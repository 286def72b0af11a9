/*
 * Presents four options from the dialog_item layout in a full-screen, title-less dialog and
 * reports the chosen option to an ItemInterface. getDialogInitView stores the context and
 * callback, builds the window, inflates the content and attaches listeners, then returns the
 * dialog unshown. Each option passes two strings, the label it currently displays and a fixed code
 * tied to that view, and then closes the dialog.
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
import com.aldato.dialog.interfac.ItemInterface;

public class ItemDialog {
    Context context;
    Dialog dialog; //对话框
    View rootView;
    /**
     * Null means no listener. Each click handler checks it before calling, so the options still
     * close the dialog without reporting.
     */
    ItemInterface itemInterface = null;

    public Dialog getDialogInitView(Context context, ItemInterface itemInterface) {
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
     * Must come before setView, because the no-title feature is only accepted before
     * setContentView.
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
        rootView = inflater.inflate(R.layout.dialog_item, null);
        dialog.setContentView(rootView);

    }

    private void setViewClick() {
        TextView tTextView0 = rootView.findViewById(R.id.dialog_item_txt_0);
        tTextView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInterface != null) {
                    // The label is read at click time, so a label changed after the dialog is
                    // built is what gets reported. The second argument, "beauty" here, is fixed
                    // per view and does not follow the label.
                    itemInterface.OnItemSelectClassify(((TextView) rootView.findViewById(R.id.dialog_item_txt_0)).getText().toString(), "beauty");
                }
                dialog.dismiss();
            }
        });

        TextView tTextView1 = rootView.findViewById(R.id.dialog_item_txt_1);
        tTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInterface != null) {
                    itemInterface.OnItemSelectClassify(((TextView) rootView.findViewById(R.id.dialog_item_txt_1)).getText().toString(), "maintain");
                }
                dialog.dismiss();
            }
        });

        TextView tTextView2 = rootView.findViewById(R.id.dialog_item_txt_2);
        tTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInterface != null) {
                    itemInterface.OnItemSelectClassify(((TextView) rootView.findViewById(R.id.dialog_item_txt_2)).getText().toString(), "bz");
                }
                dialog.dismiss();
            }
        });

        TextView tTextView3 = rootView.findViewById(R.id.dialog_item_txt_3);
        tTextView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInterface != null) {
                    // Same pattern as the other options: the code "jx" goes with whatever
                    // dialog_item_txt_3 shows.
                    itemInterface.OnItemSelectClassify(((TextView) rootView.findViewById(R.id.dialog_item_txt_3)).getText().toString(), "jx");
                }
                dialog.dismiss();
            }
        });

        // A tap on the root layout outside the four options closes the dialog without any
        // callback.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

}
