/*
 * Drives merchant registration. The login screen opens RGRegister with the typed phone, an SMS
 * code is requested from ShopService and read back from it, and after the password RGSuccess leads
 * to the agreement in RGProtocol. The public register helper returns the Intent the agreement's
 * confirm button starts, which RGInformationTest uses as its first step. ShopService runs only
 * between @Before and @After, so each test registers against fresh state.
 */
package com.aldato.aunify.rg.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.aldato.aunify.login.ALogin;
import com.aldato.aunify.rg.infomation.RGInformation;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RGRegisterTest {

    /**
     * register uses this password for every phone, so tests that log in afterwards must use it
     * too.
     */
    public static final String PASSWORD = "shop123";

    @Before
    public void start() throws Exception {
        ShopService.start();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /** The register screen ALogin opens for this phone. */
    static RGRegister registerScreen(String phone) {
        ALogin login = SignIn.login();
        ((EditText) login.findViewById(R.id.login_account)).setText(phone);
        // The phone is typed before the register link is pressed; register checks that RGRegister
        // shows it already filled in.
        return SignIn.open(SignIn.click(login, R.id.login_name_register));
    }

    /** Registers through ALogin → RGRegister → RGSuccess → RGProtocol; answers the Intent the agreement opens. */
    public static Intent register(String phone) {
        RGRegister register = registerScreen(phone);
        assertEquals(phone, ((EditText) register.findViewById(R.id.register_phone)).getText().toString());
        register.findViewById(R.id.register_code_sure).performClick();
        // The code arrives later, so the test polls until ShopService has recorded one for this
        // phone, then types that same code back.
        assertTrue(SignIn.until(() -> ShopService.lastSmsCode(phone) != null));
        ((EditText) register.findViewById(R.id.register_code)).setText(ShopService.lastSmsCode(phone));
        ((EditText) register.findViewById(R.id.register_password)).setText(PASSWORD);
        RGSuccess success = SignIn.open(SignIn.click(register, R.id.register_next));
        assertTrue(register.isFinishing());
        SignIn.close(register);
        RGProtocol protocol = SignIn.open(SignIn.click(success, R.id.rg_success_info));
        // The agreement's confirm button is polled until it becomes enabled; only then are the
        // title and the confirm press checked.
        assertTrue(SignIn.until(() -> protocol.findViewById(R.id.protocol_btn_sure).isEnabled()));
        assertEquals("商家入驻协议", ((TextView) protocol.findViewById(R.id.protocol_txt_title)).getText().toString());
        return SignIn.click(protocol, R.id.protocol_btn_sure);
    }

    /** Job 3: phone, SMS code, password, agreement; the ids are stored and the shop information step opens. */
    @Test
    public void registerAndAgree() {
        Intent next = register("13900000003");
        assertEquals(RGInformation.class.getName(), next.getComponent().getClassName());
        // Both ids are stored as text in preferences; parsing shows they are numbers and the check
        // above zero shows they were set.
        assertTrue(Long.parseLong(Common.getPFString("sp_shopid")) > 0);
        assertTrue(Long.parseLong(Common.getPFString("sp_userid")) > 0);
    }

    /** An already registered phone gets no code; a wrong code is refused with the server's message; a short password before any request. */
    @Test
    public void refusals() {
        ShopService.openShop("13900000004", "secret1", "洗车小店");
        RGRegister register = registerScreen("13900000004");
        // A phone that already has a shop is refused a code with a toast, and the button stays
        // usable.
        assertNull(SignIn.click(register, R.id.register_code_sure));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.register_code_sure).isEnabled());

        ((EditText) register.findViewById(R.id.register_phone)).setText("13900000005");
        ((EditText) register.findViewById(R.id.register_code)).setText("000000");
        ((EditText) register.findViewById(R.id.register_password)).setText("12345");
        // With a five-character password the device refusal comes first although the code 000000
        // is also wrong; the code is judged only once the password passes.
        assertNull(SignIn.click(register, R.id.register_next));
        assertEquals("请输入6至16位密码", SignIn.notice());
        ((EditText) register.findViewById(R.id.register_password)).setText(PASSWORD);
        assertNull(SignIn.click(register, R.id.register_next));
        assertEquals("验证码错误", SignIn.notice());
    }
}
