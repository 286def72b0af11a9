/*
 * Turns three images from an inflated layout into a single-choice radio group. Each image gets a
 * click listener that repaints all three, gives the clicked one the active drawable and the others
 * the inactive one, and stores its index. It then notifies the registered YuYingRadioInterface if
 * one is set. setSelect runs the same repaint without notifying anyone, and getSelectPostion
 * returns the stored index.
 */
package com.widget.item.radio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldato.b.R;

public class YuYingCreateRadio extends LinearLayout {

    /**
     * View ids of the three images. The array index is the position stored as the selection and
     * reported to the listener, so this order fixes which image is 0, 1 and 2.
     */
    int[] iItemLinId  = {R.id.itemradio_img_0,R.id.itemradio_img_1,R.id.itemradio_img_2};

    Context context;
    YuYingRadioInterface yuYingRadioInterface;
    /**
     * Starts at 0, so getSelectPostion returns 0 before any click or setSelect call.
     */
    int iSelectPostion = 0;

    /**
     * This constructor stores context and inflates the layout in the same way as the XML
     * constructor, so the widget can also be built in code.
     */
    public YuYingCreateRadio(Context context) {
        super(context);
        this.context = context;
        initWidget();
    }

    public YuYingCreateRadio(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWidget();
    }

    /**
     * setParam inflates the layout and must run first, because setViewClik finds the images with
     * findViewById and needs the inflated children.
     */
    private void initWidget() {
        setParam();
        setView();
        setViewInput();
        setViewClik();
    }

    private void setView() {

    }

    private void setParam() {
        LayoutInflater.from(context).inflate( R.layout.widget_lin_itemradio,this,true);
    }

    private void setViewInput() {

    }

    private void setViewClik() {
        for(int i = 0;i< iItemLinId.length ;i++){
            setBtnClick(i);
        }
    }

    /**
     * postion is final so the anonymous listener can capture it, and each image's listener reports
     * its own index.
     */
    private void setBtnClick(final int postion){
         ImageView imageView = ((ImageView)findViewById(iItemLinId[postion]));
         imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The repaint and the stored index are updated before the callback, so a listener
                // that calls getSelectPostion already sees the new value.
                setBtnStatu(postion);
                if(yuYingRadioInterface!=null)
                    yuYingRadioInterface.OnRadioClick(postion);
            }
        });
    }

    @SuppressLint("ResourceType")
    private void setBtnStatu(int iSelectPostion){
        for(int i = 0;i< iItemLinId.length ;i++){
            if(iSelectPostion == i){
                ((ImageView)findViewById(iItemLinId[i])).setImageDrawable(context.getResources().getDrawable(R.drawable.widget_radio_act));
                this.iSelectPostion = iSelectPostion;
            }else {
                ((ImageView)findViewById(iItemLinId[i])).setImageDrawable(context.getResources().getDrawable(R.drawable.widget_radio_dis));
            }
        }
    }

    /**
     * Writes fixed car-wash option titles into the three labels in index order, so label i matches
     * image i.
     */
    public void setTitleWash(){
        ((TextView)findViewById(R.id.itemradio_txt_0)).setText("标准洗车");
        ((TextView)findViewById(R.id.itemradio_txt_1)).setText("精细洗车");
        ((TextView)findViewById(R.id.itemradio_txt_2)).setText("标准和精细洗车");
    }

    /**
     * Programmatic selection: it repaints and stores the index like a click does, but it never
     * calls the listener.
     */
    public void setSelect(int sletect){
        setBtnStatu(sletect);
    }

    public int getSelectPostion() {
        return iSelectPostion;
    }

    /**
     * Passing null removes the callback. Clicks still repaint and store the index.
     */
    public void setYuYingRadioListen(YuYingRadioInterface yuYingRadioInterface ){
        this.yuYingRadioInterface = yuYingRadioInterface;
    }
}
