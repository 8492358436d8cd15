/*
 * Keeps one process-wide helper that starts a system Wi-Fi scan and hands the resulting access
 * point list to a single listener. scan stores the listener, registers a broadcast receiver once
 * on a dedicated HandlerThread, then asks WifiManager to scan, and the results arrive on that
 * thread through the receiver. unregister drops the receiver and the listener, and a later scan
 * registers again on the same thread.
 */
package com.evrerel.universalapp.smarthome.guide.discoverdevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.host.AppHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Wifi列表扫描
 */
public class WifiUtilForDeviceScanner {
    /**
     * Double-checked locking in getInstance depends on this field being volatile.
     */
    private static volatile WifiUtilForDeviceScanner instance;
    private WifiManager wifiManager;
    private ScanResultListener listener;

    /**
     * Runs on the wifi.scanner thread, not the main thread. It always passes a new non-null list,
     * which is empty when the system results are null, empty or throw.
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction() == null) {
                return;
            }

            if(!intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                return;
            }

            List<ScanResult> scanResults = new ArrayList<>();
            try {
                List<ScanResult> result = initWifiManager().getScanResults();
                if (result != null && result.size() > 0) {
                    scanResults.addAll(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The field is read once, so an unregister that clears it between the check and the
            // call cannot cause a null dereference.
            ScanResultListener currentListener = listener;
            if(currentListener != null) {
                currentListener.onResult(scanResults);
            }
        }
    };

    /**
     * Guards against double registration. All registration attempts share one HandlerThread.
     */
    private boolean receiverRegistered = false;
    /**
     * Started once and never quit; later registrations reuse its looper.
     */
    private HandlerThread handlerThread;

    public static WifiUtilForDeviceScanner getInstance() {
        if(instance == null) {
            synchronized (WifiUtilForDeviceScanner.class) {
                if(instance == null) {
                    instance = new WifiUtilForDeviceScanner();
                }
            }
        }
        return instance;
    }


    private WifiUtilForDeviceScanner() {

    }

    private WifiManager initWifiManager() {
        if(wifiManager == null) {
            wifiManager = (WifiManager) AppHost.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager;
    }

    /**
     * If the receiver is not registered, the platform throws, and the exception is caught. The
     * listener is cleared in every case, so later broadcasts reach no one.
     */
    public void unregister() {
        try {
            AppHost.getInstance().getContext().unregisterReceiver(scanReceiver);
            receiverRegistered = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener = null;
    }

    /**
     * Each call replaces the listener, so only the latest caller gets results.
     */
    public void scan(@NonNull ScanResultListener listener) {
        this.listener = listener;
        // 注册网络扫描监听器
        if(!receiverRegistered) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

                if (handlerThread == null) {
                    handlerThread = new HandlerThread("wifi.scanner");
                    handlerThread.start();
                }
                Looper looper = handlerThread.getLooper();
                Handler handler = new Handler(looper);
                AppHost.getInstance().getContext().registerReceiver(scanReceiver, intentFilter, null, handler);
                receiverRegistered = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 启动扫描
        try {
            initWifiManager().startScan();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 扫描失败，所以回空
        if(!receiverRegistered) {
            // Only a failed registration reports null here. A failed startScan is only printed,
            // and results then depend on whatever broadcast arrives.
            this.listener.onResult(null);
        }
    }

    public interface ScanResultListener {
        void onResult(List<ScanResult> scanResults);
    }
}
