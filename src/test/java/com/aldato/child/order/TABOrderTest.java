/*
 * Checks the order tab's two list fragments, current and history, as they load from ShopService.
 * It then adds 21 orders through NetUrlDataDeal and follows the reload event, paging, pull to
 * refresh and the filters. The helpers find each fragment's PullToRefreshListView through its own
 * view and build rows straight from the adapter, so row checks do not depend on what is scrolled
 * into view. pullUp plays a real drag gesture to trigger load-more. All steps share server state
 * and the shop id stored in Common, so each one relies on the one before.
 */
package com.aldato.child.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.order.OrderCreateBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.order.OrderDetail;
import com.aldato.order.OrderQRCode;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnedex.OrderNowBus;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Job 3 (lists): the order tab's current and history lists, their filters, paging, pull to refresh and the reload event. */
@RunWith(RobolectricTestRunner.class)
public class TABOrderTest {

    private ActivityController<TABOrder> screen;

    @Before
    public void setUp() throws Exception {
        ShopService.start();
        // The intent this returns is not needed here, and TABOrder is built without one.
        SignIn.customersShop();
        screen = Robolectric.buildActivity(TABOrder.class).setup();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        ShopService.stop();
    }

    /**
     * Both fragments use the same list id, so the lookup goes through the fragment's view and not
     * the activity.
     */
    private static PullToRefreshListView pull(Fragment f) {
        return f.getView().findViewById(R.id.order_list_common_list);
    }

    private static int rows(Fragment f) {
        return pull(f).getRefreshableView().getAdapter().getCount();
    }

    /**
     * Builds a new row view for position i from the adapter, independent of scrolling. Clicks on
     * it reach the listener the adapter gives the row.
     */
    private static View row(Fragment f, int i) {
        ListView lv = pull(f).getRefreshableView();
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsPageRefreshFilterAndReload() {
        TABOrder tab = screen.get();
        OrderUnFinish current = tab.orderUnFinish;
        OrderFinish history = tab.orderFinish;
        // the stand-in's customers: two orders waiting for service, four done or closed
        assertTrue(SignIn.until(() -> current.getView() != null && history.getView() != null
                && rows(current) == 2 && rows(history) == 4));
        assertEquals("精致洗车", text(row(current, 0), R.id.order_item_txt_title));
        assertEquals("待施工", text(row(current, 0), R.id.order_item_txt_status));
        assertEquals("订单:2024010100006", text(row(history, 1), R.id.order_item_txt_number));
        assertEquals("已关闭", text(row(history, 1), R.id.order_item_txt_status));
        assertEquals("已完成", text(row(history, 3), R.id.order_item_txt_status));

        // 21 offline orders more: the reload event brings the first page of 20
        AtomicInteger made = new AtomicInteger();
        for (int i = 0; i < 21; i++) {
            OrderCreateBean bean = new OrderCreateBean();
            bean.setOrderName("标准洗车");
            bean.setOrderCatg("bz");
            bean.setTotalPrice(30.0);
            new NetUrlDataDeal().sendOrderCreateData(tab, bean, new NetUrlDataDeal.OnOrderCreateListen() {
                @Override
                public void OnOrderSuccel(String sData) {
                    made.incrementAndGet();
                }

                @Override
                public void OnOrderFail(String sError) {
                }
            });
        }
        assertTrue(SignIn.until(() -> made.get() == 21));
        EventBus.getDefault().post(new OrderNowBus("updata"));
        // 21 new orders plus the 2 old ones make 23 current orders. Page 1 shows 20 of them,
        // newest first, so row 0 is one of the unpaid new ones.
        assertTrue(SignIn.until(() -> rows(current) == 20));
        assertEquals("待支付", text(row(current, 0), R.id.order_item_txt_status));

        // a load-more the stand-in refuses (another shop's id) stops the spinner; the next pull asks for page 2 again
        String shop = Common.getPFString(Common.PF_SHOPID);
        Common.setPFString(Common.PF_SHOPID, "0");
        pullUp(pull(current));
        assertTrue(SignIn.until(() -> "无权操作该门店".equals(ShadowToast.getTextOfLatestToast()) && !pull(current).isRefreshing()));
        Common.setPFString(Common.PF_SHOPID, shop);
        assertEquals(20, rows(current));

        // pulling up at the end adds page 2; pulling down starts again at page 1
        pullUp(pull(current));
        assertTrue(SignIn.until(() -> rows(current) == 23));
        assertEquals("订单:2024010100005", text(row(current, 22), R.id.order_item_txt_number));
        // setRefreshing starts a pull-down refresh, which reloads from page 1 and drops back to 20
        // rows.
        pull(current).setRefreshing();
        assertTrue(SignIn.until(() -> rows(current) == 20 && !pull(current).isRefreshing()));

        // an unpaid order opens its QR code, the filter "待施工" keeps the two others, which open their detail
        row(current, 0).performClick();
        assertEquals(OrderQRCode.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        current.getView().findViewById(R.id.itemlable_txt_title0).performClick();
        assertTrue(SignIn.until(() -> rows(current) == 2));
        row(current, 1).performClick();
        assertEquals("2024010100005", shadowOf(tab).getNextStartedActivity().getStringExtra("intent_orderid_key"));

        // the head tab "历史订单" turns the pager to the history list; its filter "失效" keeps the closed order only
        tab.findViewById(R.id.itemtab_txt_1).performClick();
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.order_viewpager)).getCurrentItem());
        history.getView().findViewById(R.id.itemlable_txt_title2).performClick();
        assertTrue(SignIn.until(() -> rows(history) == 1));
        assertEquals(OrderDetail.class.getName(), clickRow(tab, history));

        // harmless mistake: a filter nothing matches shows the empty notice instead of rows
        current.getView().findViewById(R.id.itemlable_txt_title2).performClick();
        assertTrue(SignIn.until(() -> rows(current) == 0));
        assertEquals(View.VISIBLE, current.getView().findViewById(R.id.order_list_common_lin_notice).getVisibility());
    }

    private static String clickRow(TABOrder tab, Fragment f) {
        row(f, 0).performClick();
        return shadowOf(tab).getNextStartedActivity().getComponent().getClassName();
    }

    /** Scrolls the list to its end and drags it up by 300 px. */
    private static void pullUp(PullToRefreshListView p) {
        ListView lv = p.getRefreshableView();
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        float x = p.getWidth() / 2f, y = p.getHeight() / 2f;
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 300, 0));
    }
}
