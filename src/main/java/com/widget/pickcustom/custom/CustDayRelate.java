/*
 * Shows a date-range picker built on TimePickerView with a custom layout that holds a start field
 * and an end field. The shared changeTextView field points at whichever field the user last
 * tapped, and OnTimeSelectData writes the date text and its epoch milliseconds into that field. On
 * confirm, both fields are checked and the start may not be later than the end. The caller's
 * TextView then gets the dotted range text and a millisecond tag, and the picker closes. The
 * wheels range from now to twenty years ahead.
 */
package com.widget.pickcustom.custom;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.pickcustom.lib.WheelView;
import com.widget.pickcustom.listen.CustomListener;
import com.widget.pickcustom.mian.TimePickerView;
import com.aldato.b.R;
import com.aldato.data.Common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustDayRelate {

    Context context;
    /**
     * Target of OnTimeSelectData. customLayout sets it to the start field, and a tap on either row
     * switches it to that row's field.
     */
    TextView changeTextView;
    TimePickerView timePickerView;

    public CustDayRelate(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new picker and replaces timePickerView, which every dismiss handler reads
     * at click time. textView receives the result only when the user confirms.
     */
    public void initShowSeleteDayTimePicker(final TextView textView) {
        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        // cal2 ends the allowed range exactly twenty years after now. cal is both the range start
        // and the initial wheel date.
        cal2.add(Calendar.YEAR, 20);
        timePickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

            }

            @Override
            public void OnTimeSelectData(Date date, View v) {//选中事件回调
                // The editing fields show yyyy-MM-dd, while the final result uses yyyy.MM.dd. The
                // tag holds epoch milliseconds as a Long, which the confirm handler casts back.
                changeTextView.setText(getTime(date));
                changeTextView.setTag(date.getTime());
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setContentSize(24).setTextColorOut(0xffb5bbcd).
                setTextColorCenter(0xff747c94).setDividerColor(0xffffffff).setDividerType(WheelView.DividerType.FULL).
                setLayoutRes(R.layout.pick_custom_rgsetday, new CustomListener() {
                    @Override
                    public void customLayout(final View rootView) {
                        //自定义布局中的控件初始化及事件处理
                        TextView btnSubmit = (TextView) rootView.findViewById(R.id.pick_rgsettime_txt_sure);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String startTime = ((TextView)rootView.findViewById(R.id.rgsetday_txt_time_0)).getText().toString();
                                String endTime = ((TextView)rootView.findViewById(R.id.rgsetday_txt_time_1)).getText().toString();

                                // The check returns early, shows a message through
                                // Common.setDialogShow and leaves the picker open, so no tag is
                                // read from an unfilled field.
                                if(startTime.equals("xxxx.xx.xx")){
                                    Common.setDialogShow(context,"请选择上传时间");
                                    return;
                                }
                                if(endTime.equals("xxxx.xx.xx")){
                                    Common.setDialogShow(context,"请选择下架时间");
                                    return;
                                }

                                // Both tags are set to Long millisecond values at the end of
                                // customLayout and on each wheel selection, so the casts unbox
                                // those values.
                                long lStartTime = (long)((TextView)rootView.findViewById(R.id.rgsetday_txt_time_0)).getTag();
                                long lEndTime = (long)((TextView)rootView.findViewById(R.id.rgsetday_txt_time_1)).getTag();
                                // Equal values pass. A start of 1000 with an end of 1000 is
                                // accepted, while a start of 2000 with an end of 1000 shows a
                                // message and keeps the picker open.
                                if(lStartTime > lEndTime){
                                    Common.setDialogShow(context,"上架时间不得高于下架时间");
                                    return;
                                }
                                // The text is two yyyy.MM.dd dates joined by a hyphen. The tag
                                // joins the two millisecond values the same way, e.g. 1000 and
                                // 2000 give "1000-2000", so readers must split it on the hyphen.
                                textView.setText(getTimeShow(lStartTime )+"-" + getTimeShow(lEndTime ));
                                textView.setTag(lStartTime +"-" + lEndTime);
                                timePickerView.dismiss();
                            }
                        });
                        TextView ivCancel = (TextView) rootView.findViewById(R.id.pick_rgsettime_txt_cancel);
                        ivCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                timePickerView.dismiss();
                            }
                        });

                        ((LinearLayout)rootView.findViewById(R.id.rgsetday_lin_time_0)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // v is the tapped row, so the lookup searches inside it. The
                                // following colour changes highlight this row's title and time and
                                // grey out the other row.
                                changeTextView = ((TextView)v.findViewById(R.id.rgsetday_txt_time_0));

                                ((TextView)rootView.findViewById(R.id.rgsetday_txt_title_0)).setTextColor(context.getResources().getColor(R.color.color_6E69FB));
                                ((TextView)rootView.findViewById(R.id.rgsetday_txt_time_0)).setTextColor(context.getResources().getColor(R.color.color_42475A));
                                ((TextView)rootView.findViewById(R.id.rgsetday_txt_title_1)).setTextColor(context.getResources().getColor(R.color.color_747C94));
                                ((TextView)rootView.findViewById(R.id.rgsetday_txt_time_1)).setTextColor(context.getResources().getColor(R.color.color_747C94));
                            }
                        });

                        ((LinearLayout)rootView.findViewById(R.id.rgsetday_lin_time_1)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeTextView = ((TextView)v.findViewById(R.id.rgsetday_txt_time_1));

                                ((TextView)rootView.findViewById(R.id.rgsetday_txt_title_0)).setTextColor(context.getResources().getColor(R.color.color_747C94));
                                ((TextView)rootView.findViewById(R.id.rgsetday_txt_time_0)).setTextColor(context.getResources().getColor(R.color.color_747C94));
                                ((TextView)rootView.findViewById(R.id.rgsetday_txt_title_1)).setTextColor(context.getResources().getColor(R.color.color_6E69FB));
                                ((TextView)rootView.findViewById(R.id.rgsetday_txt_time_1)).setTextColor(context.getResources().getColor(R.color.color_42475A));

                            }
                        });

                        // A click on the root view itself closes the picker without writing a
                        // result. Children with their own listeners handle their own clicks.
                        rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.dismiss();
                            }
                        });

                        Calendar cal = Calendar.getInstance();

                        // The start field is the first target, so wheel changes go there until the
                        // end row is tapped. Both fields begin with the current date's text and
                        // millisecond tag.
                        changeTextView = ((TextView)rootView.findViewById(R.id.rgsetday_txt_time_0));
                        changeTextView.setText(getTime(cal.getTime())); //显示当前日期时间
                        changeTextView.setTag(cal.getTime().getTime()); //保存选着时间

                        ((TextView)rootView.findViewById(R.id.rgsetday_txt_time_1)).setText(getTime(cal.getTime())); //显示当前日期时间
                        ((TextView)rootView.findViewById(R.id.rgsetday_txt_time_1)).setTag(cal.getTime().getTime()); //保存选着时间
                    }
                })
                .isCyclic(false, true, true, false, false, false)
                .setBgColor(0xfff3f3fa)
                .setRangDate(cal,cal2)
                .setDate(cal)
                .setLabel( "年", "月", "日","时","分","秒").build();
        timePickerView.show();
    }

    /**
     * Hyphenated format used only for the fields inside the picker. A new SimpleDateFormat per
     * call avoids sharing that non-thread-safe class, and the default locale and time zone apply.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * DateFormat.format takes the boxed long as a Number of epoch milliseconds, giving the dotted
     * format used for the final result.
     */
    private String getTimeShow(long liTime) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(liTime);
    }

    private String getTime(long liTime) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(liTime);
    }
}
