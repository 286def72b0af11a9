/*
 * Compound view with three horizontal bar charts, a Progress widget and labels for two days of
 * figures. After the two-argument constructor inflates view_chart and isInit binds the children,
 * StartChart stores the typeface and styles and loads each chart through isChartHoriBar. It then
 * fills the per-day labels from the shared Common.ADatas list: entries dated yesterday go to the
 * labels whose ids end in _t, and entries dated the day before go to those ending in _y. The
 * remaining public methods pass Progress getters and setters straight through to mProgress.
 */
package com.aldato.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdelin.data.charts.HorizontalBarChart;
import com.obdelin.data.components.Legend;
import com.obdelin.data.components.XAxis;
import com.obdelin.data.components.YAxis;
import com.obdelin.data.data.BarData;
import com.obdelin.data.data.Entry;
import com.obdelin.data.highlight.Highlight;
import com.aldato.b.R;
import com.aldato.data.Common;

import java.util.Calendar;

public class ChartView extends LinearLayout {
    private HorizontalBarChart mChartHoriBarOnLine;
    private HorizontalBarChart mChartHoriBarOnApprise;
    private HorizontalBarChart mChartHoriBarOnBrower;
    private Typeface tf;

    private Progress mProgress;
    public ChartView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates and binds the children; with the other two, every chart field
     * and mProgress stay null.
     */
    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_chart, this, true);
        isInit(context);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Same day-only round trip as in ChartPie: pNewTime is formatted and parsed back, and the
     * result must equal pOldTime exactly.
     */
    public boolean isCompareTime(long pNewTime, long pOldTime) {
        long new_time = Common.ConvertTimeToLong(Common.ConverLongToTime(pNewTime, "yyyy-MM-dd"), "yyyy-MM-dd");
        if (new_time == pOldTime) {
            return true;
        }
        return false;
    }

    public void isInit(Context context) {
        mProgress = (Progress) findViewById(R.id.view_chart_progress);
        mChartHoriBarOnLine = (HorizontalBarChart) findViewById(R.id.view_chart_chart_onlien);
        mChartHoriBarOnApprise = (HorizontalBarChart) findViewById(R.id.view_chart_chart_appraise);
        mChartHoriBarOnBrower = (HorizontalBarChart) findViewById(R.id.view_chart_chart_brower);

    }

    /**
     * Configures one chart and loads pData into it, using pContext as its description; it reads
     * the tf field, so StartChart must set that first. All three axes and the legend end up
     * disabled, so the chart shows only its bars and any values drawn for them.
     */
    public void isChartHoriBar(HorizontalBarChart mChartHoriBar, BarData pData, String pContext) {
        mChartHoriBar.setNoDataTextDescription("");
        mChartHoriBar.setNoDataText("\u6682\u65e0\u6570\u636e");
        // 触摸事件
        mChartHoriBar.setTouchEnabled(false);
        // 阴影
        mChartHoriBar.setDrawBarShadow(false);
        mChartHoriBar.setDrawValueAboveBar(true);
        // 描述
        mChartHoriBar.setDescription(pContext);
        // 最多显示数值的数量
        mChartHoriBar.setMaxVisibleValueCount(60);
        mChartHoriBar.setPinchZoom(false);
        // 背景颜色
        mChartHoriBar.setDrawGridBackground(false);
        // 对图表的设置bottom left right top。x轴
        XAxis xl = mChartHoriBar.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTypeface(tf);
        // 绘制轴线
        xl.setDrawAxisLine(false);
        // 绘制网格
        xl.setDrawGridLines(false);
        // 网格宽度
        xl.setGridLineWidth(0.3f);
        xl.setDrawLabels(false);
        xl.setEnabled(false);

        YAxis yl = mChartHoriBar.getAxisLeft();
        yl.setTypeface(tf);
        yl.setDrawAxisLine(false);
        yl.setDrawGridLines(false);
        yl.setGridLineWidth(0.3f);
        // Pins the left axis minimum to 0, so bars are measured from zero even though the axis
        // itself is hidden.
        yl.setAxisMinValue(0f);
        yl.setDrawLabels(false);
        yl.setEnabled(false);

        YAxis yr = mChartHoriBar.getAxisRight();
        yr.setTypeface(tf);
        yr.setDrawAxisLine(false);
        yr.setDrawGridLines(false);
        yr.setDrawLabels(false);
        yr.setEnabled(false);

        mChartHoriBar.setData(pData);

        // 底部说明文字在哪里绘制
        mChartHoriBar.getLegend().setEnabled(false);
        // The legend is disabled both before and after these size and position settings, so they
        // have no visible effect unless it is enabled elsewhere.
        Legend l = mChartHoriBar.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        l.setEnabled(false);
    }

    /**
     * pData1 feeds mChartHoriBarOnLine, pData2 feeds mChartHoriBarOnApprise and pData3 feeds
     * mChartHoriBarOnBrower, and pContext becomes the description of all three charts.
     */
    public void StartChart(Typeface tf, BarData pData1, BarData pData2, BarData pData3, String pContext) {
        // Must come before the isChartHoriBar calls, which read this field.
        this.tf = tf;
        isChartHoriBar(mChartHoriBarOnLine, pData1, pContext);
        isChartHoriBar(mChartHoriBarOnApprise, pData2, pContext);
        isChartHoriBar(mChartHoriBarOnBrower, pData3, pContext);

        long date1 = 0;
        long date2 = 0;
        Calendar c = Calendar.getInstance();
        // add() carries over into the month and the year, so on the first day of a year date1
        // falls on the last day of the previous year; date2 comes from a second step back one day.
        c.add(Calendar.DAY_OF_YEAR, -1);
        date1 = c.getTimeInMillis();
        TextView time_t = (TextView) findViewById(R.id.view_chart_date_t);
        time_t.setText(Common.ConverLongToTime(c.getTimeInMillis(), "yyyy.MM.dd"));
        c.add(Calendar.DAY_OF_YEAR, -1);
        date2 = c.getTimeInMillis();
        time_t = (TextView) findViewById(R.id.view_chart_date_y);
        time_t.setText(Common.ConverLongToTime(c.getTimeInMillis(), "yyyy.MM.dd"));
        // Each entry is tested against yesterday first and then against the day before. A matching
        // entry overwrites that day's three labels, so with duplicates the last entry wins, and a
        // day with no entry keeps the layout's text.
        for (int i = 0; i < Common.ADatas.size(); i++) {
            if (isCompareTime(date1, Common.ADatas.get(i).getStatDate())) {

                TextView top_t = (TextView) findViewById(R.id.view_chart_chart_onlien_t);
                top_t.setText(Common.ADatas.get(i).getTotalOrder() + "");
                top_t = (TextView) findViewById(R.id.view_chart_chart_appraise_t);
                top_t.setText(Common.ADatas.get(i).getScore() + "");
                top_t = (TextView) findViewById(R.id.view_chart_chart_brower_t);
                top_t.setText(Common.ADatas.get(i).getBrowse() + "");
            } else if (isCompareTime(date2, Common.ADatas.get(i).getStatDate())) {
                TextView one = (TextView) findViewById(R.id.view_chart_chart_onlien_y);
                one.setText(Common.ADatas.get(i).getTotalOrder() + "");
                one = (TextView) findViewById(R.id.view_chart_chart_appraise_y);
                one.setText(Common.ADatas.get(i).getScore() + "");
                one = (TextView) findViewById(R.id.view_chart_chart_brower_y);
                one.setText(Common.ADatas.get(i).getBrowse() + "");
            }
        }

    }

    /**
     * Listener stored by setOnChartValueSelectedClick; it stays null until a caller sets one.
     */
    private setOnChartValueListener mListener = null;


    public void setOnChartValueSelectedClick(setOnChartValueListener listener) {
        mListener = listener;
    }

    /**
     * Callback shape for a chart selection: the selected entry, a position and the highlight.
     */
    public interface setOnChartValueListener {
        public void onChartValue(Entry e, int pos, Highlight h);

    }

    /**
     * These four pass-throughs lock on this view, so reads and writes of max and progress are
     * serialized against each other; each needs mProgress bound by the two-argument constructor.
     */
    public synchronized int getMax() {
        return mProgress.getMax();
    }
    public synchronized void setMax(int max) {
        mProgress.setMax(max);
    }
    public synchronized int getProgress() {
        return mProgress.getProgress();
    }
    public synchronized void setProgress(int progress) {
        mProgress.setProgress(progress);
    }

    /**
     * Unlike the four methods above, the colour, text and width pass-throughs are not
     * synchronized; each reads or writes mProgress directly.
     */
    public int getCricleColor() {
        return mProgress.getCricleColor();
    }

    public void setCricleColor(int cricleColor) {
        mProgress.setCricleColor(cricleColor);
    }

    public int getCricleProgressColor() {
        return mProgress.getCricleProgressColor();
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        mProgress.setCricleProgressColor(cricleProgressColor);
    }

    public int getTextColor() {
        return mProgress.getTextColor();
     }

    public void setTextColor(int textColor) {
        mProgress.setTextColor(textColor);
    }
    public float getTextSize() {
        return mProgress.getTextSize();
    }
    public void setTextSize(float textSize) {
        mProgress.setTextSize(textSize);
    }

    public float getRoundWidth() {
        return mProgress.getRoundWidth();
    }

    public void setRoundWidth(float roundWidth) {
        mProgress.setRoundWidth(roundWidth);

    }}
