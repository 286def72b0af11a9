/*
 * Builds a full-screen, title-less dialog from the dialog_yuying_classify layout that offers four
 * rows and reports the index of the tapped row to a ClassifyInterface. getDialogInitView stores
 * the context and callback, then initWidget creates the Dialog, styles its window, inflates the
 * content and wires the clicks, in that order. It returns the dialog without showing it, so the
 * caller must call show().
 */
package com.aldato.dialog.yuying;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldato.b.R;
import com.aldato.dialog.interfac.ClassifyInterface;

public class ClassifyDialog {
    Context context;
    Dialog dialog; //对话框
    View rootView;
    ClassifyInterface classifyInterface;


    /**
     * Row ids in the order of the indices sent to the callback, so a tap on classify_lin_2 reports
     * 2. Adding an id here adds a row with the next index, provided the layout holds that view.
     */
    int[] iLinId = {
            R.id.classify_lin_0,
            R.id.classify_lin_1,
            R.id.classify_lin_2,
            R.id.classify_lin_3
    };

    public Dialog getDialogInitView(Context context, ClassifyInterface classifyInterface) {
        this.context = context;
        this.classifyInterface = classifyInterface;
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
     * Suppresses lint's resource-type check because a drawable is loaded from an R.xml id. The
     * no-title feature must be requested before setView calls setContentView, which is why
     * initWidget runs this step first.
     */
    @SuppressLint("ResourceType")
    private void setDialog() {
        //去掉自带dialog标题行
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        //去掉自带dialog边框
        window.setBackgroundDrawable(context.getResources().getDrawable(R.xml.backgroud_dialog_white_mohu_bg));
        //去除dialog默认的padding（默认有一些灰色边框部分）
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void setView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_yuying_classify, null);
        dialog.setContentView(rootView);

    }

    private void setViewClick() {
        // Cancel closes the dialog without reporting anything.
        ImageView tDeleteimg = rootView.findViewById(R.id.classify_img_cancel);
        tDeleteimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        for (int i = 0; i < this.iLinId.length; i++) {
            setLinClick(i);
        }
    }

    /**
     * The index is captured as final for the listener. The callback is skipped when it is null,
     * but the dialog closes either way.
     */
    private void setLinClick(final int postion) {
        LinearLayout linearLayout = rootView.findViewById(this.iLinId[postion]);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classifyInterface != null) {
                    classifyInterface.OnClassifyItem(postion);
                }
                dialog.dismiss();
            }
        });

    }
}
