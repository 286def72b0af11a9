/*
 * Shows a single-wheel picker of month counts (3, 6, 9, 12, 24, 36) in a custom layout. The
 * confirm button calls returnData and then closes the picker, and the selection listener writes
 * "<n>个月" as the TextView's text and the bare number as its tag. Cancel only closes. The list is
 * filled once in the constructor and reused by every picker this object builds.
 */
package com.widget.pickcustom.custom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.widget.pickcustom.listen.CustomListener;
import com.widget.pickcustom.mian.OptionsPickerView;
import com.aldato.b.R;

import java.util.ArrayList;

public class CustNumRelate {

    OptionsPickerView mOptionPickerView;
    Context mCnt;

    /**
     * List order is wheel order, and the listener's options1 index reads straight from it. Index 3
     * gives "12", which produces the text "12个月" and the tag "12".
     */
    private ArrayList<String> options1Items = new ArrayList<>();

    public CustNumRelate(Context context) {
        this.mCnt = context;
        setPickNumberData();
    }

    /**
     * Each call builds a new picker and replaces mOptionPickerView, which the button handlers read
     * when clicked. No initial selection is set here.
     */
    public void initShowSeleteOptionPicker(final TextView textView){
        mOptionPickerView = new OptionsPickerView.Builder(mCnt,new OptionsPickerView.OnOptionsSelectListener(){
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                textView.setText(options1Items.get(options1)+"个月");
                textView.setTag(options1Items.get(options1));
            }
        }).setLayoutRes(R.layout.pick_custom_rgsettime, new CustomListener() {
            @Override
            public void customLayout(View v) {
                //自定义布局中的控件初始化及事件处理
                TextView btnSubmit = (TextView) v.findViewById(R.id.pick_rgsettime_txt_sure);
                btnSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // returnData runs before dismiss. Cancel calls dismiss alone, without
                        // returnData.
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
        }).setContentTextSize(25).setTextColorCenter(mCnt.getResources().getColor(R.color.ks9C76BC)).
                setTextColorOut(mCnt.getResources().getColor(R.color.ks9C76BC_50)).
                setLineSpacingMultiplier(3).isItemsVisible(5)
                .isDialog(true)
                .setLabels("个月","","").build();

        // Only the first level gets data; the second and third lists are passed as null.
        mOptionPickerView.setNPicker(options1Items, null,null);
        mOptionPickerView.show();
    }
    private void setPickNumberData(){

        options1Items.add("3");
        options1Items.add("6");
        options1Items.add("9");
        options1Items.add("12");
        options1Items.add("24");
        options1Items.add("36");
    }
}
