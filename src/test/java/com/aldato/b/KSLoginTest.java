/*
 * Drives the older sign-in screens against a ShopService that is started before each test and
 * stopped after it. The register helpers walk KSRegister and then KSInfo, and they take each SMS
 * code from the server's record for that phone. Every screen is built through OldScreens, so
 * teardown can destroy all of them. Results are read back from the shared Common beans and
 * preferences as well as from the screens.
 */
package com.aldato.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.aldato.b.OldScreens.as;
import static com.aldato.b.OldScreens.login;
import static com.aldato.b.OldScreens.open;
import static com.aldato.b.OldScreens.started;
import static com.aldato.b.OldScreens.text;
import static com.aldato.b.OldScreens.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldato.aunify.login.ALogin;
import com.aldato.data.Common;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;
import com.obdelin.home.KSEdit;

import cn.smssdk.SMSSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The older sign-in screens (KS*): login, registration with the SMS SDK, shop info, approval, password reset and account handover. */
@RunWith(RobolectricTestRunner.class)
public class KSLoginTest {

    @Before
    public void start() throws Exception {
        ShopService.start();
    }

    @After
    public void stop() {
        // Order matters: the screens are destroyed while the server is still up, and only then is
        // the server stopped.
        OldScreens.closeAll();
        ShopService.stop();
    }

    /** Asks for a code on a register or reset screen and answers the code the phone got. */
    private static String code(Activity screen, int button, String phone) {
        // The tap sends the code request. Because the request finishes later, the server is polled
        // until it holds a code for the phone. The one-element array lets the lambda hand back the
        // last value it read, and the assertion fails if none appears within the wait.
        screen.findViewById(button).performClick();
        String[] code = new String[1];
        assertTrue(SignIn.until(() -> (code[0] = ShopService.lastSmsCode(phone)) != null));
        return code[0];
    }

    /** Registers the phone on KSRegister and fills in the shop on KSInfo: answers the approval screen it ends on. */
    private static KSApprove register(String phone) throws Exception {
        return register(phone, phone);
    }

    /** As register(phone), the phone typed again as typed once the code was sent. */
    private static KSApprove register(String phone, String typed) throws Exception {
        KSRegister reg = open(SignIn.click(login(), R.id.login_register));
        type(reg, R.id.register_phone, phone);
        type(reg, R.id.register_code, code(reg, R.id.register_code_sure, phone));
        // The phone field is overwritten after the code was sent, so a caller can check which form
        // of the number the account ends up under.
        type(reg, R.id.register_phone, typed);
        type(reg, R.id.register_password, "abc123");
        // SignIn.click answers the Intent of the started screen and open builds it, so the chain
        // only goes on if every step moved forward. The password abc123 is the one later logins
        // use.
        KSInfo info = open(SignIn.click(reg, R.id.register_next));
        type(info, R.id.info_name, "老街洗车");
        type(info, R.id.info_addres, "杭州市文三路8号");
        type(info, R.id.info_telephone, "057188886666");
        return open(SignIn.click(info, R.id.info_next));
    }

    /** Job: registration with an SMS code, then the shop's name, address and phone; the approval screen waits for review. */
    @Test
    public void registrationAndShopInfoWaitForReview() throws Exception {
        KSApprove approve = register("13911112222", "139 1111 2222"); // typed with spaces: the account is still made
        // The stored phone is compared as a long: the spaced "139 1111 2222" comes out as
        // 13911112222.
        assertEquals(13911112222L, (long) Common.mUserBean.getPhone());
        assertEquals("等 待 认 证", text(approve, R.id.approve_title));
        // While the shop waits for review, the confirm button is hidden, so the screen offers no
        // way forward.
        assertEquals(View.GONE, approve.findViewById(R.id.approve_sure).getVisibility());
        // the same phone again: the phone check refuses before any code is sent
        KSRegister again = open(SignIn.click(login(), R.id.login_register));
        type(again, R.id.register_phone, "13911112222");
        // Null means the tap started no screen, and the refusal shows only as a notice.
        assertNull(SignIn.click(again, R.id.register_code_sure));
        assertEquals("该手机号已注册", SignIn.notice());
        // under review: the next login shows the approval screen and loads the shop's telephone from the stand-in
        Common.mShop.setPhone(null);
        assertEquals(KSApprove.class.getName(), as("13911112222", "abc123").getComponent().getClassName());
        assertTrue(SignIn.until(() -> "057188886666".equals(Common.mShop.getPhone())));
    }

    /** Job: the approval screen — a refusal shows its reason and reopens the shop info; a pass opens the shop and the tabs. */
    @Test
    public void approvalRefusedThenPassedOpensTheShop() throws Exception {
        KSApprove approve = register("13922223333");
        // A review with a reason and a field refuses the shop. The review at the later step, with
        // an empty reason, lets the same account pass.
        ShopService.review("13922223333", "门店名称与执照不符", "shopName");
        approve = open(as("13922223333", "abc123"));
        assertEquals("审核未通过", text(approve, R.id.approve_title));
        // A separate variable is needed because approve is reassigned later, and a lambda may
        // capture only an effectively final local.
        KSApprove refused = approve;   // the reason comes with the entry data the screen asks for on resume
        assertTrue(SignIn.until(() -> "门店名称与执照不符".equals(text(refused, R.id.approve_content))));
        KSInfo info = open(SignIn.click(approve, R.id.approve_sure));
        // Shop info reopens already filled with the name given at registration.
        assertEquals("老街洗车", text(info, R.id.info_name));
        type(info, R.id.info_name, "老街汽车服务");
        type(info, R.id.info_telephone, "12"); // the stand-in refuses it (请输入正确的电话号码): the form can be sent again
        // The click is made directly because a refused form starts no screen. The button becoming
        // enabled again marks the answer, and the empty next-activity check proves nothing was
        // opened.
        info.findViewById(R.id.info_next).performClick();
        assertTrue(SignIn.until(() -> info.findViewById(R.id.info_next).isEnabled()));
        assertNull(shadowOf(info).getNextStartedActivity());
        type(info, R.id.info_telephone, "057188886666");
        approve = open(SignIn.click(info, R.id.info_next));
        ShopService.review("13922223333", "");
        approve = open(as("13922223333", "abc123"));
        assertEquals("认 证 成 功", text(approve, R.id.approve_title));
        assertEquals(KSFunction.class.getName(), SignIn.click(approve, R.id.approve_sure).getComponent().getClassName());
        // The approval value is read from the shared shop bean, which the pass updates, not from
        // the screen.
        assertEquals(30, (int) Common.mShop.getApproval());
        // open now: the next login goes straight to the tabs; a wrong password shows the server's word
        assertEquals(KSFunction.class.getName(), as("13922223333", "abc123").getComponent().getClassName());
        assertNull(as("13922223333", "abc999"));
        assertEquals("密码错误", SignIn.notice());
    }

    /** Job: the password reset with an SMS code; the new password signs in. */
    @Test
    public void passwordResetWithSmsCode() throws Exception {
        // openShop makes a shop that signs in straight to the tabs, so this test needs no
        // registration.
        ShopService.openShop("13800138000", "abc123", "青桐车坊");
        KSLogin login = login();
        type(login, R.id.login_account, "13900000000");
        KSForget forget = open(SignIn.click(login, R.id.login_forget));
        // The account typed on the login screen is carried over into the reset screen's phone
        // field.
        assertEquals("13900000000", text(forget, R.id.forget_phone));
        assertNull(SignIn.click(forget, R.id.forget_code_sure));
        assertEquals("该手机未注册", SignIn.notice());

        type(forget, R.id.forget_phone, "13800138000");
        String code = code(forget, R.id.forget_code_sure, "13800138000");
        type(forget, R.id.forget_password, "new456");
        // This picks a code sure to differ from the real one: 000001 if the sent code is 000000,
        // otherwise 000000, so the wrong-code path always runs.
        type(forget, R.id.forget_code, code.equals("000000") ? "000001" : "000000");
        assertNull(SignIn.click(forget, R.id.forget_next));
        assertEquals("验证码错误", SignIn.notice());
        type(forget, R.id.forget_code, code);
        // Success also answers null, because the reset shows a notice and starts no screen.
        assertNull(SignIn.click(forget, R.id.forget_next));
        assertEquals("密码修改成功", SignIn.notice());
        assertEquals(KSFunction.class.getName(), as("13800138000", "new456").getComponent().getClassName());
    }

    /** Job: KSEdit (no route opens it) hands the account over to a new phone, each phone checked by its code; it signs out to the login. */
    @Test
    public void accountHandoverSignsOut() throws Exception {
        ShopService.openShop("13800138000", "abc123", "青桐车坊");
        as("13800138000", "abc123");
        // The screen is opened by class, since no route reaches it. The sign-in before it gives
        // the screen a current account.
        KSEdit edit = open(KSEdit.class);
        type(edit, R.id.edit_old_phone, "13800138000");
        type(edit, R.id.edit_old_code, code(edit, R.id.edit_old_code_sure, "13800138000"));
        type(edit, R.id.edit_new_phone, "13811112222");
        type(edit, R.id.edit_new_code, code(edit, R.id.edit_new_code_sure, "13811112222"));
        type(edit, R.id.edit_new_password, "new456");
        // The tap is made directly because the success notice comes before any screen starts; the
        // move to the login waits on the dialog below.
        edit.findViewById(R.id.edit_go).performClick();
        assertTrue(SignIn.until(() -> "账户转让成功".equals(SignIn.notice())));
        SMSSDK.unregisterEventHandler(ReflectionHelpers.getField(edit, "eh")); // the test never destroys KSEdit, whose onDestroy would: later codes would reach it
        Intent next = started(edit, () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_head_sure).performClick());
        assertEquals(ALogin.class.getName(), next.getComponent().getClassName());
        // After the sign-out, the stored user id is left empty.
        assertEquals("", Common.getPFString("sp_userid"));
    }
}
