/*
 * Wraps one process-wide LocationClient from the location SDK. The first instance built creates
 * the client with the default option, and later instances reuse it because the client and both
 * option fields are static. Callers construct an instance, register a BDAbstractLocationListener,
 * then call start; results arrive on the listener until stop or unregisterListener.
 * applyUserOption swaps in new settings, stopping the client first if it is running, and the
 * WebView methods hand the same client to a page.
 */
package com.zenritor.community.service;

import android.content.Context;
import android.webkit.WebView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationService {
    /**
     * Monitor held by the constructor, start and stop.
     */
    private final Object lock = new Object();
    /**
     * Static, so every LocationService shares this client; it stays null until the first
     * constructor call.
     */
    private static LocationClient locationClient;

    /**
     * Last option passed to applyUserOption, or a blank one created lazily by getUserOption.
     */
    private static LocationClientOption userOption  = null;
    //默认配置
    private static LocationClientOption defaultOption = null;

    public LocationService(Context context) {
        synchronized (lock) {
            // Only the first construction creates the client; later calls ignore their context and
            // keep the existing client with whatever option it currently has.
            if(locationClient == null){
                locationClient = new LocationClient(context);
                locationClient.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * 方法描述：定位SDK是否已启动
     *
     * @return 已启动为true
     */
    public boolean isStarted() {
        // Needs the client to exist, so call it only after an instance has been constructed;
        // unlike requestLocation it has no null check, and the same holds for registerListener,
        // checkHotSpotState and unregisterListener.
        return locationClient.isStarted();
    }

    /**
     * 方法描述：注册定位监听
     *
     * @param listener
     * @return isSuccess 注册成功（true）或者失败（false）
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        // A null listener is ignored and reported as false; otherwise true is returned after
        // registering.
        if (listener != null) {
            locationClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Requests the current state of the WiFi hotspot.
     */
    public boolean checkHotSpotState() {
       return locationClient.requestHotSpotState();
    }


    /**
     * 方法描述：request location
     */
    public void requestLocation() {
        if (locationClient != null) {
            // Asks the client for a fix; the result comes back through the registered listeners.
            locationClient.requestLocation();
        }
    }

    /**
     * 方法描述：启动定位，已启动时重新启动
     */
    public void start() {
        synchronized (lock) {
            // A stopped client is started and a running one is restarted, so a second start call
            // restarts rather than doing nothing.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }else {
                if(locationClient != null){
                    locationClient.restart();
                }
            }
        }
    }

    /**
     * 方法描述：应用用户设置的定位参数，已启动时先停止定位
     *
     * @param option 用户设置的定位参数
     * @return 始终为false
     */
    public static boolean applyUserOption(LocationClientOption option) {
        // A null option changes nothing. Otherwise the client is stopped if running and left
        // stopped, so start must be called again to locate with the new option.
        if (option != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            userOption = option;
            locationClient.setLocOption(option);
        }
        return false;
    }

    /**
     * 获取用户设置option
     *
     * @return Option
     */
    public LocationClientOption getUserOption() {
        // Creates and caches an empty option without applying it to the client; it takes effect
        // only once passed to applyUserOption.
        if (userOption == null) {
            userOption = new LocationClientOption();
        }
        return userOption;
    }

    /**
     * 获取默认配置
     *
     * @return Option 默认设置
     */
    public LocationClientOption getDefaultOption() {
        // Built once and cached in a static field, so changes a caller makes to the returned
        // object persist for later callers.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式：高精度
            defaultOption.setCoorType(""); //设置返回经纬度坐标类型
            defaultOption.setScanSpan(1000); //设置发起定位请求的间隔，单位ms
            defaultOption.setIsNeedAddress(true); //需要地址信息
            defaultOption.setIsNeedLocationDescribe(false); //设置是否需要地址描述
            defaultOption.setNeedDeviceDirect(false); //不需要设备方向结果
            defaultOption.setLocationNotify(true); //设置GPS有效时输出GPS结果
            defaultOption.setIgnoreKillProcess(true); //stop时不杀死定位进程
            // This later call overrides the false set above, so the default option does ask for a
            // location description.
            defaultOption.setIsNeedLocationDescribe(true); //需要位置描述信息
            defaultOption.setIsNeedLocationPoiList(true); //需要周边POI信息
            defaultOption.SetIgnoreCacheException(false); //不忽略缓存异常
            defaultOption.setOpenGps(true); //开启Gps定位
            defaultOption.setIsNeedAltitude(false); //不需要海拔信息
        }
        return defaultOption;
    }

    /**
     * 方法描述：为webview开启定位SDK辅助功能
     */
    public void enableAssistant(WebView webView) {
        if (locationClient != null) {
            // Lets the given WebView's page use this client's location; it is skipped if no client
            // exists.
            locationClient.enableAssistantLocation(webView);
        }
    }

    /**
     * 方法描述：关闭webview定位辅助功能
     */
    public void disableAssistant() {
        if (locationClient != null) {
            locationClient.disableAssistantLocation();
        }
    }

    /**
     * 方法描述：停止定位
     */
    public void stop() {
        synchronized (lock) {
            // Stops only a running client; with a stopped or missing client this does nothing.
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }



    /**
     * 获取定位SDK的版本
     *
     * @return version 当前定位SDK的版本号
     */
    public String getVersion() {
        if (locationClient != null) {
            // Returns null when no client exists yet.
            return locationClient.getVersion();
        }
        return null;
    }

    /**
     * 方法描述：解除注册百度定位SDK监听器
     *
     * @param listener
     */
    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            // Null listeners are ignored.
            locationClient.unRegisterLocationListener(listener);
        }
    }
}
