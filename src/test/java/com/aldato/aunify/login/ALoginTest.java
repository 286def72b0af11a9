/*
 * Logs in through SignIn.as against ShopService, which is started before and stopped after each
 * test, so a shop opened in one test never reaches another. The first test checks where a good
 * login leads and which ids it stores in preferences; the second checks the message each bad input
 * gives through SignIn.notice().
 */
package com.aldato.aunify.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.aldato.child.MainTab;
import com.aldato.data.Common;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ALoginTest {

    @Before
    public void start() throws Exception {
        ShopService.start();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /** Job 1: an open shop's merchant logs in, the ids are stored and the main tabs open. */
    @Test
    public void loginOpensMainTabAndStoresIds() {
        long userId = ShopService.openShop("13900000001", "secret1", "洗车小店");
        Intent next = SignIn.as("13900000001", "secret1");
        assertEquals(MainTab.class.getName(), next.getComponent().getClassName());
        // Common.getPFString reads the stored preferences: the user id openShop returned, as text,
        // and the shop name must both have been saved by the login.
        assertEquals(String.valueOf(userId), Common.getPFString("sp_userid"));
        assertEquals("洗车小店", Common.getPFString("sp_shopname"));
    }

    /** A wrong password shows the server's message; empty fields and a short password are refused before any request. */
    @Test
    public void refusals() {
        ShopService.openShop("13900000001", "secret1", "洗车小店");
        assertNull(SignIn.as("13900000001", "wrong11"));
        assertEquals("密码错误", SignIn.notice());
        // The phone here has no shop, yet the empty-password message is the one reported, so the
        // password check runs first on the device.
        assertNull(SignIn.as("13900000009", ""));
        assertEquals("请输入密码！", SignIn.notice());
        assertNull(SignIn.as("", "secret1"));
        assertEquals("请输入用户名！", SignIn.notice());
        assertNull(SignIn.as("13900000001", "12345"));
        assertEquals("请输入6至16位密码", SignIn.notice());
    }
}
