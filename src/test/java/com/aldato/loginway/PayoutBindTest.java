/*
 * Tests binding a payout account by WeChat or Alipay. Each test opens a shop for PHONE on the
 * ShopService server and signs in. It then walks ChangeAccount to BillVerify, requests the SMS
 * code, enters it and inspects what the authorization step reports. start() must run before
 * confirmed(), because the code is read back from ShopService for the same PHONE. stop() closes
 * any BillVerify left in verify before the server goes down. The two Alipay tests differ only in
 * whether the package manager can resolve an alipays intent, which decides between the
 * not-installed toast and a failed authorization.
 */
package com.aldato.loginway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.aldato.b.R;
import com.aldato.b.wxapi.WXEntryActivity;
import com.aldato.person.bill.BillVerify;
import com.aldato.person.shopintro.ChangeAccount;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayoutBindTest {

    /**
     * One number serves as the shop account, the SMS target and the phone extra given to
     * ChangeAccount, so the code looked up in confirmed() belongs to this sign-in.
     */
    static final String PHONE = "13900000008";

    @Before
    public void start() throws Exception {
        ShopService.start();
        ShopService.openShop(PHONE, "secret1", "洗车小店");
        SignIn.as(PHONE, "secret1");
    }

    /**
     * Set by confirmed(). It stays null in any test that never reaches BillVerify, which is why
     * stop() checks it before closing.
     */
    BillVerify verify;

    @After
    public void stop() {
        if (verify != null) {
            SignIn.close(verify);
        }
        ShopService.stop();
    }

    /** ChangeAccount → BillVerify for this pay way; the SMS code is confirmed, which starts the authorization. */
    void confirmed(int payWay) {
        ChangeAccount account = Robolectric.buildActivity(ChangeAccount.class, new Intent()
                .putExtra("intent_bill_payway_key", payWay).putExtra("intent_bill_phone_key", PHONE)).setup().get();
        verify = SignIn.open(SignIn.click(account, R.id.person_verify_txt_change));
        verify.findViewById(R.id.person_verify_txt_code).performClick();
        // The code only exists once the server has handled the send request, so the test waits for
        // it before typing it in.
        assertTrue(SignIn.until(() -> ShopService.lastSmsCode(PHONE) != null));
        ((EditText) verify.findViewById(R.id.person_verify_inp_code)).setText(ShopService.lastSmsCode(PHONE));
        // Unlike the change click above, whose result is opened as BillVerify, the submit click
        // must yield null.
        assertNull(SignIn.click(verify, R.id.person_verify_txt_comite));
    }

    /** BillVerify's wait dialog (its LoadDialog, the one that can't be cancelled) is up. */
    static boolean waiting() {
        // The wait dialog is told apart by being both non-cancelable and still showing.
        // getShownDialogs also lists dialogs that were shown and later dismissed, so isShowing is
        // needed to tell whether it closed.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && !shadowOf(d).isCancelable());
    }

    /** Job 6, WeChat: with no WeChat app it says so (the wait dialog closes); WeChat's answer that the user cancelled reports a failed authorization. */
    @Test
    public void wechatNotInstalledAndCancelled() {
        confirmed(0);
        assertEquals("您还未安装微信客户端", SignIn.notice());
        assertFalse(waiting());
        SendAuth.Resp cancelled = new SendAuth.Resp();
        // -2 is the WeChat SDK's user-cancel code (BaseResp.ErrCode.ERR_USER_CANCEL).
        cancelled.errCode = -2;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(cancelled);
        assertTrue(entry.isFinishing());
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // The failed-authorization toast must not finish BillVerify.
        assertFalse(verify.isFinishing());
    }

    /** Job 6, Alipay: with no Alipay app it says so (the wait dialog closes). */
    @Test
    public void alipayNotInstalled() {
        confirmed(1);
        assertEquals("请确认是否有安装支付宝客户端，再授权", ShadowToast.getTextOfLatestToast());
        assertFalse(waiting());
    }

    /** With an Alipay app, the signed request from the server goes to Alipay, whose cancel reports a failed authorization. */
    @Test
    public void alipayCancelled() {
        // Registering this resolve info lets the package manager answer the alipays ACTION_VIEW
        // intent. That is what carries confirmed(1) past the not-installed toast seen in
        // alipayNotInstalled.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        confirmed(1);
        // The failure toast comes after the request to the server, so it is awaited rather than
        // read at once.
        assertTrue(SignIn.until(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast())));
    }
}
