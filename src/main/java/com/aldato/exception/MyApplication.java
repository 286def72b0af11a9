/*
 * Application subclass that, when the app starts, gets the UncaughtException instance and calls
 * its init.
 */
package com.aldato.exception;

import android.app.Application;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		UncaughtException mUncaughtException = UncaughtException.getInstance();
		mUncaughtException.init();
	}

}
