/*
 * Broadcast receiver that, on a connectivity-change broadcast, checks mobile and then Wi-Fi
 * connection state, builds a localized description and posts it as message 6 to the handler if one
 * is set. Mobile wins: when both report connected, only the mobile description is built. A flag
 * lets one broadcast be skipped; it is cleared during that skip, so only the next broadcast is
 * ignored.
 */
package com.evrerel.universalapp.base.http2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import app.speaker.AppResources;
import app.log2.HandlerUtil;
import app.log2.TagLogger;

/**
 * 网络状态监测接收器
 */
public class NetworkMonitor extends BroadcastReceiver {

    private static final TagLogger logger = TagLogger.getLogger(NetworkMonitor.class
            .getSimpleName());

    // 上下文，用于获取资源
    private Context context;

    // 消息队列
    private Handler handler;

    // 是否忽略下一次连接变化广播
    private boolean ignoreNextChange;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept so the resource lookups below use the current broadcast's context; it is
        // overwritten on every broadcast.
        this.context = context;

        // 获得与系统相关的连接管理器
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        logger.info("====onReceive====" + intent.getAction());
        // 如果忽略下一次变化通知，那么跳过本次通知处理过程
        if (ignoreNextChange) {
            // Cleared before returning, so one set of the flag drops one broadcast. The check
            // comes before the action test, so the dropped broadcast may carry any action.
            ignoreNextChange = false;
            return;
        }

        // 只有当网络变化时才发送消息
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            // 获得移动设备的网络连接信息
            NetworkInfo mobileNetworkInfo = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // 获得WiFi网络连接信息
            NetworkInfo wifiNetworkInfo = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // 网络描述字符串
            String descripition = "";

            // 如果移动网络连接
            if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {

                logger.debug("====网络变更为移动网络=====");
                descripition = this.context.getResources().getString(AppResources.StringRes.network_type_mobile);

            }
            // 如果WiFi网络连接
            else if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {

                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                logger.debug("====网络变更为WIFI====="
                        + wifiInfo.getSSID());
                // Fills the Wi-Fi format string with the SSID. getSSID may return the name wrapped
                // in double quotes, and those quotes then appear in the text unchanged.
                descripition = String.format(
                        this.context.getResources().getString(AppResources.StringRes.network_type_wifi),
                        wifiInfo.getSSID());
            }
            // 没有连接网络
            else {

                logger.debug("====没有连接网络=====");
                descripition = this.context.getResources().getString(AppResources.StringRes.no_network_connect);
            }

            if (handler != null) {
                // 网络变化消息的编号为 6
                HandlerUtil.sendMessage(handler, 6, descripition);
            }
        }
    }

}
