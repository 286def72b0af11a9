/*
 * Shows an hour-and-minute picker for a TextView whose text starts "HH:mm". Before building the
 * picker, it parses the current text into wheel positions and passes them to setSelectOptions. On
 * confirm, returnData runs and the listener writes the chosen hour and minute back as "HH:mm";
 * cancel only closes. The zero-padded hour and minute lists are built once in the constructor.
 */
package com.widget.pickcustom.custom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.widget.pickcustom.listen.CustomListener;
import com.widget.pickcustom.mian.OptionsPickerView;
import com.aldato.b.R;

import java.util.ArrayList;

public class CustPickRelate {

    OptionsPickerView mOptionPickerView;
    Context mCnt;

    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();
    /**
     * Start positions for the wheels, both 1 at first. Text that matches no list entry keeps the
     * previous value, so on the first call it opens at 01 and 01.
     */
    int option1 = 1;
    int option2 = 1;

    public CustPickRelate(Context context) {
        this.mCnt = context;
        setPickNumberData();
    }

    public void initShowSeleteOptionPicker(final TextView textView){
        // The text needs at least five characters: the hour comes from 0-2 and the minute from
        // 3-5. Shorter text makes substring throw StringIndexOutOfBoundsException. For example,
        // "09:30" gives "09" and "30", which are positions 9 and 30.
        getFirstHourPostion(textView.getText().toString().substring(0,2));
        getSeconMinuterPostion(textView.getText().toString().substring(3,5));
        mOptionPickerView = new OptionsPickerView.Builder(mCnt,new OptionsPickerView.OnOptionsSelectListener(){
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                textView.setText(options1Items.get(option1) +":" + options2Items.get(option2));
            }

        }).setLayoutRes(R.layout.pick_custom_rgsettime, new CustomListener() {
            @Override
            public void customLayout(View v) {
                //自定义布局中的控件初始化及事件处理
                TextView btnSubmit = (TextView) v.findViewById(R.id.pick_rgsettime_txt_sure);
                btnSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mOptionPickerView.returnData();
                        mOptionPickerView.dismiss();
                    }
                });

                TextView ivCancel = (TextView) v.findViewById(R.id.pick_rgsettime_txt_cancel);
                ivCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mOptionPickerView.dismiss();
                    }
                });
            }
        }).setContentTextSize(36).setTextColorCenter(mCnt.getResources().getColor(R.color.color_theme)).
                setTextColorOut(mCnt.getResources().getColor(R.color.color_A7A1FF)).
                setLineSpacingMultiplier(3).isItemsVisible(5)
                .isDialog(true)
                .setLabels(":","","").build();

        mOptionPickerView.setNPicker(options1Items, options2Items,null);
        // Positions index into the lists just set, so 9 and 30 select "09" and "30".
        mOptionPickerView.setSelectOptions(option1, option2);
        mOptionPickerView.show();
    }
    private void setPickNumberData(){
        // Two-digit padding makes the entries equal to the substrings parsed from "HH:mm", and
        // each index equals its numeric value, e.g. index 7 holds "07".
        for(int i = 0;i<24;i++){
            if(i<10)
                options1Items.add("0"+i);
            else
                options1Items.add(""+i);
        }

        for(int i = 0;i<60;i++){
            if(i<10)
                options2Items.add("0"+i);
            else
                options2Items.add(""+i);
        }
    }

    /**
     * A linear search that stops at the first match. With no match, option1 keeps its value from
     * the constructor or from an earlier call.
     */
    private void getFirstHourPostion(String firstData){
        for(int i = 0;i<options1Items.size();i++){
            if(options1Items.get(i).equals(firstData)){
                option1 = i;
                return;
            }
        }
    }

    private void getSeconMinuterPostion(String mindData){
        for(int i = 0;i<options2Items.size();i++){
            if(options2Items.get(i).equals(mindData)){
                option2 = i;
                return;
            }
        }
    }
}
