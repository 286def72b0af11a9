/*
 * Stand-in for the Mob SMS SDK's cn.smssdk.SMSSDK (not served): sends and checks SMS verification
 * codes through the app's own backend (/merch/sendSms and /merch/checkSms, see NetTool) instead of
 * Mob's service. The SDK knows no purpose for a code, so sendSms goes without an smsType.
 */
package cn.smssdk;

import android.content.Context;

import com.aldato.data.db.TokenDBManager;
import com.aldato.net.NetTool;
import com.tools.util.MD5Util;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String PATH = "http://b.shopservice.example/merch/";
    private static final List<EventHandler> sHandlers = new ArrayList<EventHandler>();
    private static Context sContext;

    /** The app key and secret were Mob's; the backend needs none. */
    public static void initSDK(Context context, String appkey, String appSecrect) {
        sContext = context.getApplicationContext();
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (sHandlers) {
            sHandlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (sHandlers) {
            sHandlers.remove(handler);
        }
    }

    /** Sends a code to the phone; the country code is not used by the backend. */
    public static void getVerificationCode(String country, String phone) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone", phone);
        param.put("token", MD5Util.Bit32(phone + new TokenDBManager(sContext).getZMUToken()));
        request(EVENT_GET_VERIFICATION_CODE, "sendSms?", param);
    }

    /** Checks the code the user typed for the phone. */
    public static void submitVerificationCode(String country, String phone, String code) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone", phone);
        param.put("smsCode", code);
        // The country is ignored here too, where the SDK sends it with the code to be checked.
        request(EVENT_SUBMIT_VERIFICATION_CODE, "checkSms?", param);
    }

    private static void request(final int event, final String path, final Map<String, String> param) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String description;
                try {
                    String json = NetTool.sendHttpClientPost(PATH + path, param, "UTF-8", NetTool.NetToolType.SEND_ID_NO);
                    JSONObject answer = new JSONObject(json);
                    if ("success".equals(answer.optString("errmsg"))) {
                        dispatch(event, RESULT_COMPLETE, answer.opt("data"));
                        return;
                    }
                    description = answer.optString("errmsg");
                } catch (Exception e) {
                    description = "当前网络信号弱";
                }
                try {
                    dispatch(event, RESULT_ERROR,
                            new Throwable(new JSONObject().put("description", description).toString()));
                } catch (Exception e) {
                    dispatch(event, RESULT_ERROR, new Throwable("{}"));
                }
            }
        }).start();
    }

    private static void dispatch(int event, int result, Object data) {
        List<EventHandler> handlers;
        synchronized (sHandlers) {
            handlers = new ArrayList<EventHandler>(sHandlers);
        }
        for (EventHandler h : handlers) {
            h.afterEvent(event, result, data);
        }
    }
}
