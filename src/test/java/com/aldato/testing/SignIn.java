package com.aldato.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.aldato.aunify.login.ALogin;
import com.aldato.b.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

// Signs in through the real ALogin (ShopService running, e.g. seeded by openShop) and answers the Intent of the screen the approval state routes to, or null when a notice dialog (notice()) refused it; until() runs the main looper for at most 5 s.
public final class SignIn {

    public static Intent as(String account, String password) {
        return on(Robolectric.buildActivity(ALogin.class).setup().get(), account, password);
    }

    public static Intent on(ALogin login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_sign).performClick();
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null || notice() != null);
        return started[0];
    }

    /** The text of the notice dialog (NoticeDialog) showing last, or null. */
    public static String notice() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dialog_head_content);
        return t == null ? null : t.getText().toString();
    }

    public static boolean until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }
}
