/*
 * Receives system broadcasts and logs every action. Only for the connectivity-change action does
 * it ask CommonUtils whether the device is connected and pass that boolean to the NetworkMonitor
 * singleton; any other action stops after the log line.
 */
package com.belvilor.app.device.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.netutil.CommonUtils;
import app.netutil.StringUtils;
import app.network2.NetworkMonitor;
import app.fileutil.LogUtils;

/**
 * 网络状态监听
 *
 */
public class ConnChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.info("action: " + action);

        if (StringUtils.isEqual(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            boolean connected = CommonUtils.isNetworkConnected(context);
            NetworkMonitor.getInstance().onConnectionChanged(connected);
        }
    }
}
