/*
 * Covers setting up a shop after review has approved it. Login goes to RGOpenUp, which leads
 * through RGSetTime for opening hours, RGPhone for the contact number and RGServe for the services
 * and their prices, ending at MainTab. The main test builds on RGInformationTest.submit and then
 * reopens each screen to see the stored values come back. ShopService is started before and
 * stopped after each test.
 */
package com.aldato.aunify.rg.setupshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aldato.aunify.rg.infomation.RGInformationTest;
import com.aldato.aunify.rg.protocol.RGRegisterTest;
import com.aldato.b.R;
import com.aldato.child.MainTab;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;
import com.widget.pickcustom.lib.WheelView;
import com.widget.view.select.CooperSelectWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RGSetupTest {

    static final String PHONE = "13900000007";

    @Before
    public void start() throws Exception {
        ShopService.start();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Collects every WheelView under v into the list, depth first in child order; the test then
     * addresses the picker's wheels by position, hour wheel first and minute wheel second.
     */
    static void wheels(View v, List<WheelView> into) {
        if (v instanceof WheelView) {
            into.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** Job 5: once approved, login opens RGOpenUp → RGSetTime → RGPhone → RGServe; the times, phone and a service with its price are stored. */
    @Test
    public void setUpShopAfterApproval() throws Exception {
        RGInformationTest.submit(PHONE);
        // A review with an empty remark and no field approves the shop, so the next login opens
        // RGOpenUp.
        ShopService.review(PHONE, "");
        RGOpenUp open = SignIn.open(SignIn.as(PHONE, RGRegisterTest.PASSWORD));
        RGSetTime time = SignIn.open(SignIn.click(open, R.id.rg_openup_txt_open));
        // The start time shows 09:00 once loaded; the test waits for it before opening the picker.
        assertTrue(SignIn.until(() -> "09:00".equals(text(time, R.id.settime_txt_start))));
        time.findViewById(R.id.settime_txt_start).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), wheels);
        // Item 8 on the first wheel and item 30 on the second give 08:30, as the check below
        // confirms, so both wheels count from zero.
        wheels.get(0).setCurrentItem(8);
        wheels.get(1).setCurrentItem(30);
        picker.findViewById(R.id.pick_rgsettime_txt_sure).performClick();
        assertEquals("08:30", text(time, R.id.settime_txt_start));

        RGPhone phone = SignIn.open(SignIn.click(time, R.id.settime_txt_continu));
        ((EditText) phone.findViewById(R.id.phone_inp_phone)).setText("0571-88886666");
        RGServe serve = SignIn.open(SignIn.click(phone, R.id.phone_txt_continu));
        assertTrue(SignIn.until(() -> serve.cooperaAllBean != null));
        // Before any service is selected the confirm button is disabled.
        assertFalse(serve.findViewById(R.id.rgserve_compact_btn_sure).isEnabled());
        serve.findViewById(R.id.cooper_select_img_1).performClick();
        // The price field opens a key pad; keys 3 and 5 and then sure enter 35, which reappears as
        // ¥35 when the screen is opened again.
        serve.findViewById(R.id.coopera_item_txt_price).performClick();
        Dialog keys = ShadowDialog.getLatestDialog();
        keys.findViewById(R.id.dialog_item_txt_3).performClick();
        keys.findViewById(R.id.dialog_item_txt_5).performClick();
        keys.findViewById(R.id.dialog_item_txt_sure).performClick();
        assertEquals(MainTab.class.getName(), SignIn.click(serve, R.id.rgserve_compact_btn_sure).getComponent().getClassName());

        // stored: the shop is open and the screens show what was set
        assertEquals(MainTab.class.getName(), SignIn.as(PHONE, RGRegisterTest.PASSWORD).getComponent().getClassName());
        // The same RGOpenUp starts the chain a second time, and each screen now shows the saved
        // value in place of the default.
        RGSetTime timeAgain = SignIn.open(SignIn.click(open, R.id.rg_openup_txt_open));
        assertTrue(SignIn.until(() -> "08:30".equals(text(timeAgain, R.id.settime_txt_start))));
        RGPhone phoneAgain = SignIn.open(SignIn.click(timeAgain, R.id.settime_txt_continu));
        assertTrue(SignIn.until(() -> "0571-88886666".equals(text(phoneAgain, R.id.phone_inp_phone))));
        RGServe serveAgain = SignIn.open(SignIn.click(phoneAgain, R.id.phone_txt_continu));
        assertTrue(SignIn.until(() -> serveAgain.cooperaAllBean != null));
        assertEquals("¥35", text(serveAgain, R.id.coopera_item_txt_price));
        // The service chosen earlier is still marked as selected on its select widget.
        assertTrue(((CooperSelectWidget) serveAgain.findViewById(R.id.cooperalist_item_che_select)).getImageEnable());
    }

    /** An empty phone is refused on the device; an opening time after the closing time is refused by the server. */
    @Test
    public void refusals() throws Exception {
        ShopService.openShop(PHONE, "secret1", "洗车小店");
        // The login stores the ids RGPhone reads; the Intent it returns is not used.
        SignIn.as(PHONE, "secret1");
        RGPhone phone = SignIn.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), RGPhone.class));
        // RGPhone fills its field with the account's phone once loaded; the test waits for that
        // before clearing it.
        assertTrue(SignIn.until(() -> text(phone, R.id.phone_inp_phone).equals(PHONE)));
        ((EditText) phone.findViewById(R.id.phone_inp_phone)).setText("");
        assertNull(SignIn.click(phone, R.id.phone_txt_continu));
        assertEquals("请填写店铺联系方式！", ShadowToast.getTextOfLatestToast());

        RGSetTime time = SignIn.open(new android.content.Intent(phone, RGSetTime.class));
        assertTrue(SignIn.until(() -> "18:00".equals(text(time, R.id.settime_txt_end))));
        ((TextView) time.findViewById(R.id.settime_txt_start)).setText("19:00");
        assertNull(SignIn.click(time, R.id.settime_txt_continu));
        assertEquals("营业开始时间须早于结束时间", ShadowToast.getTextOfLatestToast());
    }
}
