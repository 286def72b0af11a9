/*
 * Stand-in for the Baidu push SDK's PushConstants (the SDK is not served): the constants the app passes.
 */
package com.baidu.android.pushservice;

public class PushConstants {
    public static final int LOGIN_TYPE_API_KEY = 0;
    /** Action of the broadcast that hands a bind result to the app's PushMessageReceiver. */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
}
