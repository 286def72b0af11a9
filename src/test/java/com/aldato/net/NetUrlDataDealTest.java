package com.aldato.net;

import static com.aldato.testing.SignIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.aldato.aunify.login.ALogin;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.data.db.TokenDBManager;
import com.aldato.jsonbean.order.OrderCreateBean;
import com.aldato.jsonbean.order.OrderItemBean;
import com.example.shopservice.ShopService;
import com.tools.util.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The app's own NetUrlDataDeal calls, through NetAsynTask and NetTool, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetUrlDataDealTest {

    private static final String PHONE = "13900000003";
    private final NetUrlDataDeal deal = new NetUrlDataDeal();
    private final List<String> got = new ArrayList<>();
    private Activity screen;

    @Before
    public void start() throws Exception {
        ShopService.start();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    private String next() {
        int n = got.size() + 1;
        assertTrue("no answer", until(() -> got.size() >= n));
        return got.get(n - 1);
    }

    /** The job: register with the code the stand-in sent by SMS, then a wrong and a right password. */
    @Test
    public void registerWithSmsCodeThenLogIn() {
        NetUrlDataDeal.onSendSmsCallBack sms = new NetUrlDataDeal.onSendSmsCallBack() {
            public void onCodeSMS(boolean success, String msg) {
                got.add(success + ":" + msg);
            }

            public void onSendSMS(boolean success, String msg, int second) {
                got.add(success + ":" + msg + ":" + second);
            }
        };
        NetUrlDataDeal.OnUserListen login = (success, msg, approval) -> got.add(success + ":" + msg + ":" + approval);
        deal.sendUpdata(screen); // as ALogin does first: NetTool fetches the device token that sendSMS signs with
        assertTrue(until(() -> !new TokenDBManager(screen).getZMUToken().isEmpty()));

        deal.sendSMS(screen, PHONE, 1, sms);
        assertEquals("true:success:60", next());
        deal.sendCreateUser("secret1", PHONE, screen, ShopService.lastSmsCode(PHONE), sms);
        assertEquals("true:", next());
        String userId = Common.getPFString(Common.PF_USERID);
        assertFalse(userId.isEmpty() || Common.getPFString(Common.PF_SHOPID).isEmpty());

        deal.sendLoginUser(PHONE, "secret2", screen, login);
        assertEquals("false:密码错误:0", next());
        deal.sendLoginUser(PHONE, "secret1", screen, login);
        assertEquals("true::0", next());
        assertEquals(userId, Common.getPFString(Common.PF_USERID));
        assertEquals(PHONE, Common.getPFString(Common.PF_ACCOUNT));
    }

    private void logIn() {
        ShopService.openShop(PHONE, "secret1", "洗车小店");
        deal.sendLoginUser(PHONE, "secret1", screen, (success, msg, approval) -> got.add(success + ":" + approval));
        assertEquals("true:30", next());
    }

    /** A later login of the same account elsewhere: the next request answers 401, the quit dialog leads to ALogin. */
    @Test
    public void forcedLogoutLeadsToLogin() throws Exception {
        logIn();
        NetUrlDataDeal.OnHomeCallBack shop = (success, msg, data) -> got.add(success + ":" + data.getShop().getShopName());
        deal.sendHomeShop(screen, shop); // the session cookie of the login is sent back
        assertEquals("true:洗车小店", next());

        HttpURLConnection other = (HttpURLConnection) new URL("http://b.shopservice.example/merch/login").openConnection();
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            out.write(("account=" + PHONE + "&password=" + MD5Util.Bit32("secret1")).getBytes("UTF-8"));
        }
        assertEquals(200, other.getResponseCode());

        deal.sendHomeShop(screen, shop);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog quit = ShadowDialog.getLatestDialog();
        quit.findViewById(R.id.dialog_head_sure).performClick();
        assertEquals(ALogin.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(Common.UserPre.getBoolean(Common.SP_USER_FLAG, true));
        assertEquals(2, got.size()); // the listener of the refused request is not called
    }

    private String outcome(String url) {
        NetAsynTask task = new NetAsynTask();
        task.startAsynTask(new StringBuilder(url), NetTool.NetToolType.SEND_ID_NO, new HashMap<>(), screen);
        task.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            public void OnAsynSull(String result) {
                got.add("sull:" + result);
            }

            public void OnAsynFail(String result) {
                got.add("fail:" + result);
            }

            public void OnAsynQuit() {
                got.add("quit");
            }
        });
        return next();
    }

    /** NetAsynTask's answers: 200 hands the JSON on, 401 quits, another status fails silently, no server is "weak signal". */
    @Test
    public void asynTaskMapsEachKindOfAnswer() {
        assertTrue(outcome("http://b.shopservice.example/merch/open/update?versionNo=1.0.0").startsWith("sull:{\"errcode\":0"));
        assertEquals("quit", outcome("http://b.shopservice.example/merch/home?"));
        assertEquals("fail:", outcome("http://b.shopservice.example/none?"));
        ShopService.stop();
        assertEquals("fail:当前网络信号弱", outcome("http://b.shopservice.example/merch/open/update?"));
    }

    /** order/cur pages by pageNum with the 20 rows the app asks for: 21 orders make a full page and one more. */
    @Test
    public void orderListPages() {
        logIn();
        Set<String> created = new HashSet<>();
        NetUrlDataDeal.OnOrderCreateListen create = new NetUrlDataDeal.OnOrderCreateListen() {
            public void OnOrderFail(String msg) {
                got.add("fail:" + msg);
            }

            public void OnOrderSuccel(String orderId) {
                created.add(orderId);
                got.add(orderId);
            }
        };
        OrderCreateBean order = new OrderCreateBean();
        order.setOrderName("标准洗车");
        order.setOrderCatg("beauty");
        order.setTotalPrice(30.0);
        for (int k = 0; k < 21; k++) {
            deal.sendOrderCreateData(screen, order, create);
        }
        assertTrue(until(() -> got.size() == 22));
        assertEquals(21, created.size());

        List<List<OrderItemBean>> pages = new ArrayList<>();
        NetUrlDataDeal.OnOrderUnFinishListen list = new NetUrlDataDeal.OnOrderUnFinishListen() {
            public void OnOrderFail(String msg) {
                got.add("fail:" + msg);
            }

            public void OnOrderSuccel(List<OrderItemBean> l) {
                pages.add(l);
                got.add("page");
            }
        };
        deal.sendOrderUnFinishData(screen, null, null, null, "1", list);
        assertEquals("page", next());
        deal.sendOrderUnFinishData(screen, null, null, null, "2", list);
        assertEquals("page", next());
        assertEquals(20, pages.get(0).size());
        assertEquals(1, pages.get(1).size());
        Set<String> listed = new HashSet<>();
        for (List<OrderItemBean> p : pages) {
            for (OrderItemBean o : p) {
                listed.add(o.getOrderId());
            }
        }
        assertEquals(created, listed);
    }

    /** The bank-card check over HTTPS answers the bank of a valid number and refuses one with a wrong check digit. */
    @Test
    public void bankCardCheck() {
        NetUrlDataDeal.OnBankCarInfo info = (success, msg) -> got.add(success + ":" + msg);
        deal.sendBankCarInfo(screen, "6222020200112233446", info);
        assertEquals("true:ICBC", next());
        deal.sendBankCarInfo(screen, "6222020200112233447", info);
        assertEquals("false:", next());
    }
}
