/*
 * Drives the forgotten-password screen AForget against ShopService. The login screen opens it with
 * the typed phone, the code button asks ShopService for an SMS code, and the next button sends the
 * code and the new password. The @Before and @After pair opens one shop for PHONE on a freshly
 * started ShopService and stops it afterwards, so every test begins with that single account.
 */
package com.aldato.aunify.forget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.aldato.aunify.login.ALogin;
import com.aldato.b.R;
import com.aldato.child.MainTab;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AForgetTest {

    static final String PHONE = "13900000002";

    @Before
    public void start() throws Exception {
        ShopService.start();
        ShopService.openShop(PHONE, "secret1", "洗车小店");
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /**
     * Types the phone on the login screen before pressing its forget link, then checks that
     * AForget arrives with the same phone already filled in.
     */
    private static AForget forget(String phone) {
        ALogin login = SignIn.login();
        ((EditText) login.findViewById(R.id.login_account)).setText(phone);
        AForget forget = SignIn.open(SignIn.click(login, R.id.login_forget));
        assertEquals(phone, ((EditText) forget.findViewById(R.id.forget_phone)).getText().toString());
        return forget;
    }

    /**
     * Fills in code and password and presses next, expecting no new screen from the press; what
     * happened is then read through SignIn.notice().
     */
    private static void type(AForget forget, String code, String password) {
        ((EditText) forget.findViewById(R.id.forget_code)).setText(code);
        ((EditText) forget.findViewById(R.id.forget_password)).setText(password);
        assertNull(SignIn.click(forget, R.id.forget_next));
    }

    /** Job 2: SMS code from the stand-in, new password, confirmation closes the screen; the new password logs in. */
    @Test
    public void resetThenLogInWithNewPassword() {
        AForget forget = forget(PHONE);
        forget.findViewById(R.id.forget_code_sure).performClick();
        // The code arrives later, so SignIn.until polls until ShopService has recorded one for
        // this phone; the same code is then typed back.
        assertTrue(SignIn.until(() -> ShopService.lastSmsCode(PHONE) != null));
        type(forget, ShopService.lastSmsCode(PHONE), "newpass2");
        assertEquals("密码修改成功", SignIn.notice());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_head_sure).performClick();
        assertTrue(forget.isFinishing());
        SignIn.close(forget);

        // After the reset the old password must fail with the wrong-password notice, while the new
        // one reaches MainTab.
        assertNull(SignIn.as(PHONE, "secret1"));
        assertEquals("密码错误", SignIn.notice());
        assertEquals(MainTab.class.getName(), SignIn.as(PHONE, "newpass2").getComponent().getClassName());
    }

    /** A wrong code is refused with the server's message; an unregistered phone gets no code; a short password is refused before any request. */
    @Test
    public void refusals() {
        AForget forget = forget(PHONE);
        type(forget, "000000", "newpass2");
        assertEquals("验证码错误", SignIn.notice());
        // Password 12345 has five characters, one short of the six required, so this refusal comes
        // from the device even though 123456 is tried as the code.
        type(forget, "123456", "12345");
        assertEquals("请输入6至16位密码", SignIn.notice());

        AForget other = forget("13900000099");
        assertNull(SignIn.click(other, R.id.forget_code_sure));
        assertEquals("该手机号未注册", SignIn.notice());
        // After the refused request the code button is still enabled, so the user can ask again.
        assertTrue(other.findViewById(R.id.forget_code_sure).isEnabled());
    }
}
