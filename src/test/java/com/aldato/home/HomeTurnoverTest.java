/*
 * Builds the turnover activity with native graphics and checks each of its two line charts for a
 * single 22-entry series with x running 0 to 21 and y in [0, 180). It then clicks one period tab
 * and checks the tab colours, and finally clicks the back image. All checks share one built
 * activity, so the back click has to come last because it finishes the screen.
 */
package com.aldato.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.testing.SignIn;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: the turnover screen, its two line charts (fed by LineChartAdapter) and its period tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTurnoverTest {

    @Test
    public void chartsDrawTheirSeriesAndTabsSwitch() {
        HomeTurnover screen = Robolectric.buildActivity(HomeTurnover.class).setup().get();
        // Both chart ids go through the same checks. A chart with no data would fail at getData()
        // with a null pointer rather than an assertion.
        for (int id : new int[] {R.id.home_turnover_pch_data1, R.id.home_turnover_pch_data2}) {
            LineChart chart = screen.findViewById(id);
            // one series: 22 points at x 0..21 with values from 0 up to 180, drawn as a black line on white
            assertEquals(1, chart.getData().getDataSetCount());
            ILineDataSet set = chart.getData().getDataSetByIndex(0);
            assertEquals(22, set.getEntryCount());
            for (int i = 0; i < 22; i++) {
                Entry e = set.getEntryForIndex(i);
                // A delta of 0 demands exact positions, so entry i must sit at x = i. The y check
                // below is half-open: 0 passes and 180 does not.
                assertEquals(i, e.getX(), 0);
                assertTrue(e.getY() >= 0 && e.getY() < 180);
            }
            assertTrue(SignIn.shows(chart, Color.BLACK));
        }

        // a period tab lights up alone
        int[] tabs = {R.id.turnover_txt_today, R.id.turnover_txt_tommorow, R.id.turnover_txt_seven, R.id.turnover_txt_thirty};
        screen.findViewById(R.id.turnover_txt_seven).performClick();
        for (int i = 0; i < 4; i++) {
            // Index 2 of tabs is the seven-day tab that was clicked, so only it must carry
            // 0xFF108EE9. The other three, such as index 0 for today, must carry 0xFF999999.
            assertEquals(i == 2 ? 0xFF108EE9 : 0xFF999999, ((TextView) screen.findViewById(tabs[i])).getCurrentTextColor());
        }
        // The back click only requests finishing, so isFinishing is what can be observed.
        screen.findViewById(R.id.home_turnover_img_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
