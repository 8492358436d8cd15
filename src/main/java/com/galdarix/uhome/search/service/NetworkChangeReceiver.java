/*
 * Reacts to connectivity broadcasts by starting or pausing the search service. It remembers in
 * lastSsid the identifier of the last network, or a marker for AP mode, ethernet or other network
 * types, so it can detect a change. A lost connection is rechecked by re-running onReceive with
 * the same intent on the main looper after RETRY_DELAY_MS, up to MAX_RETRY_COUNT times. Any
 * connected state resets the retry counter.
 */
package com.galdarix.uhome.search.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.util.NetworkUtil;
import com.galdarix.uhome.base.api.OperationCallback;

public class NetworkChangeReceiver extends BroadcastReceiver {
	private ConnectivityManager connectivityManager;
	private int wifiShakeCount = 0;
	private static final long RETRY_DELAY_MS = 1000;
	private static final int MAX_RETRY_COUNT = 3;
	private String lastSsid;
	/**
	 * Created from the first context passed in and reused for every later broadcast.
	 */
	private ConnectivityManager getConnectivityManager(Context context){
	    if(connectivityManager == null){
	        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    }
	    return connectivityManager;
	}
	/**
	 * Returns the BSSID from the connection info, or the fixed text when the info is null; this
	 * value is what lastSsid is compared against.
	 */
	private  String getCurrentSsid(Context context){
	    WifiManager wifiManager = (WifiManager)context.getSystemService(context.WIFI_SERVICE);
	    WifiInfo info = wifiManager.getConnectionInfo();
	    if (info!= null){
	       return info.getBSSID();
        }
        return "NULL_WIFI_INFO";
    }
	/**
	 * 网络变化时根据网络类型开启或暂停搜索；
	 * 网络断开时延迟重试，最多 MAX_RETRY_COUNT 次后停止搜索。
	 */
	@Override
	public void onReceive(final Context context, final Intent intent) {
	    ConnectivityManager cm = getConnectivityManager(context);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (null == networkInfo || !networkInfo.isAvailable() || !networkInfo.isConnected()){
		    if (NetworkUtil.isWifiApEnabled(context)) {
		        log("wifi ap enabled");
		        // Storing the marker makes lastSsid non-empty, so a later WiFi connection takes
		        // the changed-identifier branch and stops silently instead of starting the
		        // service.
		        lastSsid = "ap_mode";
		        wifiShakeCount = 0;
		        SearchService.getInstance().stopServiceSilently();
            } else {
                //WIFI抖动的情况下在这里可以获取到当前网络的BSSID
                log("net broken wifiShake value = " + wifiShakeCount + " ssid = " + getCurrentSsid(context));
                // Trace with MAX_RETRY_COUNT 3: rechecks run about one, two and three seconds
                // after the loss; the third recheck, the fourth evaluation overall, finds the
                // count at 3 and stops the native service if there is still no connection.
                if (wifiShakeCount < MAX_RETRY_COUNT) {
                    ++wifiShakeCount;
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NetworkChangeReceiver.this.onReceive(context, intent);
                        }
                    }, RETRY_DELAY_MS);
                } else {
                    lastSsid = null;
                    wifiShakeCount = 0;
                    SearchService.getInstance().stopNativeService(null);
                }
            }
	    } else {
            log("networkInfo:" + networkInfo.getTypeName());
            wifiShakeCount = 0;
            String newSsid = getCurrentSsid(context);
			switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_ETHERNET:
				lastSsid = "ETHERNET";
				SearchService.getInstance().stopServiceSilently();
				break;
			case ConnectivityManager.TYPE_WIFI:
				log("network name new-%s old-%s", newSsid, lastSsid);
				// The first WiFi connection after startup or after a reset starts the service; a
				// different identifier stops it silently; the same identifier changes nothing.
				if (TextUtils.isEmpty(lastSsid)) {
                    lastSsid = newSsid;
                    SearchService.getInstance().startService((OperationCallback)null);
                } else if (!lastSsid.equals(newSsid)) {
                    lastSsid = newSsid;
                    SearchService.getInstance().stopServiceSilently();
                }
				break;
			default:
				// 若是开启了wifi ap模式 先暂停搜索设备
				if (NetworkUtil.isWifiApEnabled(context)){
                    log("wifi ap enabled");
                    lastSsid = "ap_mode";
                    SearchService.getInstance().stopServiceSilently();
                } else {
					log("change  new ssid = " + newSsid + " last ssid = " + lastSsid);
					// Other network types keep searching only when the identifier matches
					// lastSsid; otherwise the marker "MONET" is stored and the native service is
					// stopped.
					if (!TextUtils.isEmpty(lastSsid) && lastSsid.equals(newSsid)) {
						log("change to MONET but continue search");
					} else {
						lastSsid = "MONET";
						log("change to MONET so stop search");
						SearchService.getInstance().stopNativeService(null);
					}
				}
				break;
			}
		}
	}

	public void log(String format, Object... args) {
		String str = "NetworkStatusListener ";
		str += format;
		Logger2.debug(str, args);
	}
}
