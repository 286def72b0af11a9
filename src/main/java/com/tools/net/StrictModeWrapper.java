/*
 * Turns on every StrictMode thread and VM check, with violations only logged, and only for a
 * debuggable app.
 */
package com.tools.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.StrictMode;

/**
 * 调试版本打开StrictMode，只记录日志
 */
public class StrictModeWrapper {

    public static void init(Context context) {
        // FLAG_DEBUGGABLE is set only in debuggable builds, so other builds skip both policies;
        // the thread policy covers the calling thread.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        }
    }
}
