/*
 * Robolectric tests of the start-up path: each runs the KSMain splash until it starts a screen and
 * checks which screen that is. The cases are a first start (the guide, whose page tap opens login,
 * and again after the guide is rebuilt from saved state), a later start with a stored user and
 * shop (the main tabs), and a stored start whose version differs from the app's (the guide again).
 * storeStart writes the first-start flag and the stored version, so it has to run before
 * afterSplash for the splash to see them.
 */
package com.aldato.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.aldato.aunify.login.ALogin;
import com.aldato.child.MainTab;
import com.aldato.data.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KSMainTest {

    /**
     * Runs the splash through its delay and answers the screen it opens. The splash's worker thread, which prepares and
     * quits a looper of its own, has ended before the main looper runs, so no looper changes beside the test's.
     */
    private static Intent afterSplash() throws InterruptedException {
        KSMain splash = Robolectric.setupActivity(KSMain.class);
        splash.mThread.join();
        // Polls in 100 ms steps at most 100 times, about 10 seconds of looper time, and stops once
        // the splash has started a screen; if nothing starts by then the result is null and the
        // caller's getComponent call throws.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void storeStart(boolean firstStart, String version) {
        Context app = RuntimeEnvironment.getApplication();
        // The first-start flag lives in its own preferences file and the version in
        // Common.UserPre; commit writes both synchronously, so they are in place before the splash
        // is built.
        app.getSharedPreferences(Common.SP_SIGN_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(Common.SP_SIGN_NAME_FLAG, firstStart).commit();
        Common.UserPre.edit().putString("version", version).commit();
    }

    @Test
    public void firstStartShowsTheGuideAndATapThereOpensLogin() throws Exception {
        Intent guide = afterSplash();
        assertEquals(KSGuide.class.getName(), guide.getComponent().getClassName());

        KSGuide screen = Robolectric.buildActivity(KSGuide.class, guide).setup().get();
        // Runs the work that setup posted to the main looper, so the pager's first page exists as
        // child 0 before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) screen.findViewById(R.id.guide_Vpager)).getChildAt(0).performClick();
        assertEquals(ALogin.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // the guide is not shown again
        assertEquals(ALogin.class.getName(), afterSplash().getComponent().getClassName());

        // rebuilt from its saved state (rotated, or the process restored): the page still leads on
        ActivityController<KSGuide> shown = Robolectric.buildActivity(KSGuide.class, guide).setup();
        Bundle saved = new Bundle();
        // Takes the first guide through pause and stop before saving its state, then destroys it,
        // so that only the rebuilt guide is left to open login.
        shown.pause().stop().saveInstanceState(saved).destroy();
        KSGuide rebuilt = Robolectric.buildActivity(KSGuide.class, guide).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) rebuilt.findViewById(R.id.guide_Vpager)).getChildAt(0).performClick();
        assertEquals(ALogin.class.getName(), shadowOf(rebuilt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithAStoredUserAndShopOpensTheMainTabs() throws Exception {
        // Stores the app's current version with the first-start flag off, so the splash goes past
        // the guide to the stored user and shop.
        storeStart(false, Common.getVersion());
        Common.setUserFlag(true);
        Common.setPFString(Common.PF_USERID, "10001");
        Common.setPFString(Common.PF_SHOPID, "20001");
        assertEquals(MainTab.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void startAfterAVersionChangeShowsTheGuideAgain() throws Exception {
        // Only the version differs from the previous test's start; the first-start flag is still
        // false, yet the splash shows the guide.
        storeStart(false, "0.9");
        assertEquals(KSGuide.class.getName(), afterSplash().getComponent().getClassName());
    }
}
