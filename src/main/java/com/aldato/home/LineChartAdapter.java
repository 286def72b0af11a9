/*
 * Sets up an MPAndroidChart LineChart and fills it with one dashed black line of random sample
 * values. setInitLine has to be called first, because it stores the chart in a field that the
 * x-axis, y-axis and data helpers all read, and it calls them in that order. The title becomes the
 * legend label of the dataset. When setInitLine is called again on a chart that already holds
 * data, it replaces the values of the chart's first dataset instead of adding a new one.
 */
package com.aldato.home;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

public class LineChartAdapter {
    LineChart lineChart;  //线性图表
    XAxis xAxis;    //X轴
    YAxis yLAxis;    //左Y轴
    YAxis yRAxis;    //右Y轴
    /**
     * The no-argument constructor keeps this default legend label.
     */
    String title = "营业额";

    public LineChartAdapter(){
    }
    public LineChartAdapter(String title){
        this.title = title;
    }

    /**
     * Turns on touch, drag, scaling and pinch zoom, hides the description text, and places the
     * legend at the top left before the axes and data are configured.
     */
    public void setInitLine(LineChart mLineChart){
        lineChart = mLineChart;
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(true);        //是否可以触摸
        lineChart.setDrawGridBackground(false); //是否显示表格颜色
        lineChart.setDragEnabled(true);         // 是否可以拖拽
        lineChart.setScaleEnabled(true);        // 是否可以缩放

        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(true);

        lineChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        lineChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        // Axes are configured before the data is set, and setLineXY runs last because it reads the
        // legend after the data exists.
        setLineXAxis(); //设置X轴
        setLineYAxis(); //设置Y轴
        setLineXY();      //设置XY轴数据
    }

    //设置X轴
    private void  setLineXAxis(){
        xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
    }
    //设置Y轴
    private void  setLineYAxis(){
        // Only the left axis stays enabled, so the right axis draws neither labels nor grid lines.
        yRAxis = lineChart.getAxisRight();
        yLAxis = lineChart.getAxisLeft();

        yRAxis.setEnabled(false);
        yLAxis.setEnabled(true);
        yLAxis.enableGridDashedLine(10f, 10f, 0f);

        //最大最小值
        yLAxis.setAxisMaximum(200);
        yLAxis.setAxisMinimum(2);
    }

    // 限制线设置
    private void  setLineLimit(){
        LimitLine ll = new LimitLine(9f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);

        LimitLine ll1 = new LimitLine(150f, "Upper Limit");
        ll1.setLineWidth(4f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);

        LimitLine ll2 = new LimitLine(-30f, "Lower Limit");
        ll2.setLineWidth(4f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll2.setTextSize(10f);

        yRAxis.setDrawLimitLinesBehindData(true);
        xAxis.setDrawLimitLinesBehindData(true);

        yRAxis.addLimitLine(ll1);
        yRAxis.addLimitLine(ll2);
    }

    private void  setLineXY(){
        // add data
        int count = 45;
        float range = 180;
        setInitData(count,range);

        // draw points over time
        lineChart.animateX(500);

        // get the legend (only possible after setting data)
        Legend l = lineChart.getLegend();
        // draw legend entries as lines
        l.setForm(Legend.LegendForm.LINE);
    }

    private void setInitData(int count, float range) {
        ArrayList<Entry> values = new ArrayList<>();
        // Each point gets its loop index as x and a random y of Math.random() * range.
        for (int i = 0; i < count/2; i++) {
            values.add(new Entry(i, (float) (Math.random() * range)));
        }
        LineDataSet set1;
        // If the chart already has a dataset, its values are swapped in place and change notices
        // are sent to the dataset, then the data object, then the chart, so that minimum and
        // maximum values are recalculated before the next draw.
        if (lineChart.getData() != null &&
                ((LineData) lineChart.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet) ((LineData) lineChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            ((LineData) lineChart.getData()).notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, title);

            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            // black lines and points
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);

            // customize legend entry
            set1.setFormLineWidth(1f);
            // The dash pattern here (10 on, 5 off) matches the dashed line set by
            // enableDashedLine, so the legend sample looks like the plotted line.
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // text size of values
            set1.setValueTextSize(9f);

            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set1.setDrawFilled(false);
            // The fill baseline is the left axis minimum (2 after setLineYAxis). Filling is
            // switched off just above, so this has effect only if setDrawFilled is turned on.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return lineChart.getAxisLeft().getAxisMinimum();
                }
            });
            set1.setMode(LineDataSet.Mode.LINEAR);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            lineChart.setData(data);
        }
    }
}
