/*
 * Tests service notices. The main tab screen, opened with the intent from SignIn.customersShop,
 * starts one ServiceNotice per pending notice, and notices() collects those intents keyed by the
 * NoticeBean title. The single test opens the plain notice and the merchant-agreement notice from
 * those intents and agrees to the agreement. It then calls notices() again, so agreeing must
 * change what the next main screen receives. ServiceCompact is checked last, once with the plain
 * notice's intent and once with an empty intent.
 */
package com.aldato.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.child.MainTab;
import com.aldato.jsonbean.msg.NoticeBean;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** Job 5: the notices the main screen opens, agreeing to the merchant agreement, and the agreement screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceNoticeTest {

    /**
     * The main-screen intent is reused by every notices() call, so each run opens MainTab for the
     * same shop.
     */
    private Intent main;

    @Before
    public void setUp() throws Exception {
        ShopService.start();
        main = SignIn.customersShop();
    }

    @After
    public void tearDown() {
        ShopService.stop();
    }

    /** Opens the main screen and answers the notices it opens, by title. */
    private Map<String, Intent> notices(int count) {
        ActivityController<MainTab> tab = Robolectric.buildActivity(MainTab.class, main).setup();
        Map<String, Intent> found = new HashMap<>();
        // Notices start only after the main screen's requests are answered, so started activities
        // are drained repeatedly until exactly count titles are seen. A repeated title overwrites
        // its entry instead of adding one.
        assertTrue(SignIn.until(() -> {
            for (Intent i; (i = shadowOf(tab.get()).getNextStartedActivity()) != null; ) {
                found.put(((NoticeBean) i.getSerializableExtra("notice")).getTitle(), i);
            }
            return found.size() == count;
        }));
        // The controller is torn down so that a later notices() call works with a new MainTab and
        // its own queue of started activities.
        tab.pause().stop().destroy();
        return found;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void agreeingToTheAgreementEndsItsNotice() {
        // Two notices are expected at first: the plain business notice and the agreement update.
        Map<String, Intent> open = notices(2);

        // a plain notice: "通知" with one button "好"
        Activity plain = Robolectric.buildActivity(ServiceNotice.class, open.get("春节营业通知")).setup().get();
        assertEquals("通知", text(plain, R.id.all_title));
        assertEquals("好", text(plain, R.id.msg_notice_btn_sure));
        assertEquals(View.GONE, plain.findViewById(R.id.msg_notice_btn_cancel).getVisibility());

        // the merchant agreement: it can't be left with back, only agreed to
        Activity cont = Robolectric.buildActivity(ServiceNotice.class, open.get("商家服务协议更新")).setup().get();
        assertEquals("商家协议", text(cont, R.id.all_title));
        assertEquals("平台佣金规则已更新，请阅读并同意新版商家服务协议。", text(cont, R.id.msg_notice_txt_content));
        // onKeyDown returning true while the activity is not finishing means back is consumed on
        // the agreement notice.
        assertTrue(cont.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(cont.isFinishing());
        cont.findViewById(R.id.msg_notice_btn_sure).performClick();
        // The button label is read after the click. Closing is awaited because it does not happen
        // within the click itself.
        assertEquals("同意", text(cont, R.id.msg_notice_btn_sure));
        assertTrue(SignIn.until(cont::isFinishing));

        // once agreed it no longer comes up; the other notice still does
        assertEquals(java.util.Set.of("春节营业通知"), notices(1).keySet());

        // the agreement screen shows a notice as "协议" and closes with either button
        Activity compact = Robolectric.buildActivity(ServiceCompact.class, open.get("春节营业通知")).setup().get();
        // ServiceCompact gets the plain notice's intent, yet titles itself 协议 and shows the notice
        // title in its own text field.
        assertEquals("协议", text(compact, R.id.all_title));
        assertEquals("春节营业通知", text(compact, R.id.msg_notice_txt_titla));
        compact.findViewById(R.id.msg_notice_btn_cancel).performClick();
        assertTrue(compact.isFinishing());

        // harmless mistake: opened without a notice, the agreement screen closes at once
        assertTrue(Robolectric.buildActivity(ServiceCompact.class).setup().get().isFinishing());
    }
}
