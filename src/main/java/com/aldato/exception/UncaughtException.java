/*
 * Process-wide crash handler kept as a single instance. init saves the current default handler and
 * installs this one. Each uncaught exception is logged with the package name, which is empty until
 * setContext is called, and is then passed to the saved handler.
 */
package com.aldato.exception;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常捕获：记录崩溃日志后交给系统默认处理
 */
public class UncaughtException implements Thread.UncaughtExceptionHandler {

    private static final UncaughtException INSTANCE = new UncaughtException();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private UncaughtException() {
    }

    public static UncaughtException getInstance() {
        return INSTANCE;
    }

    public void init() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("UncaughtException", (mContext == null ? "" : mContext.getPackageName()) + " crashed", ex);
        // If there was no default handler at init, the exception stops at the log.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
