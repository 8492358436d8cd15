// Stand-in for the China Mobile HeMu camera SDK's entry class (not served). The HeMu cloud is not
// reachable, so nobody is signed in and there are no cameras: each request answers its callback's
// onResponse with null, which the code reads as "no result". The callback and listener types belong
// to the camera SDK classes in the app's own tree, so they are taken as Object here and answered
// by name; no device data is made (createDeviceData gives null).
package com.cmcc.hemu;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class HeMu {
    private static final HeMu INSTANCE = new HeMu();
    private static boolean inited;

    private HeMu() {
    }

    public static synchronized void init(Context context, String appKey, String secret, Object serverEnv) {
        inited = true;
    }

    public static synchronized boolean isInited() {
        return inited;
    }

    public static void enableDebugLog(boolean enable) {
    }

    public static void setDebugLogLevel(int level) {
    }

    public static HeMu getInstance() {
        return INSTANCE;
    }

    public String getSDKVersion() {
        return "stand-in";
    }

    public void andIdLogOnByHemuV2(String account, String token, Object callback) {
        answerNothing(callback);
    }

    public void logout() {
    }

    public void setConfig(String key, String value) {
    }

    public <T> T createDeviceData() {
        return null;
    }

    public void getDeviceList(Object callback) {
        answerNothing(callback);
    }

    public void getCurrentSetting(String srcId, String did, int channel, Object callback) {
        answerNothing(callback);
    }

    public void registerCameraMessageListener(Object listener) {
    }

    public void unRegisterCameraMessageListener(Object listener) {
    }

    public void unregisterDevice(String did, String email, String srcId, int unregisterType, int flag, Object callback) {
        answerNothing(callback);
    }

    public void saveSettingByPath(String deviceId, String srcId, int type, String pathId, Object value, Object callback) {
        answerNothing(callback);
    }

    public void getPrivateShareList(String deviceId, Object callback) {
        answerNothing(callback);
    }

    public void cancelDeviceShare(String deviceId, String ownerCode, int shareType, Object callback) {
        answerNothing(callback);
    }

    public void getDevicesUpdateInfo(List<String> deviceIds, List<Integer> installedVersions, Object callback) {
        answerNothing(callback);
    }

    public void shareDeviceByBatch(String deviceId, String toDids, String content, Object callback) {
        answerNothing(callback);
    }

    public void deleteImage(String cameraId, String imageId, String deviceType, Object callback) {
        answerNothing(callback);
    }

    public void bellWakeUp(String deviceId, Object callback) {
        answerNothing(callback);
    }

    /** Calls the callback's one-argument onResponse with null. */
    private static void answerNothing(Object callback) {
        if (callback == null) {
            return;
        }
        for (Method method : callback.getClass().getMethods()) {
            if (method.getName().equals("onResponse") && method.getParameterCount() == 1 && !method.isBridge()) {
                try {
                    method.setAccessible(true);
                    method.invoke(callback, (Object) null);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new IllegalStateException(cause);
                }
                return;
            }
        }
    }
}
