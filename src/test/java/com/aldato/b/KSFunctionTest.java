/*
 * Exercises the main tabbed screen of an open shop. @Before opens a shop in ShopService, signs in
 * through OldScreens.as, waits until the login has filled Common's lists and the local order
 * store, and then opens KSFunction. Each test reaches a tab's activity through tab(), which starts
 * the Intent held by that tab's TabHost spec, and drives the screens it opens with OldScreens.open
 * and started. The sizes the login wait checks are fixed by the seeded shop, and the tests rely on
 * them. @After closes every screen, unpauses the Choreographer one test pauses and stops
 * ShopService.
 */
package com.aldato.b;

import static com.aldato.b.OldScreens.as;
import static com.aldato.b.OldScreens.open;
import static com.aldato.b.OldScreens.started;
import static com.aldato.b.OldScreens.text;
import static com.aldato.b.OldScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldato.data.Common;
import com.aldato.dialog.VehicleBrand;
import com.aldato.person.setup.KSSet;
import com.aldato.sql.OrderNowBean;
import com.aldato.tab.TABData;
import com.aldato.tab.TABHistory;
import com.aldato.tab.TABHome;
import com.aldato.tab.TABOrder;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obdelin.history.KSClientInfo;
import com.obdelin.history.KSHsOrderInfo;
import com.obdelin.home.KSAbout;
import com.obdelin.home.KSApprise;
import com.obdelin.home.KSHBill;
import com.obdelin.home.KSHBillInfo;
import com.obdelin.home.KSHelp;
import com.obdelin.home.KSHelpContent;
import com.obdelin.home.KSServer;
import com.obdelin.home.Opinion;
import com.obdelin.order.KSOrderInfo;
import com.obdelin.order.KSPlusOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** KSFunction's four tabs (today's orders, data, history, home) and the screens they open, for an open shop signed in on KSLogin. */
@RunWith(RobolectricTestRunner.class)
public class KSFunctionTest {

    /**
     * The KSFunction opened in signIn; tab() reads its TabHost.
     */
    private KSFunction function;

    @Before
    public void signIn() throws Exception {
        ShopService.start();
        ShopService.openShop("13800138000", "abc123", "青桐车坊");
        // as returns the Intent the login started; it is kept until the wait below passes and only
        // then opened.
        Intent next = as("13800138000", "abc123");
        // KSLogin loads the shop, today's orders, history, bills, comments, rest days and stats before the tabs
        assertTrue(SignIn.until(() -> Common.ADatas.size() == 3 && Common.AHistoryOrder.size() == 4 && Common.ABill.size() == 3
                && Common.AComment.size() == 2 && Common.mSQL.isQueryNowOrder().size() > 1));
        function = open(next);
    }

    @After
    public void close() {
        OldScreens.closeAll();
        // The Choreographer's pause is static state, so it is lifted here to keep one test's pause
        // from reaching the next.
        ShadowChoreographer.setPaused(false);
        ShopService.stop();
    }

    /** The screen of one of KSFunction's tabs, started as its tab host would. */
    private <T extends Activity> T tab(String tag) throws Exception {
        // The TabHost's shadow keeps each tab spec by tag; the spec's content Intent is what
        // KSFunction registered for that tab, and open starts it as an activity of its own.
        ShadowTabHost host = Shadow.extract(function.getTabHost());
        return open(shadowOf(host.getSpecByTag(tag)).getContentAsIntent());
    }

    private static ListView list(Activity screen, int id) {
        View v = screen.findViewById(id);
        // A PullToRefreshListView wraps the real ListView, so the inner one is returned; any other
        // view is cast to ListView and throws if it is not one.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so any
        // position works whether shown or not; clicks reach only listeners the adapter set on that
        // view.
        return list.getAdapter().getView(position, null, list);
    }

    /** Presses the key at row/key of the plate keyboard dialog showing (KeyBoardCN or KeyBoardEN). */
    private static void key(int listId, int row, int keyId) {
        Dialog d = ShadowDialog.getLatestDialog();
        // findViewById on the Dialog searches its window, so the list id must belong to the
        // keyboard now on top.
        ListView keys = d.findViewById(listId);
        row(keys, row).findViewById(keyId).performClick();
    }

    /** Like SignIn.until, but moves the clock a frame at a time (for a paused Choreographer). */
    private static boolean frames(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 16 ms of virtual time, 4000 ms of clock in all, with a 20 ms real
        // pause each round so background work can finish.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(20);
        }
        // Returns the last check, so false means the condition never held within the rounds.
        return done.getAsBoolean();
    }

    private static void touch(View v, int action, float x) {
        // Down and event times are both the current uptime; y stays at 5 and only x changes, which
        // is enough for a sideways slide.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 5, 0));
    }

    /** Job: today's orders and free hours kept in the local store; an order served an hour ago is confirmed finished. */
    @Test
    public void todaysOrdersInTheLocalStoreAndFinishingOne() throws Exception {
        TABOrder orders = tab("ORDER_TAB");
        List<OrderNowBean> slots = Common.mSQL.isQueryNowOrder();
        int at = 0;
        // Skips hour rows with no order; at ends on the first hour that holds one and is used as
        // the row index in the order list below. If no slot held an order, get would run past the
        // end and throw.
        while (slots.get(at).getOrderList().isEmpty()) {
            at++;
        }
        // the open hours 09:00-18:00, one row each; the 15:00 hour holds the seeded order
        assertEquals(9, list(orders, R.id.order_list).getAdapter().getCount());
        assertEquals(2024010100004L, (long) slots.get(at).getOrderList().get(0).getOrderId());
        // ConverLongToTime with the pattern H gives the hour of the wash time, here 15.
        assertEquals(15, Integer.parseInt(Common.ConverLongToTime(slots.get(at).getWashTime(), "H")));

        View order = row(list(orders, R.id.order_list), at);
        // started performs the click and returns the Intent it started; that Intent is opened
        // twice below with different wash times.
        Intent info = started(orders, () -> order.findViewById(R.id.order_item_relat1).performClick());
        // the slide's hint animation loops for good: from here frames run only as frames() moves the clock
        ShadowChoreographer.setPaused(true);
        // the confirm slide opens an hour (washMinute) after the wash time: not yet for a wash in ten minutes
        Common.mOrder.setWashTime(Calendar.getInstance().getTimeInMillis() + 600_000L);
        KSOrderInfo early = open(info);
        assertEquals("未到可确认时间", text(early, R.id.all_title));
        assertEquals(View.VISIBLE, early.findViewById(R.id.view_move_bg1).getVisibility());

        // Two hours ago (2 × 3 600 000 ms) is past the one hour after the wash, so the slide is
        // open.
        Common.mOrder.setWashTime(Calendar.getInstance().getTimeInMillis() - 2 * 3_600_000L);
        KSOrderInfo due = open(info);
        assertEquals("可确认完成", text(due, R.id.all_title));
        assertEquals("60.00", text(due, R.id.order_info_jg));
        View slide = due.findViewById(R.id.view_move_button);
        // Down at x 0, a move to 5000 and up at 5000 drag the slide well past its end.
        touch(slide, MotionEvent.ACTION_DOWN, 0);
        touch(slide, MotionEvent.ACTION_MOVE, 5000);
        touch(slide, MotionEvent.ACTION_UP, 5000);
        Dialog finish = ShadowDialog.getLatestDialog();
        // One finish option is chosen before confirming.
        finish.findViewById(R.id.dialog_finish_zc).performClick();
        finish.findViewById(R.id.dialog_finish_sure).performClick();
        // With the Choreographer paused the screen finishes only as frames() moves the clock.
        assertTrue(frames(due::isFinishing));
        // gone from the local store, and in the history now
        assertTrue(Common.mSQL.isQueryNowOrder().stream().allMatch(s -> s.getOrderList().isEmpty()));
        Common.mLoadHistoryFlag = false;
        TABHistory.isLoadOrder(function, 1);
        // frames is used again, because the Choreographer stays paused until @After.
        assertTrue(frames(() -> Common.AHistoryOrder.stream().anyMatch(o -> o.getOrderId() == 2024010100004L)));
    }

    /** Job: an offline order entered with KSPlusOrder (plate keyboards, VehicleBrand), kept locally, listed and edited. */
    @Test
    public void offlineOrderWithBrandIsKeptAndEdited() throws Exception {
        TABOrder orders = tab("ORDER_TAB");
        KSPlusOrder plus = open(started(orders, () -> orders.findViewById(R.id.order_plus).performClick()));
        // An empty form opens nothing and gives a notice.
        assertNull(SignIn.click(plus, R.id.plusorder_sure));
        assertEquals("请正确填写信息", SignIn.notice());

        plus.findViewById(R.id.plusorder_first).performClick();
        key(R.id.keyboard_cn_list, 1, R.id.keyboard_en_item_one);   // 浙, then the letter keyboard opens
        key(R.id.keyboard_en_list, 2, R.id.keyboard_en_item_five);  // B
        // The number is typed in lower case; the offline list later shows the whole plate upper
        // case as 浙BC2468.
        type(plus, R.id.plusorder_number, "c2468");
        VehicleBrand brands = open(started(plus, () -> plus.findViewById(R.id.plusorder_type).performClick()));
        row(list(brands, R.id.country_lvcountry), 0).performClick();
        ListView models = list(brands, R.id.information_brand_list);
        models.performItemClick(row(models, 0), 0, 0);
        assertTrue(brands.isFinishing());
        // OldScreens.resume brings KSPlusOrder back once VehicleBrand has finished, so it shows
        // the chosen brand and model.
        OldScreens.resume(plus);
        assertEquals("奥迪/A4L", text(plus, R.id.plusorder_type));
        type(plus, R.id.plusorder_name, "王先生");
        type(plus, R.id.plusorder_phone, "13755556666");
        plus.findViewById(R.id.plusorder_sure).performClick();
        assertTrue(plus.isFinishing());
        assertEquals(1, Common.mSQL.getPlusOrder("13755556666"));

        // the history tab's offline list reads the local store; a row opens the order for editing
        TABHistory history = tab("HISTORY_TAB");
        history.findViewById(R.id.history_off).performClick();
        ListView offline = list(history, R.id.history_off_list);
        // One row: only the order just saved is in the offline list.
        assertEquals(1, offline.getAdapter().getCount());
        View first = row(offline, 0);
        assertEquals("浙BC2468", ((TextView) first.findViewById(R.id.history_item_car)).getText().toString());
        KSPlusOrder edit = open(started(history, first::performClick));
        assertEquals("王先生", text(edit, R.id.plusorder_name));
        assertEquals("标准", text(edit, R.id.plusorder_server));   // the service it was entered with
        type(edit, R.id.plusorder_name, "王女士");                  // a renamed customer's order is still saved
        type(edit, R.id.plusorder_content, "下午取车");
        edit.findViewById(R.id.plusorder_sure).performClick();
        // The list is cleared and reloaded from the local store, so the comment read back comes
        // from the saved row, not from the form.
        Common.AOffOrder.clear();
        Common.mSQL.isQueryOrder();
        assertEquals("下午取车", Common.AOffOrder.get(0).getComment());
    }

    /** Job: the history tab's orders, a search, one order's details and the orders of its client. */
    @Test
    public void historySearchAndTheClientsOrders() throws Exception {
        TABHistory history = tab("HISTORY_TAB");
        ListView online = list(history, R.id.history_list);
        // Four rows: the history orders the login loaded.
        assertEquals(4, online.getAdapter().getCount());
        EditText search = history.findViewById(R.id.history_content);
        search.setText("浙A·6B789");
        assertEquals(0, online.getCount());   // typing empties the list at once
        shadowOf(history).setCurrentFocus(search);   // Robolectric keeps the screen's focus apart from the views'
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search result arrives later; the list settles on the single order with that plate.
        assertTrue(SignIn.until(() -> online.getAdapter().getCount() == 1));
        assertEquals(2024010100002L, (long) Common.AHistoryOrder.get(0).getOrderId());

        KSHsOrderInfo detail = open(started(history, row(online, 0)::performClick));
        assertEquals("浙A·6B789", text(detail, R.id.hsorder_info_carnumber));
        KSClientInfo client = open(started(history, () -> row(online, 0).findViewById(R.id.history_item_info).performClick()));
        // The client screen hides the middle four digits of the phone behind bullet characters.
        assertEquals("137 \u2022\u2022\u2022\u2022 4321", text(client, R.id.clientinfo_phone));
        ListView orders = list(client, R.id.clientinfo_list);
        assertEquals(2, orders.getAdapter().getCount());   // the waxing and today's interior cleaning
        assertEquals(KSHsOrderInfo.class.getName(),
                started(client, row(orders, 0)::performClick).getComponent().getClassName());
    }

    /** Job: the data tab draws today's and yesterday's orders by hour, today's finished share and the days' bars, and redraws on a tap. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dataTabDrawsTheStats() throws Exception {
        TABData data = tab("DATA_TAB");
        // The two chart colours, read from resources: blue for today, orange for yesterday.
        int blue = data.getColor(R.color.ks60c9f9), orange = data.getColor(R.color.ksea8157);
        // yesterday's order (orange) at 09:00 and today's (blue) at 15:00: the hours drawn run from 9 to 15, so each
        // line peaks at one end
        View line = data.findViewById(R.id.chart_line_chart);
        assertTrue(SignIn.shows(line, orange, 0, 0, .2f, .2f) && SignIn.shows(line, blue, .8f, 0, 1, .2f));
        assertEquals("1", text(data, R.id.chart_line_today_sum));
        assertEquals("1", text(data, R.id.chart_line_yestday_sum));
        // none of today's orders is finished yet: the unfinished share (orange) fills the pie
        View pie = data.findViewById(R.id.chart_pie_chart);
        assertTrue(SignIn.shows(pie, orange) && !SignIn.shows(pie, blue));
        // bars: today's busiest hour in dark grey; yesterday's one order, the day before's none
        assertTrue(SignIn.shows(data.findViewById(R.id.data_chart_bar), 0xFF808080));
        assertTrue(SignIn.shows(data.findViewById(R.id.view_chart_chart_onlien), blue));

        // the tab's button reloads the stats and draws them again, counting afresh
        ((TextView) data.findViewById(R.id.chart_line_today_sum)).setText("");
        function.findViewById(R.id.function_data).performClick();
        assertTrue(SignIn.until(() -> "1".equals(text(data, R.id.chart_line_today_sum))));
    }

    /** Job: the home tab's shop figures, its bills, comments and rest days, and the help, about and feedback screens. */
    @Test
    public void homeTabScreens() throws Exception {
        TABHome home = tab("HOME_TAB");
        assertEquals("青桐车坊", text(home, R.id.home_name));
        assertEquals("4.5", text(home, R.id.order_info_pj));
        assertEquals("2", text(home, R.id.order_info_tj));

        KSHBill bills = open(started(home, () -> home.findViewById(R.id.home_bill).performClick()));
        ListView billList = list(bills, R.id.bill_list);
        assertEquals(3, billList.getAdapter().getCount());
        KSHBillInfo bill = open(started(bills, row(billList, 0)::performClick));
        // The amount is shown after a plus sign and four spaces and is taken from the first bill
        // in Common.ABill.
        assertEquals("+    " + Common.ABill.get(0).getmoney(), text(bill, R.id.bill_info_sum));

        KSApprise comments = open(started(home, () -> home.findViewById(R.id.home_apprise).performClick()));
        assertEquals(2, list(comments, R.id.apprise_list).getAdapter().getCount());

        // service settings: the last day it offers, four days on, becomes a rest day
        KSServer server = open(started(home, () -> home.findViewById(R.id.home_server).performClick()));
        assertEquals("09:00", text(server, R.id.server_start));
        server.findViewById(R.id.server_time_btn5).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 4);
        // isConvertDate turns the timestamp four days on into the value the rest list holds, so
        // the two compare directly.
        long restDay = server.isConvertDate(day.getTimeInMillis());
        // The rest list is cleared, and the loop reloads it until the new rest day comes back.
        Common.ARest.getrestDate().clear();
        assertTrue(SignIn.until(() -> {
            TABHome.isLoadRest(home);
            return Common.ARest.getrestDate().contains(restDay);
        }));
        // a rest day the stand-in refuses (another shop's id) turns back only its own day; day five stays a rest day
        KSServer again = open(started(home, () -> home.findViewById(R.id.home_server).performClick()));
        assertEquals("休息", text(again, R.id.server_time_title5));
        String shop = Common.getPFString(Common.PF_SHOPID);
        // Shop id 0 is put in so the request is refused; the real id goes back right after.
        Common.setPFString(Common.PF_SHOPID, "0");
        again.findViewById(R.id.server_time_btn4).performClick();
        assertTrue(SignIn.until(() -> "无权操作该门店".equals(SignIn.notice())));
        Common.setPFString(Common.PF_SHOPID, shop);
        assertEquals("营业", text(again, R.id.server_time_title4));
        assertEquals("休息", text(again, R.id.server_time_title5));

        // The settings entry only starts KSSet; the test checks the Intent without opening it.
        assertEquals(KSSet.class.getName(), started(home, () -> home.findViewById(R.id.home_set).performClick()).getComponent().getClassName());
        home.findViewById(R.id.home_news).performClick();
        assertEquals("该功能正在建设中!", SignIn.notice());

        // help, about and feedback (the older screens, nothing opens them now)
        KSHelp help = open(KSHelp.class);
        KSHelpContent topic = open(started(help, () -> help.findViewById(R.id.set_help2).performClick()));
        assertEquals("服务标准", text(topic, R.id.all_title));
        KSAbout about = open(KSAbout.class);
        about.findViewById(R.id.set_about_back).performClick();
        assertTrue(about.isFinishing());
        Opinion opinion = open(Opinion.class);
        // Empty feedback is refused with a notice; the typed text then goes through, and
        // confirming the success dialog finishes the screen.
        opinion.findViewById(R.id.note_send).performClick();
        assertEquals("意见不能为空，请输入宝贵意见！", SignIn.notice());
        type(opinion, R.id.note_content, "希望增加夜间预约");
        opinion.findViewById(R.id.note_send).performClick();
        assertEquals("意见反馈成功！", SignIn.notice());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_head_sure).performClick();
        assertTrue(opinion.isFinishing());
    }
}
