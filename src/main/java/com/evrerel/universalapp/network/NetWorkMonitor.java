/*
 * Receives connectivity broadcasts, posts NetworkChangeEvent codes on the default EventBus and,
 * after a short delay, shows a toast when the basic network type differs from the one last
 * recorded. onReceive first calls scheduleNetworkCheck. Its first run only records a baseline
 * type. Later runs queue at most one delayed check per receiver instance. That check reads the
 * type on an IO thread, updates the shared static lastNetworkType, posts a wifi or mobile event
 * and returns a message that the main thread shows. The connected, disconnected and no-network
 * events are posted synchronously from onReceive itself.
 */
package com.evrerel.universalapp.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.network3.NetworkChangeEvent;
import app.session2.AppSession;
import app.log2.NetworkUtils;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.speaker.AppResources.StringRes;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class NetWorkMonitor extends BroadcastReceiver {

    private static TagLogger logger = TagLogger.getLogger("NetWorkMonitor");

    /**
     * Shared by all instances. Integer.MIN_VALUE means no type has been recorded yet, which makes
     * the next scheduleNetworkCheck store a baseline without any toast.
     */
    private static int lastNetworkType = Integer.MIN_VALUE;

    public static int getLastNetworkType() {
        return lastNetworkType;
    }

    /**
     * Returns the value it assigns so it can be used inline. It is called from the IO thread
     * inside the delayed check.
     */
    private static int setLastNetworkType(int netType) {
        return lastNetworkType = netType;
    }

    /**
     * Handle of the delayed check in flight. While it is not disposed, further broadcasts start no
     * new check, so a burst of broadcasts within 500 ms leads to a single comparison.
     */
    private Disposable pendingCheck;

    /**
     * The first call only stores the current type and returns, so the very first broadcast never
     * produces a toast.
     */
    private void scheduleNetworkCheck() {
        if (lastNetworkType == Integer.MIN_VALUE) {
            lastNetworkType = NetworkUtils.getBasicNetworkType();
            return;
        }
        if (pendingCheck == null || pendingCheck.isDisposed()) {
            pendingCheck = Observable.just("")
                    .delay(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            // Read after the 500 ms delay, not at the time the broadcast arrived.
                            int nowType = NetworkUtils.getBasicNetworkType();
                            // 和上次的网络状态一致，不做提醒
                            if (nowType == getLastNetworkType()) {
                                // An empty string means no toast, because the subscriber skips
                                // empty messages.
                                return "";
                            }
                            // Example: last type 1 (wifi), now 4 (mobile). The values differ, so 4
                            // is stored, a mobile event is posted and the mobile-data message is
                            // returned for the toast.
                            setLastNetworkType(nowType);
                            Context context = AppSession.getInstance().getContext();
                            // The new type is already stored, so a missing context drops this
                            // change's event and toast, and the next check compares against the
                            // new value.
                            if (context == null) {
                                return "";
                            }
                            // 0: 无网络, 1: wifi, 4: 移动数据
                            switch (nowType) {
                                case 0:
                                    return context.getString(StringRes.common_network_cannot_use_check_again);
                                case 1:
                                    // The wifi event is posted before the SSID lookup, so it is
                                    // sent even when the lookup throws and no toast follows.
                                    notifyWifiChange(NetWorkMonitor.this);
                                    try {
                                        String ssid = NetworkUtils.getCleanSsid(context);
                                        if (TextUtils.isEmpty(ssid)) {
                                            // Message used when the SSID comes back empty.
                                            return context.getString(StringRes.common_net_change_wifi2);
                                        } else {
                                            return context.getString(StringRes.common_net_change_wifi, ssid);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return "";
                                case 4:
                                    notifyMobileChange(NetWorkMonitor.this);
                                    return context.getString(StringRes.common_net_change_mobile);
                            }
                            // Any other type value is stored but produces neither an event nor a
                            // toast.
                            return "";
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // Runs on the main thread because of observeOn, which the toast call
                            // needs.
                            Context context = AppSession.getInstance().getContext();
                            if (context == null || TextUtils.isEmpty(s)) {
                                return;
                            }
                            ToastUtil.showShortToast(context, s);
                        }
                    }, new Consumer<Throwable>() {
                        // Errors from the chain end here and are dropped. The subscription is then
                        // disposed, so the next broadcast can schedule a new check.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    private static void notifyWifiChange(NetWorkMonitor netWorkMonitor) {
        netWorkMonitor.postWifiChangeEvent();
    }


    private void postDisconnectedEvent() {
        EventBus.getDefault().post(new NetworkChangeEvent(1));
    }

    private void postConnectedEvent() {
        EventBus.getDefault().post(new NetworkChangeEvent(2));
    }

    private static void notifyMobileChange(NetWorkMonitor netWorkMonitor) {
        netWorkMonitor.postMobileChangeEvent();
    }

    private void postMobileChangeEvent() {
        EventBus.getDefault().post(new NetworkChangeEvent(3));
    }

    private void postWifiChangeEvent() {
        EventBus.getDefault().post(new NetworkChangeEvent(4));
    }

    private void postNoNetworkEvent() {
        EventBus.getDefault().post(new NetworkChangeEvent(0));
    }

    /**
     * The check is scheduled before the sticky test, so the sticky broadcast delivered at
     * registration still sets the baseline type.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        logger.debug("action -> " + action);
        scheduleNetworkCheck();

        // The sticky broadcast replayed at registration posts no event.
        if (isInitialStickyBroadcast()) {
            return;
        }

        // Any other action is treated as no network and posts code 0.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            logger.debug("this is not the network connectivity action.");
            postNoNetworkEvent();
            return;
        }

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        // A failed query leaves networkInfo null, which falls through to the no-network path.
        try {
            networkInfo = connManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkInfo == null) {
            logger.debug("there is no network to use.");
            postNoNetworkEvent();
            return;
        } else {
            logger.debug("network type = " + networkInfo.getType());
        }

        // Posts code 2 when the active network is connected and code 1 otherwise. This is
        // independent of the delayed type check.
        if (networkInfo.isConnected()) { // 有网络
            postConnectedEvent();
            logger.debug("network isConnected = " + networkInfo.isConnected());
        } else { // 无网络
            postDisconnectedEvent();
            logger.debug("network status = " + networkInfo.getState());
        }
    }
}
