/*
 * Sets opening hours and rest times through the app's screens against a ShopService that starts
 * and stops around each test, with Owner signing in first. BusinessTimeSet first shows the stored
 * 09:00–18:00, refuses a closing time before the opening time and finishes only on valid hours.
 * TABPersonal then shows the new hours. TimeSetup builds its slot list from those hours, and its
 * switches are flipped in edit mode. A fresh TimeSetup proves the states were stored. The helpers
 * hours, flip and rests read and drive the switch's tag.
 */
package com.aldato.person.timesetup;

import static com.aldato.person.Owner.await;
import static com.aldato.person.Owner.awaitToast;
import static com.aldato.person.Owner.open;
import static com.aldato.person.Owner.row;
import static com.aldato.person.Owner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.child.TABPersonal;
import com.aldato.person.Owner;
import com.example.shopservice.ShopService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpeningHoursTest {

    @Before
    public void start() throws Exception {
        ShopService.start();
        Owner.signIn();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /** Job 2: hours set on BusinessTimeSet (closing before opening refused); a rest day, afternoon and hour on TimeSetup; read back. */
    @Test
    public void hoursAndRestTimesAreSetAndReadBack() {
        BusinessTimeSet set = open(BusinessTimeSet.class);
        await(() -> "09:00".equals(text(set, R.id.hmst_txt_start)));
        assertEquals("18:00", text(set, R.id.hmst_txt_end));
        // An opening time of 20:00 after a closing time of 08:00 is refused, and the screen does
        // not finish.
        hours(set, "20:00", "08:00");
        awaitToast("营业开始时间须早于结束时间");
        assertFalse(set.isFinishing());
        hours(set, "08:00", "20:00");
        await(set::isFinishing);
        TABPersonal me = open(TABPersonal.class);
        await(() -> "营业时间：08:00-20:00".equals(text(me, R.id.home_txt_time)));

        TimeSetup time = open(TimeSetup.class);
        ListView list = time.findViewById(R.id.person_timesetup_list);
        // today: 上午 and its hours 08..11, 下午 and its hours 12..19
        await(() -> list.getAdapter().getCount() == 14);
        assertEquals("上午", text(row(list, 0), R.id.timesetup_item_time));
        assertEquals("08:00-09:00", text(row(list, 1), R.id.timesetup_item_time));
        assertEquals("下午", text(row(list, 5), R.id.timesetup_item_time));
        assertEquals("19:00-20:00", text(row(list, 13), R.id.timesetup_item_time));
        // The tomorrow switch stays hidden until edit mode; entering it also changes the edit
        // button's text.
        assertEquals(View.INVISIBLE, time.findViewById(R.id.person_timesetup_swi_tommorow).getVisibility());
        time.findViewById(R.id.person_timesetup_txt_edit).performClick();
        assertEquals("保存", text(time, R.id.person_timesetup_txt_edit));
        // the day's switch turns the tab to that day: tomorrow rests, all of it
        flip(time.findViewById(R.id.person_timesetup_swi_tommorow));
        await(() -> rests(row(list, 0)) && rests(row(list, 13)));
        // Back on today's tab the afternoon header is still on. Switching it off turns off its
        // hours too, as row 6 shows.
        time.findViewById(R.id.person_timesetup_lin_today).performClick();
        assertFalse(rests(row(list, 5)));
        flip(row(list, 5));
        await(() -> rests(row(list, 6)));
        // Only the first morning hour, 08:00-09:00, is switched off; the morning header stays on.
        flip(row(list, 1));

        TimeSetup back = open(TimeSetup.class);
        ListView again = back.findViewById(R.id.person_timesetup_list);
        // The read-back expects: afternoon header and its last hour off, morning hour 1 off,
        // morning header and hour 2 on, today's switch on, and tomorrow's switch and all its rows
        // off.
        await(() -> again.getAdapter().getCount() == 14 && rests(row(again, 5)));
        assertTrue(rests(row(again, 1)) && rests(row(again, 13)));
        assertFalse(rests(row(again, 0)) || rests(row(again, 2)));
        assertFalse(rests(back.findViewById(R.id.person_timesetup_swi_today)));
        assertTrue(rests(back.findViewById(R.id.person_timesetup_swi_tommorow)));
        back.findViewById(R.id.person_timesetup_lin_tommorow).performClick();
        assertTrue(rests(row(again, 0)) && rests(row(again, 13)));
    }

    /**
     * Both time fields are written directly instead of through a picker, then continue is tapped.
     */
    private static void hours(BusinessTimeSet set, String open, String close) {
        ((TextView) set.findViewById(R.id.hmst_txt_start)).setText(open);
        ((TextView) set.findViewById(R.id.hmst_txt_end)).setText(close);
        set.findViewById(R.id.hmst_txt_continu).performClick();
    }

    /** Taps the switch in this view (a NewSwitchButton or a list row). */
    private static void flip(View v) {
        v.findViewById(R.id.new_switch_img_bg).performClick();
    }

    /** The switch in this view is off: the time rests. */
    private static boolean rests(View v) {
        // The switch keeps its state as a Boolean tag on its background image, and false means
        // off. A view with no tag would fail on unboxing.
        return !(Boolean) v.findViewById(R.id.new_switch_img_bg).getTag();
    }
}
