/*
 * Provisions a device onto Wi-Fi: a match request asks the server whether to use SmartLink or
 * AirKiss for this ssid and device, then that broadcaster starts alongside a loop that polls a
 * second endpoint for the device's reported Wi-Fi status. A broadcaster callback or a confirmed
 * poll goes through dispatchResult, which stops both and then notifies the delegate.
 * currentWifiConfig and the HttpUtils work handler are the shared state that stopConfig tears
 * down. timeout and intensity are read when a broadcaster starts, and timeout is read again at
 * every poll.
 */
package com.calrovia.wificonfig;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LSWifiConfigManager {

    public String TAG = "LSWifiConfigManager";
    /**
     * Seconds: AirKiss receives it as is, while SmartLink and the freshness window in parseResult
     * multiply it by 1000.
     */
    private int timeout = 60;
    /**
     * Only the AirKiss path passes this on; SmartLink never reads it.
     */
    private int intensity = 2;
    /**
     * When null, results are still dispatched and everything is stopped, but nobody is told.
     */
    private LSWifiConfigDelegate delegate = null;
    private int intervalTime = 5000;//轮训时间间隔
    /**
     * Typed Object so stopConfig can tell the two broadcaster singletons apart with instanceof; it
     * is never reset to null after stopping.
     */
    private Object currentWifiConfig;
    private final String host = "https://sports.wifivendor.example/devicegateway_service/wifi/getMatchingWifiInfo";
    private final String matchHost = "https://sports.wifivendor.example/devicegateway_service/wifi/matchingWifi";

    private LSWifiConfigManager() {
    }


    public void setTimeout(int timeOut) {
        this.timeout = timeOut;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setLogEnable(boolean enable) {
        Logger.setLogEnable(enable);
    }

    public void setDelegate(LSWifiConfigDelegate delegate) {
        this.delegate = delegate;
    }


    /**
     * Holder idiom: manager is built when the JVM first initialises this class, on the first
     * shared() call, and class initialisation runs once.
     */
    public static class ManagerBuilder {
        private static LSWifiConfigManager manager = new LSWifiConfigManager();

        private ManagerBuilder() {
        }
    }


    public static LSWifiConfigManager shared() {
        return ManagerBuilder.manager;
    }

    /**
     * Only sends the match request; the broadcaster and the polling start later, from the HTTP
     * callback.
     */
    public void startConfig(Context context, String wifiName, String pwd, String deviceId) {
        Logger.i(TAG, "ssid -- " + wifiName + "  password -- ****" + " deviceId -- " + deviceId);
        execMathConfigPattern(context, wifiName, pwd, deviceId);

    }

    /**
     * Also works with nothing running: the null check skips the broadcaster, and clearing an empty
     * handler queue does nothing.
     */
    public void stopConfig() {
        if(currentWifiConfig != null){
            if(currentWifiConfig instanceof LSSmartLinkWifiConfig){
                ((LSSmartLinkWifiConfig)currentWifiConfig).stopConfig();
            }else if(currentWifiConfig instanceof LSWifiConfig){
                ((LSWifiConfig)currentWifiConfig).stopConfig();
            }
        }
        stopLoopCheck();
    }


    private void execMathConfigPattern(final Context context, final String ssid, final String password, final String deviceId) {
        Logger.i(TAG, "execMathConfigPattern");

        HttpUtils.getInstance().postData(matchHost,HttpUtils.toJson("ssid",ssid,"deviceId",deviceId).toString().getBytes(),new HttpUtils.HttpRequestCallback() {
            @Override
            public void onSuccess(int code, byte[] message) {
                Logger.i(TAG, "execMathConfigPattern onSuccess");
                parseMatchConfigResult(context, ssid, password, deviceId, new String(message));
            }

            @Override
            public void onOther(int code, Exception exception) {
                Logger.i(TAG, "execMathConfigPattern onOther");
                // A failed match request falls back to AirKiss.
                execAirKissConfig(ssid, password, deviceId);
            }
        });
    }

    private void parseMatchConfigResult(Context context, String ssid, String password, String deviceId, String information) {
        try {
            JSONObject jsonObject = new JSONObject(information);
            int code = jsonObject.getInt("code");
            // Only a 200 code uses the server's choice; any other code falls back to AirKiss. A
            // missing data or wifiConfigType field throws and falls back to AirKiss through the catch.
            if(code == 200){
                JSONObject result = jsonObject.getJSONObject("data");
                if(result != null){
                    // A wifiConfigType of 2 selects SmartLink; any other value, such as 0 or 1,
                    // selects AirKiss.
                    int wifiType = result.getInt("wifiConfigType");
                    if(wifiType == 2){
                        execSmartLinkConfig(context, ssid, password, deviceId);
                    }else{
                        execAirKissConfig(ssid, password, deviceId);
                    }
                }
            }else{
                execAirKissConfig(ssid, password, deviceId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed body or a missing code field also ends in AirKiss.
            execAirKissConfig(ssid, password, deviceId);
        }
    }


    private void execSmartLinkConfig(Context context, String ssid, String password, String deviceId) {
        startLoopCheck(ssid, deviceId);
        // SmartLink gets the application context and a timeout in milliseconds, so 60 becomes
        // 60000.
        startSmartLinkConfig(context.getApplicationContext(), ssid, password);
    }

    private void execAirKissConfig(String ssid, String password, String deviceId) {
        startAirConfig(ssid, password);
        startLoopCheck(ssid, deviceId);
    }

    private void startAirConfig(String ssid, String password) {
        Logger.i(TAG, "使用AirKiss配置");
        currentWifiConfig = LSWifiConfig.shared();
        ((LSWifiConfig)currentWifiConfig).setDelegate(new LSWifiConfigDelegate() {
            @Override
            public void wifiConfigCallBack(LSWifiConfig config, LSWifiConfigCode code) {
                dispatchResult(config, code);
            }
        });
        ((LSWifiConfig)currentWifiConfig).setIntensity(intensity);
        ((LSWifiConfig)currentWifiConfig).setTimeout(timeout);
        ((LSWifiConfig)currentWifiConfig).startConfig(ssid, password);
    }

    /**
     * Smart link 配置
     */
    private void startSmartLinkConfig(Context context, String wifiName, String pwd) {
        Logger.i(TAG, "使用SmartLink配置");
        currentWifiConfig = LSSmartLinkWifiConfig.shared();
        ((LSSmartLinkWifiConfig)currentWifiConfig).startConfig(context, wifiName, pwd, timeout * 1000, new LSWifiConfigDelegate() {
            @Override
            public void wifiConfigCallBack(LSWifiConfig info, LSWifiConfigCode code) {
                dispatchResult(info, code);
            }
        });
    }

    private void startLoopCheck(final String ssid, final String deviceId) {
        // The null token clears every pending callback and message on the shared work handler, not
        // just an earlier poll, so restarting never leaves two loops running.
        HttpUtils.getInstance().getWorkHandler().removeCallbacksAndMessages(null);
        HttpUtils.getInstance().getWorkHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-posts itself before querying, so the next check is scheduled every
                // intervalTime whatever the request does; the first check runs one interval after
                // start, not at once.
                HttpUtils.getInstance().getWorkHandler().postDelayed(this, intervalTime);
                checkDeviceState(ssid, deviceId);
            }
        }, intervalTime);
    }

    /**
     * 停止轮询
     */
    private void stopLoopCheck() {
        HttpUtils.getInstance().getWorkHandler().removeCallbacksAndMessages(null);
    }

    /**
     * 查询设备状态
     */
    private void checkDeviceState(final String ssid, String deviceId) {
        HttpUtils.getInstance().postData(host, HttpUtils.toJson("deviceId", deviceId).toString().getBytes(), new HttpUtils.HttpRequestCallback() {
            @Override
            public void onSuccess(int code, byte[] message) {
                parseResult(ssid, message);
            }

            // A failed poll is ignored and the next tick retries.
            @Override
            public void onOther(int code, Exception exception) {
            }
        });

    }

    private void parseResult(String ssid, byte[] byteArray) {
        try {
            // The body is decoded as UTF-8, a charset every JVM must support.
            JSONObject jsonObject = new JSONObject(new String(byteArray, "utf-8"));

            int code = jsonObject.getInt("code");
            if (code == 200) {
                JSONObject result = jsonObject.getJSONObject("data");
                if (result != null) {
                    // Any other status leaves the loop running without a result.
                    if (result.getInt("wifiStatus") == 2) {

                        //如果配网成功，检测时间戳和上次发送的时间戳是否一致
                        String remoteSSid = result.getString("ssid");
                        // Case and surrounding spaces are ignored, so " Home " matches "home".
                        if (remoteSSid.trim().equalsIgnoreCase(ssid.trim())) {
                            long remoteTimeStamp = result.getLong("updated");

                            // With timeout 60 and updated 30 s before now, 60000 + (now − 30000)
                            // exceeds now and the check passes; updated 90 s ago gives now −
                            // 30000, so the status is treated as stale and polling continues.
                            long currentDelayTime = (timeout * 1000) + remoteTimeStamp;
                            if (currentDelayTime > System.currentTimeMillis()) {
                                checkStatusSuccess();
                            } else {
                                Log.i(TAG, "和该次 Wifi 配置时间不一致，等待再次检查");
                            }
                        } else {
                            Log.i(TAG, "和该次Wifi ssid 配置不一致，等待再次检查");
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void checkStatusSuccess() {
        Logger.i(TAG, "校验通过 配网成功");
        // info is null because no broadcaster reported this success.
        dispatchResult(null ,LSWifiConfigCode.Success);
    }

    private void dispatchResult(LSWifiConfig info, LSWifiConfigCode code) {
        // Stopping first ends the poll and the broadcaster before the delegate runs, so a delegate
        // that calls startConfig again is not undone by this stop.
        stopConfig();
        if(delegate != null){
            delegate.wifiConfigCallBack(info, code);
        }
    }


}
