/*
 * Every wait here compares Robolectric's global latest-dialog and latest-toast registers, and the
 * latest started intent, with their state before an action. Each wait runs the main looper by
 * polling with a deadline. customersShop seeds the service and chains into as, then on, then
 * click. open and close build and detach screens. notice reads the text of the last showing
 * dialog. shows draws a view into a bitmap and scans a region of it for an exact pixel colour.
 */
package com.aldato.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldato.aunify.login.ALogin;
import com.aldato.b.R;
import com.aldato.data.db.TokenDBManager;

import com.example.shopservice.ShopService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

// Signs in through the real ALogin against the running ShopService (e.g. seeded by openShop): as() answers the Intent of the screen the approval state routes to, or null when a notice()/toast refused it; click() does the same for any view, open() starts an Intent's screen, close() takes it away, until() runs the main looper (5 s at most).
public final class SignIn {

    /** The phone of the shop whose customers, orders, cards and comments stubs/server/shopdata.json holds. */
    public static final String SHOP_PHONE = "13800138000";

    /** Opens that shop in the stand-in (ShopService.openShop) and signs it in: answers what as() answers. */
    public static Intent customersShop() {
        // The shop is opened first so that the sign-in finds an account with this password and
        // name.
        ShopService.openShop(SHOP_PHONE, "abc123", "青桐车坊");
        return as(SHOP_PHONE, "abc123");
    }

    public static Intent as(String account, String password) {
        // Each call builds a new login screen.
        return on(login(), account, password);
    }

    /** A login screen whose startup request has answered (the device token NetTool fetches is stored). */
    public static ALogin login() {
        ALogin login = Robolectric.buildActivity(ALogin.class).setup().get();
        // A login screen counts as ready only once its startup request has stored a non-empty
        // device token.
        until(() -> !new TokenDBManager(login).getZMUToken().isEmpty());
        return login;
    }

    public static Intent on(ALogin login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        return click(login, R.id.login_sign);
    }

    public static Intent click(Activity screen, int viewId) {
        // The latest dialog and toast are captured before the tap, so only a new one, compared by
        // identity, ends the wait.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Toast toast = ShadowToast.getLatestToast();
        screen.findViewById(viewId).performClick();
        Intent[] started = new Intent[1];
        // The wait ends on the first of three events: a started activity, a new dialog that shows
        // notice text, or a new toast. On a refusal or after the 5 s timeout, started[0] is null,
        // because the last poll stored null. A returned intent is consumed from the shadow.
        until(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null
                || ShadowDialog.getLatestDialog() != dialog && notice() != null || ShadowToast.getLatestToast() != toast);
        return started[0];
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // The checked exception is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Takes a screen's window away, as leaving it does: a screen that sent an SMS code keeps a countdown thread ticking
     * for a minute, whose updates of a still attached view would run in a later test's setup and fail it.
     */
    public static void close(Activity screen) {
        // removeViewImmediate detaches the decor at once, so later countdown updates no longer
        // reach an attached view.
        screen.getWindowManager().removeViewImmediate(screen.getWindow().getDecorView());
    }

    /** The text of the notice dialog (NoticeDialog) showing last, or null. */
    public static String notice() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, and a showing dialog without that text view also
        // gives null.
        TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dialog_head_content);
        return t == null ? null : t.getText().toString();
    }

    public static boolean shows(View v, int colour) {
        return shows(v, colour, 0, 0, 1, 1);
    }

    /**
     * Whether the view, drawn (laid out at 480x240 first where its screen hides it), shows the colour within the part
     * given in fractions of its width and height. The test draws for real under @GraphicsMode(NATIVE).
     */
    public static boolean shows(View v, int colour, float left, float top, float right, float bottom) {
        // A width of 0 means the view was never laid out, so it is given a 480x240 size of its
        // own.
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 480, 240);
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The fractions are scaled to pixels. For example, left 0.5 and right 1 on a 480-wide
        // bitmap scan x from 240 to 479. Colours must match exactly, with no tolerance.
        for (int x = (int) (left * b.getWidth()); x < right * b.getWidth(); x++) {
            for (int y = (int) (top * b.getHeight()); y < bottom * b.getHeight(); y++) {
                if (b.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean until(BooleanSupplier done) {
        // The deadline is wall-clock time. Each round idles the main looper and sleeps 20 ms so
        // worker threads can post. A timeout returns false instead of throwing.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption is rethrown as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
        return true;
    }
}
