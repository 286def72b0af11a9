/*
 * Compound view with a ring-shaped pie chart and three labels for a total, a finished percentage
 * and an unfinished percentage. StartChart configures the chart through isChartPie, then scans the
 * shared Common.ADatas list for entries whose stat date matches today, using isCompareTime to test
 * each one. The center text and the labels are both set only when such an entry exists; otherwise
 * they keep what the chart or the layout already had.
 */
package com.aldato.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelin.data.charts.PieChart;
import com.obdelin.data.components.Legend;
import com.obdelin.data.data.PieData;
import com.aldato.b.R;
import com.aldato.data.Common;

import java.util.Calendar;

public class ChartPie extends RelativeLayout {

    private PieChart mChartPie;

    public ChartPie(Context context) {
        super(context);

    }

    /**
     * Formats pNewTime with the day-only pattern and parses that text back, then compares exactly,
     * so pOldTime matches only if it holds the value this same round trip yields.
     */
    public boolean isCompareTime(long pNewTime, long pOldTime) {
        long new_time = Common.ConvertTimeToLong(Common.ConverLongToTime(pNewTime, "yyyy-MM-dd"), "yyyy-MM-dd");
        if (new_time == pOldTime) {
            return true;
        }
        return false;
    }

    /**
     * Only this constructor inflates view_chart_pie and binds mChartPie; the other two leave it
     * null.
     */
    public ChartPie(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_chart_pie , this, true);
        mChartPie = (PieChart) findViewById(R.id.chart_pie_chart);
        RelativeLayout mChartLine = (RelativeLayout) findViewById(R.id.relat_bg);
        //初始化动态高
        Common.changeViewSize(mChartLine);
    }

    public ChartPie(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void isChartPie(Typeface tf, PieData pData, String pContext){
        mChartPie.setUsePercentValues(true);
        mChartPie.setDescription("");
        mChartPie.setNoDataTextDescription("");
        mChartPie.setNoDataText("\u6682\u65e0\u6570\u636e");
        mChartPie.setDragDecelerationFrictionCoef(0.95f);

        // 中间文字
        mChartPie.setCenterTextTypeface(tf);

        mChartPie.setDrawHoleEnabled(true);
        mChartPie.setHoleColorTransparent(true);

        mChartPie.setTransparentCircleColor(Color.WHITE);
        mChartPie.setTransparentCircleAlpha(110);

        mChartPie.setHoleRadius(61f);
        mChartPie.setTransparentCircleRadius(0f);

        mChartPie.setDrawCenterText(true);

        mChartPie.setRotationAngle(270);
        // 触摸旋转
        mChartPie.setRotationEnabled(false);

        long date1 = 0;

        Calendar c = Calendar.getInstance();
        date1 = c.getTimeInMillis();

        // Every match sets the same center text, so duplicate entries change nothing; if no entry
        // is dated today, the center text is never set here.
        for (int i = 0; i < Common.ADatas.size(); i++) {
            if(isCompareTime(date1,Common.ADatas.get(i).getStatDate())){
                mChartPie.setCenterText("\u5b8c\u6210\u6570\u91cf\u6bd4");
            }
        }

        mChartPie.setCenterTextColor(getResources().getColor(R.color.gray));
        mChartPie.setCenterTextSize(20f);

        mChartPie.setData(pData);
        // Passing null clears any highlighted slice before the redraw.
        mChartPie.highlightValues(null);
        mChartPie.invalidate();
        // The legend is positioned and spaced but then disabled, so these settings only show if it
        // is enabled again.
        Legend l = mChartPie.getLegend();
                l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
     }

    public void StartChart(Typeface tf, PieData pData, String pContext){
        isChartPie(tf, pData, pContext);
        long date1 = 0;

        Calendar c = Calendar.getInstance();
        date1 = c.getTimeInMillis();

        // Each entry dated today overwrites all three labels, so with duplicates the last one in
        // the list is what stays shown.
        for (int i = 0; i < Common.ADatas.size(); i++) {
            if(isCompareTime(date1,Common.ADatas.get(i).getStatDate())){
                TextView All = (TextView) findViewById(R.id.chart_pie_total);
                TextView finish = (TextView) findViewById(R.id.chart_pie_finish);
                TextView notfinish = (TextView) findViewById(R.id.chart_pie_wdd);
                All.setText(Common.ADatas.get(i).getTotalOrder()+"");
                // 百分比四舍五入到整数
                finish.setText((int) ((1.0f*Common.ADatas.get(i).getFinishOrder()/Common.ADatas.get(i).getTotalOrder()+0.005)*100)+"%");
                // Adding 0.005 before scaling adds half a percent, so the int cast rounds half up:
                // with 3 total and 2 finished, (0.6667 + 0.005) * 100 = 67.17 shows as 67%, and
                // the unfinished (0.3333 + 0.005) * 100 = 33.83 shows as 33%. A total of 0 makes
                // the float division NaN or infinite, which the cast turns into 0 or an int
                // extreme.
                notfinish.setText((int)((1.0f*(Common.ADatas.get(i).getTotalOrder()-Common.ADatas.get(i).getFinishOrder())/Common.ADatas.get(i).getTotalOrder()+0.005)*100)+"%");
            }
        }
    }
}
