/*
 * Drives the home tab of a signed-in shop against ShopService, from the first figures through a
 * scanned order code and card code to the refreshed figures and a timed reload. setUp starts the
 * service and then builds MainTab from SignIn.customersShop()'s intent before TABHome, because the
 * camera permission request from the scan button is read from the main screen. Every code is
 * scanned through scan(), which plays the capture screen and feeds its result back into TABHome.
 * The intents that come out are then started as real activities to check what they load. Each step
 * depends on the server state the earlier steps left, so the order of the assertions matters.
 */
package com.aldato.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.order.OrderCard;
import com.aldato.order.OrderDetail;
import com.aldato.person.bill.BillIntro;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;
import com.ralnedex.HomeBus;
import com.widget.viewflow.HomeLab;
import com.widget.viewflow.ViewFlow;
import com.yzq.zxinglibrary.android.CaptureActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 2: the home tab's figures, the banner and the scan button down to the scanned order or card. */
@RunWith(RobolectricTestRunner.class)
public class TABHomeTest {

    private ActivityController<MainTab> main;
    private ActivityController<TABHome> home;

    @Before
    public void setUp() throws Exception {
        // The service runs before any activity is set up, since the tab's figures are fetched
        // after setup and the test waits for them.
        ShopService.start();
        main = Robolectric.buildActivity(MainTab.class, SignIn.customersShop()).setup();
        home = Robolectric.buildActivity(TABHome.class).setup();
    }

    @After
    public void tearDown() {
        // Teardown runs in the reverse of the build order, and the service stops last.
        home.pause().stop().destroy();
        main.pause().stop().destroy();
        ShopService.stop();
    }

    /**
     * Reads a TextView's current text. A cast failure or a NullPointerException follows if the id
     * names another view type or no view at all.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void figuresBannerAndScannedCodes() {
        TABHome h = home.get();
        // today's figures: one order to serve today, two paid today, nothing settled yet; no messages
        assertTrue(SignIn.until(() -> text(h, R.id.home_txt_today_num).equals("1")));
        assertEquals("2", text(h, R.id.home_txt_new_order));
        assertEquals("0", text(h, R.id.home_txt_today_menoy));
        assertEquals(View.GONE, h.findViewById(R.id.home_txt_notice0).getVisibility());
        assertEquals(View.INVISIBLE, h.findViewById(R.id.home_img_notice_roud).getVisibility());
        GridLayout grid = h.findViewById(R.id.home_gri_modul);
        String[] tiles = {"预约设置", "结算账单", "车主评价", "车主管理"};
        // The first four grid children are the module tiles in this order. Clicking tile 1 opens
        // BillIntro.
        for (int i = 0; i < 4; i++) {
            assertEquals(tiles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tab_home_modul_txt_title)).getText().toString());
        }
        grid.getChildAt(1).performClick();
        assertEquals(BillIntro.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());

        // the banner of the services tab shows the stand-in's one sale, standing still, and opens its link
        TABYuYing yuying = Robolectric.buildActivity(TABYuYing.class).setup().get();
        ViewFlow flow = yuying.findViewById(R.id.viewflow);
        assertTrue(SignIn.until(() -> flow.getAdapter() != null));
        assertEquals(1, flow.getAdapter().getCount());
        assertEquals("洗车卡限时优惠", ((HomeLab) flow.getAdapter().getItem(0)).getLoTitle());
        // With a single banner item the indicator stays invisible.
        assertEquals(View.INVISIBLE, yuying.findViewById(R.id.viewflowindic).getVisibility());
        flow.getChildAt(0).performClick();
        // The click starts an activity whose extra intent_webview_path_key carries the sale's
        // link.
        assertEquals("https://b.shopservice.example/sale/1",
                shadowOf(yuying).getNextStartedActivity().getStringExtra("intent_webview_path_key"));

        // scan: the main screen asks for the camera, then the home tab opens the scanner
        h.findViewById(R.id.home_lin_scan).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The grant comes before the callback, so any permission check made inside the callback
        // sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        // an order's code opens it, checked through order/detail
        Intent detail = scan(h, "zmu2024010100004");
        assertEquals(OrderDetail.class.getName(), detail.getComponent().getClassName());
        OrderDetail order = Robolectric.buildActivity(OrderDetail.class, detail).setup().get();
        assertTrue(SignIn.until(() -> text(order, R.id.order_detail_txt_number).equals("2024010100004")));
        assertEquals("待施工", text(order, R.id.order_detail_txt_status));

        // a customer's card code opens the card, checked through card/detail, and is used once
        Intent card = scan(h, "{\"type\":\"card\",\"commonId\":\"8000001\",\"token\":\"c8000001t1\"}");
        assertEquals(OrderCard.class.getName(), card.getComponent().getClassName());
        OrderCard cardScreen = Robolectric.buildActivity(OrderCard.class, card).setup().get();
        assertTrue(SignIn.until(() -> text(cardScreen, R.id.order_card_txt_times).equals("7/10")));
        assertEquals("洗车次卡", text(cardScreen, R.id.order_card_txt_title));
        assertEquals("13912345678", text(cardScreen, R.id.order_card_txt_info));
        // Confirming spends one use of the card. The success text is read through SignIn.notice(),
        // and confirming the dialog that follows finishes the card screen.
        cardScreen.findViewById(R.id.order_card_txt_sure).performClick();
        assertTrue(SignIn.until(() -> "卡券支付成功".equals(SignIn.notice())));
        Dialog paid = ShadowDialog.getLatestDialog();
        paid.findViewById(R.id.dialog_head_sure).performClick();
        assertTrue(cardScreen.isFinishing());

        // another screen asks the home tab to reload: the settled card order and its message show
        EventBus.getDefault().post(new HomeBus("updata"));
        assertTrue(SignIn.until(() -> text(h, R.id.home_txt_new_order).equals("3")));
        assertEquals("25", text(h, R.id.home_txt_today_menoy));
        assertEquals("•  卡券已核销", text(h, R.id.home_txt_notice1));
        assertEquals(View.VISIBLE, h.findViewById(R.id.home_img_notice_roud).getVisibility());

        // the year card used at the counter too: the home tab's timer fetches the figures again after 500 s
        boolean[] used = new boolean[1];
        // This card use goes straight through NetUrlDataDeal with no event posted, so the count
        // stays at 3 until the timer fires.
        new NetUrlDataDeal().sendCardCreateData(h, "8000002", "c8000002t1", new NetUrlDataDeal.OnCardCreateListen() {
            @Override
            public void OnSuccel(String sData) {
                used[0] = true;
            }

            @Override
            public void OnFail(String sError) {
            }
        });
        assertTrue(SignIn.until(() -> used[0]));
        assertEquals("3", text(h, R.id.home_txt_new_order));
        // Advancing the main looper by 500 s fires TABHome's refresh timer. The count then rises
        // to 4 and the amount to 55, which is another 30 settled on top of 25.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(500));
        assertTrue(SignIn.until(() -> text(h, R.id.home_txt_new_order).equals("4")));
        assertEquals("55", text(h, R.id.home_txt_today_menoy));
        assertEquals(View.VISIBLE, h.findViewById(R.id.home_txt_notice0).getVisibility());

        // harmless mistake: a code that is neither an order nor JSON is refused with a toast
        assertEquals(null, scan(h, "hello"));
        assertEquals("数据内容有误", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks scan (permission held), types the code into the scanner stand-in and answers what home opens. */
    private Intent scan(TABHome h, String code) {
        h.findViewById(R.id.home_lin_scan).performClick();
        // The click starts the capture screen for a result, and the same request intent is used
        // again when the result is delivered back.
        ShadowActivity.IntentForResult request = shadowOf(h).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        assertEquals("扫码验证订单", text(capture, R.id.capture_txt_hint));
        ((EditText) capture.findViewById(R.id.capture_inp_content)).setText(code);
        capture.findViewById(R.id.capture_btn_sure).performClick();
        // The confirm button must set RESULT_OK. Its result intent, carrying the typed code, is
        // handed to TABHome as if the capture screen had finished.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(h).clearNextStartedActivities();
        shadowOf(h).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        return shadowOf(h).getNextStartedActivity();
    }
}
