/*
 * Builds MainTab from the Intent that SignIn.customersShop gives, against a ShopService started
 * per test, and checks what the screen starts and shows. That covers the notice screens, a
 * promotion dialog, the four tab specs and their radio buttons, and the dialogs raised by
 * MainTabBus events or by a pushed cancellation. Most checks read ShadowDialog.getLatestDialog, so
 * the order of steps matters. The promotion dialog is closed before any event raises another
 * dialog, and each pause and resume is what makes a pending notice show again.
 */
package com.aldato.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.child.order.TABOrder;
import com.aldato.jsonbean.msg.NoticeBean;
import com.aldato.msg.ServiceNotice;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;
import com.ralnedex.MainTabBus;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/** Job 1: the main tab screen, its four tabs, the notices it opens and the events it takes from other screens. */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    /**
     * The controller is kept so the test can drive pause and resume, and so tearDown can destroy
     * the screen.
     */
    private ActivityController<MainTab> main;

    @Before
    public void setUp() throws Exception {
        ShopService.start();
        // setup runs through resume, so the screen's requests for notices and the promotion begin
        // here.
        main = Robolectric.buildActivity(MainTab.class, SignIn.customersShop()).setup();
    }

    @After
    public void tearDown() {
        // The screen is destroyed before the server stops, even when an event has already finished
        // it.
        main.pause().stop().destroy();
        ShopService.stop();
    }

    @Test
    public void tabsSwitchNoticesOpenAndEventsArrive() {
        MainTab tab = main.get();
        // every notice not yet agreed to opens its own ServiceNotice screen
        List<String> notices = new ArrayList<>();
        // Each poll drains every started Intent, since the notices may arrive in separate answers.
        // The wait ends only when exactly two have arrived.
        assertTrue(SignIn.until(() -> {
            for (Intent i; (i = shadowOf(tab).getNextStartedActivity()) != null; ) {
                assertEquals(ServiceNotice.class.getName(), i.getComponent().getClassName());
                notices.add(((NoticeBean) i.getSerializableExtra("notice")).getTitle());
            }
            return notices.size() == 2;
        }));
        // The titles are compared as sets, so the order in which the notices arrive does not
        // matter.
        assertEquals(Set.of("商家服务协议更新", "春节营业通知"), Set.copyOf(notices));
        // the promotion picture the stand-in holds pops up; closed before the dialogs below
        assertTrue(SignIn.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lab_close) != null));
        // Closing it keeps the later getLatestDialog checks on the dialogs that the events open.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lab_close).performClick();

        // four tabs, each on its own screen, the home tab first
        ShadowTabHost host = Shadow.extract(tab.getTabHost());
        String[] tags = {"TAB_HOME", "TAB_YUYING", "TAB_ORDER", "TAB_PERSON"};
        Class<?>[] screens = {TABHome.class, TABYuYing.class, TABOrder.class, TABPersonal.class};
        String[] labels = {"首页", "服务", "订单", "我的"};
        for (int i = 0; i < 4; i++) {
            TabHost.TabSpec spec = host.getSpecByTag(tags[i]);
            assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
            assertEquals(labels[i], shadowOf(spec).getIndicatorLabel());
        }
        assertEquals("TAB_HOME", tab.getTabHost().getCurrentTabTag());

        // a tap on a radio button switches the tab and lights its button; the choice survives a pause
        RadioButton order = tab.findViewById(R.id.function_order);
        order.performClick();
        assertEquals("TAB_ORDER", tab.getTabHost().getCurrentTabTag());
        // The chosen button and the others get different text colours, compared here as ARGB ints.
        assertEquals(0xFF6E69FB, order.getCurrentTextColor());
        assertEquals(0xFF747C94, ((TextView) tab.findViewById(R.id.function_home)).getCurrentTextColor());
        // A pause and resume must keep the chosen tab.
        main.pause().resume();
        assertEquals("TAB_ORDER", tab.getTabHost().getCurrentTabTag());
        tab.findViewById(R.id.function_person).performClick();
        assertEquals("TAB_PERSON", tab.getTabHost().getCurrentTabTag());

        // an order cancelled elsewhere: a notice with its car and time, shown again on resume until confirmed
        EventBus.getDefault().post(new MainTabBus("order:cancel", "浙A·12345", "15:00-16:00"));
        // The dialog is read right after posting, so this check needs it to be showing by the time
        // post returns.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("车牌 :  浙A·12345", ((TextView) notice.findViewById(R.id.cancel_notice_txt_carnumber)).getText().toString());
        assertEquals("服务时间 :  15:00-16:00", ((TextView) notice.findViewById(R.id.cancel_notice_txt_time)).getText().toString());
        // Dismissing is not confirming, so the notice stays pending and the next resume shows a
        // new dialog.
        notice.dismiss();
        main.pause().resume();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != notice && again.isShowing());
        // Confirming clears the notice. After the next resume the latest dialog is still this same
        // object, which proves nothing new was shown.
        again.findViewById(R.id.cancel_notice_btn_ok).performClick();
        assertFalse(again.isShowing());
        main.pause().resume();
        assertSame(again, ShadowDialog.getLatestDialog());

        // harmless mistake: a cancel event without car and time shows nothing
        EventBus.getDefault().post(new MainTabBus("order:cancel", null, null));
        assertSame(again, ShadowDialog.getLatestDialog());

        // logging out elsewhere closes the main screen
        EventBus.getDefault().post(new MainTabBus("destroy", null, null));
        // The screen only finishes here; tearDown still runs its pause, stop and destroy.
        assertTrue(tab.isFinishing());
    }

    /** Job 1: a customer cancels today's 15:00 order; the push message shows its car and time until 确定. */
    @Test
    public void cancelledOrderArrivesByPush() throws Exception {
        ShopService.cancelOrder("2024010100004");
        Dialog[] notice = new Dialog[1];
        // All shown dialogs are searched for the one with the cancel button, since the promotion
        // dialog is also showing and may be the latest. The wait covers the push arriving after
        // the cancellation.
        assertTrue(SignIn.until(() -> (notice[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.cancel_notice_btn_ok) != null).findFirst().orElse(null)) != null));
        assertEquals("车牌 :  浙A·12345", ((TextView) notice[0].findViewById(R.id.cancel_notice_txt_carnumber)).getText().toString());
        // For a pushed cancellation, the time line carries today's date as yyyy.MM.dd and two
        // spaces before the slot.
        assertEquals("服务时间 :  " + new SimpleDateFormat("yyyy.MM.dd").format(new Date()) + "  15:00-16:00",
                ((TextView) notice[0].findViewById(R.id.cancel_notice_txt_time)).getText().toString());
        notice[0].findViewById(R.id.cancel_notice_btn_ok).performClick();
        assertFalse(notice[0].isShowing());
    }
}
