/*
 * Keeps every ActivityController it builds in one static list, so a screen can later be paused,
 * resumed or destroyed by its Activity alone. It also wraps the field reads and writes that the
 * tests repeat. The list outlives a single test and is emptied only by closeAll, so a class that
 * opens screens here must call it after each test.
 */
package com.aldato.b;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.aldato.data.db.TokenDBManager;
import com.aldato.testing.SignIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

// The older screens in tests: open() starts a screen and closeAll() (in @After) destroys them all, as leaving the app
// would; as() signs in on KSLogin and answers the Intent of the screen it routes to (null when a notice refused it).
final class OldScreens {

    /**
     * Holds the controllers in opening order; closeAll walks the list backwards.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The class comes from the Intent's component, so any Intent a click answers can be
        // opened. setup runs create, start and resume. A class that is not an Activity fails in
        // asSubclass.
        ActivityController<?> c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
        screens.add(c);
        return (T) c.get();
    }

    static <T extends Activity> T open(Class<T> screen) throws ClassNotFoundException {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The screen comes back to the front (onPause, onResume). */
    static void resume(Activity screen) {
        // Screens are matched by identity, so a screen not opened here is silently skipped.
        for (ActivityController<?> c : screens) {
            if (c.get() == screen) {
                c.pause().resume();
            }
        }
    }

    static void closeAll() {
        // Newest first, so screens are destroyed the way a back stack unwinds.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
    }

    /** A login screen whose startup request has answered (NetTool holds a device token). */
    static KSLogin login() throws Exception {
        KSLogin login = open(KSLogin.class);
        // Polls the token store that the login's startup request fills, so a sign-in is not tried
        // before a device token exists.
        SignIn.until(() -> !new TokenDBManager(login).getZMUToken().isEmpty());
        return login;
    }

    static Intent as(String account, String password) throws Exception {
        KSLogin login = login();
        type(login, R.id.login_account, account);
        type(login, R.id.login_password, password);
        return SignIn.click(login, R.id.login_sign);
    }

    /** Runs the action (a tap) and answers the screen it starts, waiting for the answer of its request. */
    static Intent started(Activity screen, Runnable action) {
        action.run();
        Intent[] next = new Intent[1];
        // Polls because the next screen starts only after the tap's request is answered.
        // getNextStartedActivity takes the Intent off the queue, and the result is null if nothing
        // starts within the wait.
        SignIn.until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
