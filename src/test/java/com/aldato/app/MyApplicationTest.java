/*
 * Checks that starting the application under Robolectric fills the shared state the screens read:
 * Common's context, its type, the user preferences, the push channel id, the local SQL store and
 * the car brand library, and that NetworkStateService is started.
 */
package com.aldato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.aldato.data.Common;
import com.aldato.data.ResDBManagerData;
import com.tools.net.NetworkStateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void onCreateSetsUpWhatTheScreensRead() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // Idling the main looper first runs whatever onCreate posted, so the checks below see the
        // finished start-up.
        shadowOf(Looper.getMainLooper()).idle();

        // assertSame rather than assertEquals: Common must hold the very object the runtime
        // created, not an equal one.
        assertSame(app, Common.mCnt);
        assertNotNull(Common.type);
        assertSame(Common.UserPre, app.getSharedPreferences(Common.SP_USER, 0));
        // the push stand-in bound, and its channel id waits for the login under sp_channelid
        String channel = Common.UserPre.getString(Common.PF_CHANNLE, null);
        assertTrue(channel != null && !channel.isEmpty());
        // the local store is open on its own tables
        Common.PushChannel_ID = channel;
        // The channel is put into Common before isInsertChannel, so getChannel reading back the
        // same value shows the table was written and read.
        Common.mSQL.isInsertChannel();
        assertEquals(channel, Common.mSQL.getChannel());
        // the car brand library was copied where ResDBManagerData reads it
        assertTrue(new ResDBManagerData(app).getBrand().contains("大众"));

        // getNextStartedService hands out recorded start requests in order, so NetworkStateService
        // must be the first service the application started.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NetworkStateService.class.getName(), service.getComponent().getClassName());
    }
}
