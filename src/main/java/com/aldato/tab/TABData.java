/*
 * Draws a screen of business charts from the shared day records in Common.ADatas. It shows a line
 * chart of today's and yesterday's hourly orders, a pie of today's finished versus open orders, a
 * bar chart of today's hourly sales, and a ChartView that compares yesterday with the day before
 * on orders, score and browses. A record is matched to a day by cutting a timestamp to its
 * yyyy-MM-dd day and comparing it with getStatDate, and hourly values are read from the record's
 * HourStat JSON under keys such as "9:order" or "9:sales". The line and bar builders both add to
 * the YCount, NCount and LineMaxCount fields, which isChartAll clears before redrawing all four
 * charts. isLoadStat refills Common.ADatas from the network and triggers that redraw once a
 * data-tab click has set Common.mStatFlag and installed the static listener.
 */
package com.aldato.tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.obdelin.data.charts.BarChart;
import com.obdelin.data.components.Legend;
import com.obdelin.data.components.Legend.LegendForm;
import com.obdelin.data.components.Legend.LegendPosition;
import com.obdelin.data.components.XAxis;
import com.obdelin.data.components.XAxis.XAxisPosition;
import com.obdelin.data.components.YAxis;
import com.obdelin.data.components.YAxis.AxisDependency;
import com.obdelin.data.components.YAxis.YAxisLabelPosition;
import com.obdelin.data.data.BarData;
import com.obdelin.data.data.BarDataSet;
import com.obdelin.data.data.BarEntry;
import com.obdelin.data.data.Entry;
import com.obdelin.data.data.LineData;
import com.obdelin.data.data.LineDataSet;
import com.obdelin.data.data.PieData;
import com.obdelin.data.data.PieDataSet;
import com.obdelin.data.highlight.Highlight;
import com.obdelin.data.utils.PercentFormatter;
import com.obdelin.data.utils.ValueFormatter;
import com.aldato.b.KSFunction;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.sql.DataBean;
import com.aldato.view.ChartLine;
import com.aldato.view.ChartPie;
import com.aldato.view.ChartView;
import com.aldato.view.ChartView.setOnChartValueListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TABData extends Activity{

	private int mIndex = 0;
	private ChartLine mChartLine;
	private ChartPie mChartPie;
	private BarChart mChartBar;
	private ChartView mChartView;
	private List<Button> mButtons;
	/**
	 * Totals and peak gathered while the data is built: setLineData adds yesterday's hourly orders
	 * to YCount and today's to NCount, setBarData also adds today's sales to NCount, and both
	 * raise LineMaxCount to the largest value they see.
	 */
	private int YCount = 0;
	private int NCount = 0 ;
	private int LineMaxCount = 0;
	
	/**
	 * Converts the time to a yyyy-MM-dd string and back, which drops the time of day, so two times
	 * on the same calendar day give the same value.
	 */
	public long isConvertDate(long pTime){
		return Common.ConvertTimeToLong(Common.ConverLongToTime(pTime, "yyyy-MM-dd"),"yyyy-MM-dd");
	}
	
	/**
	 * True only when pNewTime, cut to its day in the same way as isConvertDate, equals pOldTime
	 * exactly, so a stat date stored at any other moment of the day never matches. Every chart
	 * builder uses this to pick the record for today, yesterday or the day before.
	 */
	public boolean isCompareTime(long pNewTime , long pOldTime){
		if(Common.ConvertTimeToLong(Common.ConverLongToTime(Long.valueOf(pNewTime), "yyyy-MM-dd"),"yyyy-MM-dd").longValue() == pOldTime){
			return true;
		}
		return false;
	}
	
	/**
	 * Builds the pie from today's records: each matching record with a non-zero total adds two
	 * entries at x 0 and 1, the finished share and the open share, colored by the two colors
	 * below. With no matching record the data set is empty; a second matching record would add two
	 * more entries.
	 */
	private PieData setPieData() {

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		Calendar c = Calendar.getInstance();
		long date1 = c.getTimeInMillis();
		int i = 0 ;
		for (i= 0 ; i < Common.ADatas.size(); i++) 
			if(isCompareTime(date1, Common.ADatas.get(i).getStatDate()) && Common.ADatas.get(i).getTotalOrder() != 0){
				// The slice values are fractions of the total order count, e.g. 30 finished of 120
				// gives 0.25 and 0.75. Records with a total of zero are skipped, because float
				// division would give NaN or Infinity.
				yVals1.add(new Entry((float) Common.ADatas.get(i).getFinishOrder()/Common.ADatas.get(i).getTotalOrder(), 0));
				yVals1.add(new Entry((float) (Common.ADatas.get(i).getTotalOrder() - Common.ADatas.get(i).getFinishOrder())/Common.ADatas.get(i).getTotalOrder(), 1));
			}
		ArrayList<String> xVals = new ArrayList<String>();

		// The x labels cycle through Common.mParties, one per slice entry.
		for (i = 0; i < yVals1.size(); i++)
			xVals.add(Common.mParties[i % Common.mParties.length]);

		PieDataSet dataSet = new PieDataSet(yVals1, "数据报表结果");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(getResources().getColor(R.color.ks60c9f9));
		colors.add(getResources().getColor(R.color.ksea8157));

		dataSet.setColors(colors);
		dataSet.setSliceSpace(0f);
		
		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(13f);
		data.setValueTextColor(Color.WHITE);
		data.setValueTypeface(tf);
		data.setHighlightEnabled(true);
		return data;
	}
	
	/**
	 * Reads Common.ADatas at call time through setPieData, so the pie only shows data that is
	 * already loaded.
	 */
	public void isChartPie(){
		mChartPie.StartChart(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"), setPieData(), "");
	}
	
	/**
	 * Drops one leading U+FEFF byte order mark, which would otherwise stay as an invisible first
	 * character; null and empty input come back unchanged.
	 */
	public static final String removeBOM(String data) {
		if (TextUtils.isEmpty(data)) {
			return data;
		}
		if (data.startsWith("\ufeff")) {
			return data.substring(1);
		} else {
			return data;
		}
	}
	
	/**
	 * Builds today's and yesterday's hourly order lines over one shared window of hours, in two
	 * passes over Common.ADatas. The first pass measures, for each day, how many hours are missing
	 * before the first and after the last ":order" key. The window then starts at the smaller
	 * leading gap and ends before the smaller trailing gap, so both lines fit. The second pass
	 * adds one entry per window hour and adds the counts to the fields.
	 */
	private LineData setLineData(int count) {
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		ArrayList<Entry> yVals2 = new ArrayList<Entry>();
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		int mFCountN = 0;
		int mTCountN = 0;
		int mFCountT = 0;
		int mTCountT = 0;
		int mFCount = 0;
		int i = 0;
		boolean mCountFlag = true;
		
		Calendar c = Calendar.getInstance();
		long date1 = c.getTimeInMillis();
		c.add(Calendar.DAY_OF_YEAR, -1);
		long date2 = c.getTimeInMillis();
		
		try {
			// mCountFlag stays true until the first hour that has a key, so earlier misses count
			// as the leading gap; after any present hour the trailing counter is reset, so it ends
			// up counting only the misses after the last present hour. Example: today's keys at
			// hours 9 to 20 give mFCountN 9 and mTCountN 3, while a day with no keys gives a
			// leading gap of count and a trailing gap of 0.
			for (i = 0; i < Common.ADatas.size(); i++) 
				if(isCompareTime(date1, Common.ADatas.get(i).getStatDate())){
					if(Common.ADatas.get(i).getHourStat() != null){
						JSONObject  jsonObjectNow =  new JSONObject(Common.ADatas.get(i).getHourStat());
						for(int j = 0; j < count;j++)
							if(jsonObjectNow.has(j+":order")){
								mCountFlag = false;
								mTCountN = 0;
							}else{
								if(mCountFlag){
									mFCountN ++;
								}else{
									mTCountN ++;
								}
							}
					}
					// Reset for each record so the next record's scan starts in the leading state.
					mCountFlag = true;
				}else if(isCompareTime(date2, Common.ADatas.get(i).getStatDate())){
					if(Common.ADatas.get(i).getHourStat() != null){
						JSONObject  jsonObjectYet =  new JSONObject(Common.ADatas.get(i).getHourStat());
						for(int j = 0; j < count;j++)
							if(jsonObjectYet.has(j+":order")){
								mCountFlag = false;
								mTCountT = 0;
							}else{
								if(mCountFlag){
									mFCountT ++;
								}else{
									mTCountT ++;
								}
							}
					}
					mCountFlag = true;
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The smaller leading gap keeps the earlier-starting day from being cut off; a day with no
		// record keeps its gap at 0, which pins the window to hour 0. Example: today from hour 9
		// and yesterday from hour 8 give mFCount 8.
		if(mFCountN < mFCountT){
			mFCount = mFCountN ;
		}else{
			mFCount = mFCountT ;
		}
		// Likewise the smaller trailing gap, so neither day's last hour is cut off.
		int mTCount = mTCountN < mTCountT ? mTCountN : mTCountT;
		
		try {
			for (i = 0; i < Common.ADatas.size(); i++) 
				if(isCompareTime(date1, Common.ADatas.get(i).getStatDate())){
					if(Common.ADatas.get(i).getHourStat() != null){
						JSONObject  jsonObjectNow =  new JSONObject(Common.ADatas.get(i).getHourStat());
						// The window spans from mFCount up to, but not including, 24 - mTCount.
						// With mFCount 8 and mTCount 3, it plots hours 8..20 at x = 0..12.
						for(int j = 0; j < 24 - mTCount - mFCount;j++)
							if(jsonObjectNow.has((j+mFCount)+":order")){
								// A missing hour inside the window gets a zero point, so both
								// lines have one point per x and stay aligned.
								yVals1.add(new Entry(jsonObjectNow.getInt((j+mFCount)+":order"), j));
								// NCount, YCount and LineMaxCount are fields; isChartAll clears
								// them before each drawing.
								NCount += jsonObjectNow.getInt((j+mFCount)+":order");
								if(LineMaxCount < jsonObjectNow.getInt((j+mFCount)+":order"))
									LineMaxCount = jsonObjectNow.getInt((j+mFCount)+":order");
							}else
								yVals1.add(new Entry(0, j));
					}
				}else if(isCompareTime(date2, Common.ADatas.get(i).getStatDate())){
					if(Common.ADatas.get(i).getHourStat() != null){
						JSONObject  jsonObjectYet =  new JSONObject(Common.ADatas.get(i).getHourStat());
						for(int j = 0; j < 24 - mTCount - mFCount;j++)
							if(jsonObjectYet.has((j+mFCount)+":order")){
								yVals2.add(new Entry(jsonObjectYet.getInt((j+mFCount)+":order"), j));
								// Yesterday's orders go to YCount rather than NCount, but
								// LineMaxCount is shared, so the peak covers both lines.
								YCount += jsonObjectYet.getInt((j+mFCount)+":order");
								if(LineMaxCount < jsonObjectYet.getInt((j+mFCount)+":order"))
									LineMaxCount = jsonObjectYet.getInt((j+mFCount)+":order");
							}
							else
								yVals2.add(new Entry(0, j));
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Both sets use the left axis so they share one scale, and values are not drawn on the
		// points.
		LineDataSet set1 = new LineDataSet(yVals1, "今日");
		set1.setAxisDependency(AxisDependency.LEFT);
		set1.setColor(getResources().getColor(R.color.ks60c9f9));
		set1.setLineWidth(1.2f);
		set1.setCircleSize(4.5f);
		set1.setCircleColor(Color.GRAY);
		set1.setFillAlpha(65);
		set1.setDrawValues(false);
		dataSets.add(set1);
		
		LineDataSet set2 = new LineDataSet(yVals2, "昨天");
		set2.setAxisDependency(AxisDependency.LEFT);
		set2.setColor(getResources().getColor(R.color.ksea8157));
		set2.setLineWidth(1.2f);
		set2.setCircleSize(4.5f);
		set2.setCircleColor(Color.GRAY);
		set2.setFillAlpha(65);
		set2.setDrawValues(false);
		dataSets.add(set2);

		// One label per window position, shifted by mFCount to the real hour, e.g. "8" through
		// "22" when the window covers hours 8 to 22.
		ArrayList<String> xVals = new ArrayList<String>();
		for (i = 0; i < 24 - mTCount - mFCount; i++)
			xVals.add(""+(i+mFCount));

		LineData data = new LineData(xVals, dataSets);
		data.setValueTextColor(Color.BLACK);
		data.setValueTextSize(9f);

		return data;
	}
	
	
	public void isChartLine(){
		// Java evaluates the arguments from left to right, so setLineData(24) fills YCount, NCount
		// and LineMaxCount before they are read; reordering the arguments would pass the zeroed
		// values. The last argument is one more than the peak, e.g. 15 for a peak of 14.
		mChartLine.StartChart(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"), setLineData(24), "",YCount,NCount,LineMaxCount+1);
	}
	
	/**
	 * Fills mChartBar directly with today's hourly sales. Like setLineData, it trims the hours
	 * before the first and after the last ":sales" key, but it measures only today's record, so
	 * the bars cover today's active hours.
	 */
	private void setBarData(int count , float range ) {
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		int mFCountN = 0;
		int mTCountN = 0;
		int i = 0;
		boolean mCountFlag = true;
		int BarMaxCount = 0;
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		
		Calendar c = Calendar.getInstance();
		long date1 = c.getTimeInMillis();
		
		try {
			for (i= 0; i < Common.ADatas.size(); i++) 
				if(isCompareTime(date1, Common.ADatas.get(i).getStatDate())){
					if(Common.ADatas.get(i).getHourStat() != null){
						JSONObject  jsonObjectNow =  new JSONObject(Common.ADatas.get(i).getHourStat());
						for(int j = 0; j < count;j++)
							if(jsonObjectNow.has(j+":sales")){
								mCountFlag = false;
								mTCountN = 0;
							}else{
								if(mCountFlag){
									mFCountN ++;
								}else{
									mTCountN ++;
								}
							}
					}
					mCountFlag = true;
				}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Example: sales keys from hour 10 to 21 give mFCountN 10 and mTCountN 2, and so labels
		// "10" to "21" at x 0 to 11.
		ArrayList<String> xVals = new ArrayList<String>();
		
		for (i= 0; i < count - mFCountN- mTCountN; i++)
			xVals.add(""+(i+mFCountN));
		try {
			for (i= 0; i < Common.ADatas.size(); i++) 
				if(isCompareTime(date1, Common.ADatas.get(i).getStatDate())){
					if(Common.ADatas.get(i).getHourStat() != null){
						JSONObject  jsonObjectNow =  new JSONObject(Common.ADatas.get(i).getHourStat());
						for(int j = 0; j < count - mFCountN - mTCountN ;j++)
							if(jsonObjectNow.has((j+mFCountN)+":sales")){
								// Sales are also added to NCount, but isChartAll draws the line
								// chart first, so ChartLine has already received its totals by
								// this point.
								yVals1.add(new BarEntry(jsonObjectNow.getInt((j+mFCountN)+":sales"), j));
								NCount += jsonObjectNow.getInt((j+mFCountN)+":sales");
								if(LineMaxCount < jsonObjectNow.getInt((j+mFCountN)+":sales")){
									LineMaxCount = jsonObjectNow.getInt((j+mFCountN)+":sales");
									// BarMaxCount is raised only inside the LineMaxCount check, so
									// it takes a sales value only when that value also exceeds
									// every order and sales value seen so far.
									if(BarMaxCount < jsonObjectNow.getInt((j+mFCountN)+":sales"))
										BarMaxCount = jsonObjectNow.getInt((j+mFCountN)+":sales");
								}
							}
							else
								yVals1.add(new BarEntry(0, j));
					}
					// Only the first record that matches today is drawn; the break keeps later
					// ones from adding a second run of bars at the same x positions.
					break;
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// create a dataset and color the highest bar differently
		int[] mColors = new int[yVals1.size()];
		
		BarDataSet set1 = new BarDataSet(yVals1, "销售金额");
		set1.setBarSpacePercent(35f);
		
		// The color array is indexed like yVals1: bars equal to BarMaxCount get 0xff808080 and all
		// others 0xffc6c6c6.
		for(i = 0 ; i < yVals1.size();i++){
				if(BarMaxCount == yVals1.get(i).getVal()){
					mColors[i]= 0xff808080; 
				}else{
					mColors[i]= 0xffc6c6c6; 
				}
				set1.setColors(mColors);
		}
		
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);
		data.setValueTextSize(10f);
		data.setValueTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
		// The data is set on the chart here instead of being returned, unlike the other builders.
		mChartBar.setData(data);
	}
	
	
	/**
	 * Sets the chart's look before filling it: touch is off, the right axis and legend are hidden,
	 * and the left axis prints values through MyValueFormatter. setBarData runs last, so the data
	 * goes onto the configured chart.
	 */
	public void isChartBar(){
		mChartBar.setDrawBarShadow(false);
		mChartBar.setDrawValueAboveBar(true);
		mChartBar.setDescription("");
		mChartBar.setNoDataTextDescription("");
		mChartBar.setNoDataText("暂无数据");
		// if more than 60 entries are displayed in the chart, no values will be
		// drawn
		mChartBar.setMaxVisibleValueCount(60);
		// scaling can now only be done on x- and y-axis separately
		mChartBar.setPinchZoom(false);
		mChartBar.setTouchEnabled(false);
		
		mChartBar.setDrawGridBackground(false);

		XAxis xAxis = mChartBar.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
		xAxis.setDrawGridLines(false);
		xAxis.setSpaceBetweenLabels(1);

		ValueFormatter custom = new MyValueFormatter();

		YAxis leftAxis = mChartBar.getAxisLeft();
		leftAxis.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
		leftAxis.setLabelCount(8, false);
		leftAxis.setValueFormatter(custom);
		leftAxis.setGridColor(0x80808080);
		leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceTop(15f);
		leftAxis.setDrawGridLines(false);

		YAxis rightAxis = mChartBar.getAxisRight();
		rightAxis.setDrawGridLines(false);
		rightAxis.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
		rightAxis.setLabelCount(8, false);
		rightAxis.setValueFormatter(custom);
		rightAxis.setSpaceTop(15f);
		rightAxis.setEnabled(false);
		
		Legend l = mChartBar.getLegend();
		l.setPosition(LegendPosition.BELOW_CHART_LEFT);
		l.setForm(LegendForm.SQUARE);
		l.setFormSize(9f);
		l.setTextSize(11f);
		l.setXEntrySpace(4f);
		l.setEnabled(false);
	
		setBarData(24, 400);
	}
	
	/**
	 * Builds a two-bar comparison for one measure chosen by index: 0 for total orders, 1 for
	 * score, 2 for browses. Yesterday's record goes at x 1 under Common.mMonths[1] and the day
	 * before's at x 0 under mMonths[0]. Any other index adds no entries, though the progress is
	 * still set.
	 */
	private BarData setHoriBarData(int count, float range, int index) {
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		ArrayList<String> xVals = new ArrayList<String>();
		xVals.add(Common.mMonths[0]);
		xVals.add(Common.mMonths[1]);
		
		Calendar c = Calendar.getInstance();
		// date1 is yesterday and date2 the day before, so today's record is not shown here.
		c.add(Calendar.DAY_OF_YEAR, -1);
		long date1 = c.getTimeInMillis();
		c.add(Calendar.DAY_OF_YEAR, -1);
		long date2 = c.getTimeInMillis();
		for (int i = 0; i < Common.ADatas.size(); i++)
			if(isCompareTime(date1, Common.ADatas.get(i).getStatDate())){
				switch (index) {
				case 0:
					// A single record in Common.ADatas means there is no day-before record, so a
					// zero bar is added at x 0 to keep two bars. Example: one record with 42
					// orders gives 0 at x 0 and 42 at x 1.
					if(Common.ADatas.size() == 1){
						yVals1.add(new BarEntry(0, 0));
						yVals1.add(new BarEntry(Common.ADatas.get(i).getTotalOrder(), 1));
					}else{
						yVals1.add(new BarEntry(Common.ADatas.get(i).getTotalOrder(), 1));
					}
					break;
				case 1:
					if(Common.ADatas.size() == 1){
						yVals1.add(new BarEntry(0, 0));
						yVals1.add(new BarEntry(Common.ADatas.get(i).getScore().floatValue(), 1));
					}else{
						yVals1.add(new BarEntry(Common.ADatas.get(i).getScore().floatValue(), 1));
					}
					break;
				case 2:
					if(Common.ADatas.size() == 1){
						yVals1.add(new BarEntry(0, 0));
						yVals1.add(new BarEntry(Common.ADatas.get(i).getBrowse(), 1));
					}else{
						yVals1.add(new BarEntry(Common.ADatas.get(i).getBrowse(), 1));
					}
					break;
				}
				// Progress is yesterday's orders as a whole percent of browses, cut off by the int
				// cast: 50 orders over 200 browses gives 25. With zero browses the double quotient
				// is Infinity, or NaN when orders are also zero, and the cast turns these into
				// Integer.MAX_VALUE or 0. Each of the three calls from isChartView sets the same
				// value.
				mChartView.setProgress((int)((Common.ADatas.get(i).getTotalOrder()*1.0/Common.ADatas.get(i).getBrowse())*100));
			}else if(isCompareTime(date2, Common.ADatas.get(i).getStatDate())){
				switch (index) {
				case 0:
					yVals1.add(new BarEntry(Common.ADatas.get(i).getTotalOrder(), 0));
					break;
				case 1:
					yVals1.add(new BarEntry(Common.ADatas.get(i).getScore().floatValue(), 0));
					break;
				case 2:
					yVals1.add(new BarEntry(Common.ADatas.get(i).getBrowse(), 0));
					break;

				}
			}
		
		// The two colors are applied to the two bars in order, and bar space 0 makes the bars
		// touch.
		BarDataSet set1 = new BarDataSet(yVals1, "");
		set1.setColors(new int[]{getResources().getColor(R.color.ks60c9f9),getResources().getColor(R.color.ksea8157)});
		set1.setBarSpacePercent(0f);
		set1.setDrawValues(false);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);
		data.setValueTextSize(10f);
		data.setValueTypeface(tf);
		
		return data;
	}
	
	/**
	 * setMax(100) matches the percentage passed to setProgress. StartChart receives the order,
	 * score and browse comparisons in that order, and the value-selected listener does nothing.
	 */
	public void isChartView(){

		mChartView.setMax(100);
		mChartView.setCricleColor(getResources().getColor(R.color.ksc9c8c8));
		mChartView.setTextSize(30);
		mChartView.setTextColor(getResources().getColor(R.color.gray));
		mChartView.setCricleProgressColor(getResources().getColor(R.color.ks60c9f9));
		
		mChartView.StartChart(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"), setHoriBarData(2, 300,0),setHoriBarData(2, 300,1),setHoriBarData(2, 300,2), "");

		mChartView.setOnChartValueSelectedClick(new setOnChartValueListener() {
			
			@Override
			public void onChartValue(Entry e, int dataSetIndex, Highlight h) {
			}
		});
	}
	
    /**
     * Prints axis values with thousands grouping and no fraction digits; DecimalFormat rounds
     * half-even by default, so 1234567.8 becomes "1,234,568".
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
	 * Binds the four chart fields; this must run before isChartAll uses them. Only the line chart
	 * starts visible, and the other three stay GONE.
	 */
	public void isChar(){
		mChartLine = (ChartLine) findViewById(R.id.data_chart_line);
		mChartPie = (ChartPie) findViewById(R.id.data_chart_pie);
		mChartBar = (BarChart) findViewById(R.id.data_chart_bar);
		mChartView = (ChartView) findViewById(R.id.data_chart_hori_bar);
		mChartLine.setVisibility(View.VISIBLE);
		mChartPie.setVisibility(View.GONE);
		mChartBar.setVisibility(View.GONE);
		mChartView.setVisibility(View.GONE);
	}
	
	/**
	 * Gives the button at pIndex white text and a background chosen by position: area1 for the
	 * first, area4 for index 3 and area2 for any other. All other buttons get a transparent
	 * background and 0xff60c9f9 text; an index outside the list just resets every button.
	 */
	public void isButton(int pIndex){
		for(int i = 0 ; i < mButtons.size();i++){
			if(i == pIndex){
				if(pIndex == 0){
					mButtons.get(pIndex).setBackgroundResource(R.drawable.data_selected_area1);
					mButtons.get(pIndex).setTextColor(Color.WHITE);
				}else if(pIndex == 3){
					mButtons.get(pIndex).setBackgroundResource(R.drawable.data_selected_area4);
					mButtons.get(pIndex).setTextColor(Color.WHITE);
				}else{
					mButtons.get(pIndex).setBackgroundResource(R.drawable.data_selected_area2);
					mButtons.get(pIndex).setTextColor(Color.WHITE);
				}
			}else{
				mButtons.get(i).setBackgroundColor(Color.TRANSPARENT);
				mButtons.get(i).setTextColor(0xff60c9f9);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_data);
		
		Common.changeViewSize((RelativeLayout)findViewById(R.id.data_bg));
		isChar();
		isChartAll();
	}
	
	/** 用 Common.ADatas 画出四个图表; 累计的计数先清零 */
	private void isChartAll(){
		// Needed because setLineData and setBarData only add to these fields; without the reset
		// each redraw would build on the last totals.
		YCount = NCount = LineMaxCount = 0;
		isChartLine();
		isChartPie();
		isChartBar();
		isChartView();
	}
	
	/**
	 * Installs the static listener that redraws this activity's charts after the next successful
	 * stat load; it ignores the status and text it receives. Each call replaces the previous
	 * listener.
	 */
	public void setBCRCallBack(){
		mStatListen = new NetUrlDataDeal.OnResponStatusListen() {
			
			@Override
			public void OnResponSstatus(boolean statu, String string) {
				isChartAll();
			}
		};
	}
	
	/** 等待经营数据的数据页, Common.mStatFlag 置位时通知 */
	private static NetUrlDataDeal.OnResponStatusListen mStatListen;
	
	/** 经营数据 (stat) 存入 Common.ADatas */
	public static void isLoadStat(Context pContext){
		// Failures are ignored, so the previous records stay in place. On success the list is
		// replaced in full, and the redraw fires only if a data-tab click has set mStatFlag and a
		// listener is installed.
		new NetUrlDataDeal().sendInfoStat(pContext, new NetUrlDataDeal.OnStatListen() {
			
			@Override
			public void OnStatFail(String msg) {
			}
			
			@Override
			public void OnStatSuccel(List<DataBean> list) {
				Common.ADatas.clear();
				Common.ADatas.addAll(list);
				if(Common.mStatFlag && mStatListen != null){
					mStatListen.OnResponSstatus(true, "");
				}
			}
		});
	}
	
	/**
	 * Registers the tab listener again on every resume. Only a data-tab click acts: it sets
	 * Common.mStatFlag and installs the redraw listener, so the next isLoadStat result reaches
	 * this activity.
	 */
	public void initCallBack(){
		KSFunction.setTabListen(new KSFunction.OnKSFunctionListen() {

			@Override
			public void onOrderClick() {
			}
			
			@Override
			public void onHomeClick() {
			}
			
			@Override
			public void onDataClick() {
				Common.mStatFlag = true;
				setBCRCallBack();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		initCallBack();
	}

	@Override
	protected void onDestroy() {
		// Clears the static listener so that a later stat load no longer calls into this destroyed
		// activity, and the static field no longer keeps the activity reachable.
		mStatListen = null;
		super.onDestroy();
	}
	
	private Typeface tf;
	
}
