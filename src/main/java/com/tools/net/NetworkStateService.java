/*
 * Keeps the static flag bConnected in step with connectivity while the service runs, checking once
 * on creation and again on every connectivity-change broadcast by reading the active network from
 * ConnectivityManager.
 */
package com.tools.net;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

/**
 * 监听网络状态
 */
public class NetworkStateService extends Service {

    /** 当前是否有网络连接 */
    public static boolean bConnected = false;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateState();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The first check sets the flag before any broadcast arrives; before the service is
        // created the flag holds its initial false.
        updateState();
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void updateState() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network and a network that is not connected both give false.
        bConnected = info != null && info.isConnected();
    }

    @Override
    public void onDestroy() {
        // The receiver registered in onCreate must be unregistered here, or Android reports it as
        // leaked.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
