/*
 * Shows a screen with two line charts and a row of four tab-like text buttons, and its setup steps
 * run in a fixed order from onCreate. setParam creates one LineChartAdapter per chart, each with
 * its own legend title. setView binds each adapter to its chart view, which fills the chart with
 * sample data, and attaches a listener to every button. setViewClik makes the back image close the
 * screen. Clicking a button only restyles the button row and leaves the chart data unchanged.
 */
package com.aldato.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.umeng.UMengBaseActivity;
import com.aldato.b.R;

public class HomeTurnover extends UMengBaseActivity {

    LineChartAdapter lineChartAdapter1;//线性图表适配器
    LineChartAdapter lineChartAdapter2;//线性图表适配器
    LineChart lineChart1;  //线性图表1
    LineChart lineChart2;  //线性图表2

    /**
     * The position of each id here is the index its button passes to setBtnStatu, so reordering
     * this array changes which button gets highlighted.
     */
    int[] mBtnId = new int[]{R.id.turnover_txt_today,R.id.turnover_txt_tommorow,R.id.turnover_txt_seven,R.id.turnover_txt_thirty};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_turnover);
        initWidget();
    }

    private void initWidget() {
        // 初始化控件
        setParam();
        setView();
        setViewInput();
        setViewClik();
    }

    /**
     * This must run before setView, because setLineChart calls setInitLine on both adapters and
     * would throw a NullPointerException if they were still null.
     */
    private void setParam() {
        lineChartAdapter1 = new LineChartAdapter("营业额");
        lineChartAdapter2 = new LineChartAdapter("订单数");
    }


    private void setView() {
        setLineChart();
        // The charts are set up once before this loop, and the loop only attaches listeners, so no
        // button is highlighted until the first click.
        for (int i = 0; i < mBtnId.length; i++) {
            setBtnClick(i);
        }
    }

    private void setViewInput() {
    }

    private void setViewClik() {
        // Tapping the back arrow closes this activity through finish().
        ImageView imgBack = (ImageView) findViewById(R.id.home_turnover_img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //初始化线性图表
    private void setLineChart(){
        lineChart1 = (LineChart) findViewById(R.id.home_turnover_pch_data1);
        lineChart2 = (LineChart) findViewById(R.id.home_turnover_pch_data2);

        lineChartAdapter1.setInitLine(lineChart1);
        lineChartAdapter2.setInitLine(lineChart2);
    }

    /**
     * Each listener captures its own postion, so a click on the third button calls setBtnStatu(2).
     */
    private void setBtnClick(int postion) {
        TextView mTvBtn = (TextView) findViewById(mBtnId[postion]);
        mTvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBtnStatu(postion);
            }
        });
    }

    @SuppressLint("ResourceType")
    public void setBtnStatu(int agent) {
        for (int i = 0; i < mBtnId.length; i++) {
            if(agent==i){
                ((TextView) this.findViewById(mBtnId[i])).setTextColor(getResources().getColor(R.color.color_108EE9));
                ((TextView) this.findViewById(mBtnId[i])).setBackgroundDrawable(getResources().getDrawable(R.xml.layerlist_tab_order));
            }else {
                ((TextView) this.findViewById(mBtnId[i])).setTextColor(getResources().getColor(R.color.color_999999));
                ((TextView) this.findViewById(mBtnId[i])).setBackgroundColor(getResources().getColor(R.color.color_white));
            }
        }
    }
}
