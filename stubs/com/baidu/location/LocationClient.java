// Stand-in for the Baidu location SDK's LocationClient (BaiduMapSDK_Location, not served). The
// Baidu location service is not reachable: each start or request hands the registered listeners a
// server-error result with no position, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        reportFailure();
    }

    public void restart() {
        start();
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
        if (started) {
            reportFailure();
        }
    }

    /** There is no hotspot check without the service. */
    public boolean requestHotSpotState() {
        return false;
    }

    public void enableAssistantLocation(WebView webView) {
    }

    public void disableAssistantLocation() {
    }

    public String getVersion() {
        return "stand-in";
    }

    private void reportFailure() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        final BDLocation location = new BDLocation(BDLocation.TypeServerError, "location service is not available", time);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
