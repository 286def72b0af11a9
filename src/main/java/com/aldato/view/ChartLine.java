/*
 * Compound view that inflates a layout holding a line chart and two count labels, then styles and
 * fills the chart in one call. A caller builds it through the two-argument constructor, which
 * binds the views, and then calls StartChart. StartChart stores the typeface, runs isChartLine to
 * configure the chart and load its data, writes the two counts and stamps the title with today's
 * date. isChartLine reads the typeface field, so calling it directly before StartChart styles the
 * axes with a null typeface.
 */
package com.aldato.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelin.data.charts.LineChart;
import com.obdelin.data.components.Legend;
import com.obdelin.data.components.XAxis;
import com.obdelin.data.components.YAxis;
import com.obdelin.data.custom.MyMarkerView;
import com.obdelin.data.data.LineData;
import com.obdelin.data.utils.ValueFormatter;
import com.aldato.b.R;
import com.aldato.data.Common;

import java.text.DecimalFormat;
import java.util.Calendar;

public class ChartLine extends RelativeLayout {

    private TextView mNCount;
    private TextView mYCount;
    private LineChart mChartLine;
    private Context mContext;

    private Typeface tf;
    public ChartLine(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates view_chart_line and binds the chart and the labels; the other
     * two leave those fields null, so StartChart needs a view built this way.
     */
    public ChartLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_chart_line , this, true);
        mChartLine = (LineChart) findViewById(R.id.chart_line_chart);
        mNCount = (TextView) findViewById(R.id.chart_line_today_sum);
        mYCount = (TextView) findViewById(R.id.chart_line_yestday_sum);
        mContext = context;
    }

    public ChartLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * One formatter per view, given to the left axis for its labels.
     */
    ValueFormatter custom = new MyValueFormatter();

    /**
     * Formats values as whole numbers grouped by thousands, with the separator taken from the
     * default locale: 1234567f becomes "1,234,567" and 1234.6f becomes "1,235".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,###,###");
        }

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value);
        }
    }

    /**
     * Applies the full chart setup and hands pData to the chart; the left axis is pinned to the
     * range 0 to MaxCount instead of being fitted to the data.
     */
    public void isChartLine(LineData pData, String pContext ,int MaxCount){

        mChartLine.setDescription("");
        mChartLine.setNoDataTextDescription("");
        mChartLine.setNoDataText("\u6682\u65e0\u6570\u636e");
         mChartLine.setHighlightEnabled(true);
        mChartLine.setTouchEnabled(true);
        mChartLine.setDragDecelerationFrictionCoef(0.9f);
        mChartLine.setDragEnabled(true);
        mChartLine.setScaleEnabled(true);
        // 绘制图表的背景

         mChartLine.setDrawGridBackground(false);
        mChartLine.setHighlightPerDragEnabled(true);

        // enable pinch zoom to avoid scaling x- and y-axis separately
          mChartLine.setPinchZoom(true);

        // 設置图表的背景顏色
          mChartLine.setBackgroundColor(Color.WHITE);

         // This later call turns touch off again, so the drag, zoom and highlight settings above
         // only matter if touch is enabled again.
         mChartLine.setTouchEnabled(false);
         mChartLine.setData(pData);

        // 建立標籤視圖

        MyMarkerView mv = new MyMarkerView(mContext,
                R.layout.custom_marker_view);

        // 設置Marker

          mChartLine.setMarkerView(mv);

        // The legend is hidden here and the right axis below, so only the bottom x axis and the
        // left axis are drawn.
        Legend l =  mChartLine.getLegend();
        l.setEnabled(false);

        XAxis xAxis = mChartLine.getXAxis();
        xAxis.setTypeface(tf);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.GRAY);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis =  mChartLine.getAxisLeft();
        leftAxis.setTypeface(tf);
        leftAxis.setTextColor(Color.GRAY);
        leftAxis.setValueFormatter(custom);
        leftAxis.setAxisMaxValue(MaxCount);
        leftAxis.setAxisMinValue(0);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridLineWidth(1);

        YAxis rightAxis =  mChartLine.getAxisRight();
        rightAxis.setTypeface(tf);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setEnabled(false);

    }

    /**
     * YCount goes to mYCount and NCount to mNCount as plain decimal text, and the title shows the
     * current date in yyyy.MM.dd form.
     */
    public void StartChart(Typeface tf, LineData pData, String pContext,int YCount,int NCount,int MaxCount){
        // Stored before isChartLine runs, because that method styles the axes with this field.
        this.tf = tf;
        isChartLine(pData, pContext,MaxCount);
        mNCount.setText(NCount+"");
        mYCount.setText(YCount + "");
        TextView time_t = (TextView) findViewById(R.id.all_title);
        time_t.setText(Common.ConverLongToTime(Calendar.getInstance().getTimeInMillis(), "yyyy.MM.dd"));

    }
}
