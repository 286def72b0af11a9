/*
 * Tests the hour and minute wheel dialog that BusinessTimeSet opens from its start and end time
 * fields, with ShopService running, one shop opened and its owner signed in. open clicks a field,
 * idles the main looper so the dialog shows and lays out, and takes the two wheels from the latest
 * dialog. drag and raw touch events then turn the wheels. Confirming must write the picked time
 * into the field, cancelling must leave it unchanged, and the save button must finish the screen.
 */
package com.widget.pickcustom.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.person.timesetup.BusinessTimeSet;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;
import com.widget.pickcustom.lib.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The hour and minute wheels (OptionsPickerView) that BusinessTimeSet opens on its opening and closing times. */
@RunWith(RobolectricTestRunner.class)
public class CustPickRelateTest {

    @Before
    public void start() throws Exception {
        ShopService.start();
        // The shop is opened with the same phone and password that SignIn.as then uses.
        ShopService.openShop("13900000001", "secret1", "洗车小店");
        SignIn.as("13900000001", "secret1");
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    private static String text(BusinessTimeSet set, int id) {
        return ((TextView) set.findViewById(id)).getText().toString();
    }

    /** The picker opened from the time field, laid out, with its wheels (hours, minutes). */
    private static WheelView[] open(BusinessTimeSet set, int field) {
        set.findViewById(field).performClick();
        // Idling shows the dialog and gives the wheels a height, which drag and the taps divide
        // into rows.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup wheels = ShadowDialog.getLatestDialog().findViewById(R.id.optionspicker);
        return new WheelView[]{(WheelView) wheels.getChildAt(0), (WheelView) wheels.getChildAt(1)};
    }

    /** A finger down on the wheel's centre row, moved by rows (negative: up), and lifted. */
    private static void drag(WheelView wheel, float rows) {
        // Five rows are taken as visible, so a row is a fifth of the height and the middle of the
        // centre row is at half the height. On a 500 px wheel, rows = -2 moves the finger from 250
        // to 50.
        float row = wheel.getHeight() / 5f, from = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All three events share downTime t and are 50 ms apart, so the wheel sees one short
        // gesture.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, from + rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, from + rows * row, 0));
    }

    /**
     * Job: the wheels open on the time shown; a drag on the hours and a tap on the minute row below the centre give
     * the time the field shows on 确定 (取消 leaves it), and the screen saves it.
     */
    @Test
    public void pickedTimeGoesToItsField() {
        BusinessTimeSet set = Robolectric.buildActivity(BusinessTimeSet.class).setup().get();
        // The saved times load asynchronously, and waiting for 09:00 makes the picker open on hour
        // 9.
        assertTrue(SignIn.until(() -> "09:00".equals(text(set, R.id.hmst_txt_start))));
        WheelView[] start = open(set, R.id.hmst_txt_start);
        assertEquals(9, start[0].getCurrentItem());
        // Moving the finger up two rows scrolls the hours on from 9 to 11.
        drag(start[0], -2);
        float row = start[1].getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        // The centre row spans 2 to 3 rows from the top, so a tap at 3.5 rows hits the middle of
        // the row below it and moves the minutes from 00 to 01.
        start[1].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 3.5f * row, 0));
        start[1].dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 3.5f * row, 0));
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.pick_rgsettime_txt_sure).performClick();
        assertFalse(picker.isShowing());
        assertEquals("11:01", text(set, R.id.hmst_txt_start));

        WheelView[] end = open(set, R.id.hmst_txt_end);
        assertEquals(18, end[0].getCurrentItem());
        // Moving the finger down three rows would turn 18 into 15, but cancel must drop that.
        drag(end[0], 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_rgsettime_txt_cancel).performClick();
        assertEquals("18:00", text(set, R.id.hmst_txt_end));
        // Saving must end with the activity finishing, so wait for it rather than checking at
        // once.
        set.findViewById(R.id.hmst_txt_continu).performClick();
        assertTrue(SignIn.until(set::isFinishing));
    }
}
