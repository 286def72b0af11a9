/*
 * Tests NetTool, JsonBinder and MD5Util. start() runs a local HttpServer that parses each
 * urlencoded body into the sorted form map and answers {}. send() posts a fixed parameter set
 * through NetTool so the recorded form can be compared as a string. ShopService is started too,
 * because SEND_ALL_YES obtains a device token that TokenDBManager then holds for later requests.
 */
package com.aldato.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.aldato.data.Common;
import com.aldato.data.db.TokenDBManager;
import com.aldato.jsonbean.ResponBean;
import com.example.shopservice.ShopService;
import com.sun.net.httpserver.HttpServer;
import com.tools.util.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** The rules the network layer rests on: what each NetToolType adds, the device token, JsonBinder, MD5Util. */
@RunWith(RobolectricTestRunner.class)
public class NetToolTest {

    private HttpServer recorder; // answers {} and keeps the form of the last request
    /**
     * A TreeMap keeps the keys sorted, so form.toString() has a fixed order (content,
     * shopChannelId, shopId, token, userId) that the expected strings depend on.
     */
    private final Map<String, String> form = new TreeMap<>();
    private String url;

    @Before
    public void start() throws Exception {
        ShopService.start(); // hands out the device token
        // The address comes from the shopservice.address system property, defaulting to 127.0.0.1.
        // Port 0 lets the system pick a free port, which is read back to build url.
        InetAddress lo = InetAddress.getByName(System.getProperty("shopservice.address", "127.0.0.1"));
        recorder = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        recorder.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(body);
            }
            // The map is cleared on each request so it holds only the latest post.
            form.clear();
            for (String kv : body.toString("UTF-8").split("&")) {
                // A limit of 2 keeps any '=' inside a value, so the encoded content value decodes
                // back with its own & and =.
                String[] p = kv.split("=", 2);
                form.put(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
            }
            // The content length of 2 matches the two bytes of {} written below.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("{}".getBytes("UTF-8"));
            ex.close();
        });
        recorder.start();
        url = "http://" + lo.getHostAddress() + ":" + recorder.getAddress().getPort() + "/merch/x?";
    }

    @After
    public void stop() {
        recorder.stop(0);
        ShopService.stop();
    }

    private String send(NetTool.NetToolType type) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", "99");
        params.put("content", "洗车 & 打蜡=好");
        // The null value checks that NetTool leaves the key out of the form altogether.
        params.put("remark", null);
        assertEquals("{}", NetTool.sendHttpClientPost(url, params, "UTF-8", type));
        return form.toString();
    }

    @Test
    public void eachTypeAddsItsIdsAndTheTokenFetchedOnce() throws Exception {
        Common.setPFString(Common.PF_USERID, "7");
        Common.setPFString(Common.PF_SHOPID, "8");
        Common.setPFString(Common.PF_CHANNLE, "ch1");
        // The token store starts empty, so the first SEND_ALL_YES has to fetch a token before
        // posting.
        assertEquals("", new TokenDBManager(Common.mCnt).getZMUToken());

        String first = send(NetTool.NetToolType.SEND_ALL_YES);
        String token = new TokenDBManager(Common.mCnt).getZMUToken();
        assertFalse(token.isEmpty());
        // the caller's shopId stays; a null value is left out
        assertEquals("{content=洗车 & 打蜡=好, shopChannelId=ch1, shopId=99, token=" + token + ", userId=7}", first);
        assertEquals(first, send(NetTool.NetToolType.SEND_ALL_YES)); // the stored token, not a new one
        // The forms shrink by type. SEND_ONLY_CHANNAL adds only shopChannelId, and SEND_ID_NO adds
        // nothing, so only the caller's own keys remain.
        assertEquals("{content=洗车 & 打蜡=好, shopChannelId=ch1, shopId=99}", send(NetTool.NetToolType.SEND_ONLY_CHANNAL));
        assertEquals("{content=洗车 & 打蜡=好, shopId=99}", send(NetTool.NetToolType.SEND_ID_NO));
    }

    @Test
    public void jsonBinderGivesNullOnBadInput() {
        JsonBinder binder = JsonBinder.buildNonDefaultBinder();
        // The unknown field other, an array, must be ignored rather than fail the parse.
        assertEquals("密码错误", binder.fromJson("{\"errcode\":1,\"errmsg\":\"密码错误\",\"other\":[1]}", ResponBean.class).getErrmsg());
        // Each bad input must yield null instead of throwing. The cases are null, empty, plain
        // text, a truncated object, a top-level array, and an object where errmsg is expected as a
        // string.
        for (String bad : new String[]{null, "", "false", "error", "强制退出", "{\"errmsg\":", "[1]", "{\"errmsg\":{\"a\":1}}"}) {
            assertNull(bad, binder.fromJson(bad, ResponBean.class));
        }
    }

    @Test
    public void md5IsThirtyTwoLowerCaseHexDigits() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.Bit32("123456"));
        assertEquals("00411460f7c92d2124a67ea0f4cb5f85", MD5Util.Bit32("363")); // leading zeros kept
        assertEquals("f47bf2fb76cf064228af8ae8b5568eae", MD5Util.Bit32("密码abc")); // UTF-8
    }
}
