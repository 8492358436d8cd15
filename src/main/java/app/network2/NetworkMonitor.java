/*
 * Reports network changes to registered observers. A caller forwards connectivity changes to
 * onConnectionChanged, which, only while enabled, builds a NetworkState and hands it to every
 * Observer through the Observable Notifier. getNetworkState reads the connection through
 * CommonUtils using the Context from AppContext, so AppContext.init must run first.
 */
package app.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

import app.context.AppContext;
import app.fileutil.LogUtils;
import app.netutil.CommonUtils;

import java.util.Observable;
import java.util.Observer;

public class NetworkMonitor {
    private Notifier notifier = new Notifier();
    /**
     * Gate set by enable and disable; it starts false, so nothing is delivered until enable() is
     * called.
     */
    private boolean connected = false;
    private static final int TYPE_MOBILE = ConnectivityManager.TYPE_MOBILE;

    public static NetworkMonitor getInstance() {
        return Holder.getInstance();
    }

    private NetworkMonitor() {

    }

    public static class Holder {
        private static NetworkMonitor INSTANCE = new NetworkMonitor();

        private Holder() {
        }

        public static NetworkMonitor getInstance() {
            return INSTANCE;
        }

    }


    public class Notifier extends Observable {

        private Notifier() {
        }

        public void notifyState(NetworkState state) {
            // Observable notifies only when its changed flag is set, so without setChanged the
            // observers would never run.
            setChanged();
            notifyObservers(state);
        }

    }

    private void notifyDisconnected() {
        LogUtils.debug("Enter");
        NetworkState state = new NetworkState();
        state.connected = false;
        notifier.notifyState(state);
    }

    private void notifyConnected() {
        LogUtils.debug("Enter");
        // Reads the current state and then forces connected to true, overriding the false that
        // getNetworkState sets when no NetworkInfo is available.
        NetworkState state = this.getNetworkState();
        state.connected = true;
        notifier.notifyState(state);
    }

    public void addObserver(Observer observer) {
        this.notifier.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        this.notifier.deleteObserver(observer);
    }

    /**
     * 获取网络状态
     */
    public NetworkState getNetworkState() {
        NetworkState state = new NetworkState();
        Context context = AppContext.INSTANCE.getContext();
        NetworkInfo info = CommonUtils.getNetworkInfo(context);
        if (info == null) {
            LogUtils.error("get NetworkInfo return null");
            state.connected = false;
            return state;
        }

        state.connected = true;
        int type = info.getType();
        // Wi-Fi sets wifi and, when WifiInfo is available, the SSID; mobile records the subtype;
        // any other type stays connected with the remaining fields as NetworkState initializes
        // them.
        if (type == ConnectivityManager.TYPE_WIFI) {
            state.wifi = true;
            WifiInfo wifiInfo = CommonUtils.getWifiInfo(context);
            if (wifiInfo != null) {
                state.ssid = wifiInfo.getSSID();
            }

        } else if (info.getType() == NetworkMonitor.TYPE_MOBILE) {
            state.wifi = false;
            state.subtype = info.getSubtype();
        }

        return state;
    }

    public void onConnectionChanged(boolean isConn) {
        LogUtils.debug("isConn:" + isConn);
        if (!this.connected) {
            LogUtils.debug("manager not working");
            return;
        }

        if (isConn) {
            this.notifyConnected();
        } else {
            this.notifyDisconnected();
        }
    }

    public void disable() {
        this.connected = false;
    }

    public void enable() {
        this.connected = true;
    }


}
