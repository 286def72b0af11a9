package com.aldato.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.aldato.b.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the turnover screen, its two line charts (fed by LineChartAdapter) and its period tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTurnoverTest {

    @Test
    public void chartsGetTheirSeriesAndTabsSwitch() {
        HomeTurnover screen = Robolectric.buildActivity(HomeTurnover.class).setup().get();
        int[] charts = {R.id.home_turnover_pch_data1, R.id.home_turnover_pch_data2};
        String[] titles = {"营业额", "订单数"};
        for (int c = 0; c < 2; c++) {
            LineChart chart = screen.findViewById(charts[c]);
            // one series named after the chart: 22 points at x 0..21 with values from 0 up to 180
            assertEquals(1, chart.getData().getDataSetCount());
            LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(0);
            assertEquals(titles[c], set.getLabel());
            assertEquals(22, set.getEntryCount());
            for (int i = 0; i < 22; i++) {
                Entry e = set.getEntryForIndex(i);
                assertEquals(i, e.getX(), 0);
                assertTrue(e.getY() >= 0 && e.getY() < 180);
            }
            assertEquals(LineDataSet.Mode.LINEAR, set.getMode());
            assertFalse(set.isDrawFilledEnabled());
            // the fill line follows the left axis, which alone is shown, from 2 to 200
            assertEquals(2f, set.getFillFormatter().getFillLinePosition(set, chart), 0);
            assertFalse(chart.getAxisRight().isEnabled());
            assertEquals(200f, chart.getAxisLeft().getAxisMaximum(), 0);
            assertFalse(chart.getDescription().isEnabled());
            assertEquals(Legend.LegendForm.LINE, chart.getLegend().getForm());
            assertEquals(Legend.LegendHorizontalAlignment.LEFT, chart.getLegend().getHorizontalAlignment());
        }

        // a period tab lights up alone
        int[] tabs = {R.id.turnover_txt_today, R.id.turnover_txt_tommorow, R.id.turnover_txt_seven, R.id.turnover_txt_thirty};
        screen.findViewById(R.id.turnover_txt_seven).performClick();
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 2 ? 0xFF108EE9 : 0xFF999999, ((TextView) screen.findViewById(tabs[i])).getCurrentTextColor());
        }
        screen.findViewById(R.id.home_turnover_img_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
