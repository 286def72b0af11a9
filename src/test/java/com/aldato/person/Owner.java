/*
 * Helpers every shop owner test here calls, chained in a fixed order: the Intent from signIn can
 * be opened with open, and from then on next follows the app from one screen to the one it
 * started. open builds a real activity through Robolectric, started reads the queue of Intents a
 * screen has started, and next opens what started returns. Each wait goes through await, so a
 * condition that never holds fails the test instead of being skipped. The text, toast, notice and
 * dialog helpers read or tap what the screens show, and row and pullUp work the pull-to-refresh
 * lists.
 */
package com.aldato.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldato.testing.SignIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

// Steps the shop owner's page tests share: the shop that owns the customers' data signed in through ALogin, screens
// opened from the Intent the app starts, bounded waits, texts, toasts and a finger's pull on a list.
public final class Owner {
    /**
     * Tests pass this to ShopService.lastSmsCode to read the SMS code sent to the signed-in shop.
     */
    public static final String PHONE = SignIn.SHOP_PHONE;

    /** Answers the Intent of the main tabs ALogin opens. */
    public static Intent signIn() {
        Intent main = SignIn.customersShop();
        // Fails the test's setup when sign-in yields no Intent, so later steps never run against a
        // shop that is not signed in.
        assertNotNull(main);
        return main;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass changes and returns the caller's own Intent, so afterwards it names this type;
        // setup() takes the activity through create, start and resume before get() returns it.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /** The screen this one started last, which must be of the type, opened. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // started takes Intents off the queue of `from` one at a time, so two calls of next on the
        // same screen follow its started screens in order, as SettingsTest does for
        // AboutVersionMenu and then AboutContent.
        return open(type, started(from, type));
    }

    public static Intent started(Activity from, Class<?> type) {
        // A one-element array lets the lambda keep the Intent it polled, since a local that a
        // lambda captures must be effectively final.
        Intent[] i = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so the first one started after the
        // last read is taken; if it is for another screen, the check below fails on it.
        await(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    public static void await(BooleanSupplier done) {
        // A false answer from SignIn.until becomes a test failure here.
        assertTrue(SignIn.until(done));
    }

    public static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if no view has that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static void awaitToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text does not end
        // the wait once a newer toast has replaced it; equals copes with a null toast text.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void awaitNotice(String text) {
        await(() -> text.equals(SignIn.notice()));
    }

    /** Clicks a view of the dialog showing last. */
    public static void tapDialog(int id) {
        // With no dialog shown yet, d is null and the next line throws.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
    }

    public static View row(ListView list, int position) {
        // A null convertView gives the adapter no view to reuse, so each call asks for the row
        // afresh; a click must go on the view this call returned.
        return list.getAdapter().getView(position, null, list);
    }

    /** A finger pulls the list (a PullToRefreshListView) up from its end, far enough to load more. */
    public static void pullUp(View list) {
        // Gives the list a 480 by 800 pixel size and position, so the touch points below fall
        // inside it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 160; both moves and the release come at y 10, an upward drag
        // of 150 pixels followed by lifting the finger.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 160, 0));
        for (int a : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, a, 20, 10, 0));
        }
    }
}
