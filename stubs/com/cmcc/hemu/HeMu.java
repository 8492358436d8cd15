// Stand-in for the China Mobile HeMu camera SDK's entry class (not served). Log-in (which also
// names the account of the camera cloud session, com.v2.clhttpclient.CloudManager, keeping its
// tokens) and the camera
// list (and the firmware updates offered) go to the HeMu cloud stand-in (standin.server.HeMuCloud) at the address in the system
// property standin.url, when set; its JSON answer is read into the callback's own result type.
// Without that address nobody is signed in and there are no cameras. The camera messages (a camera
// online or offline) are those of the camera SDK's message channel (com.v3.clsdk.CLMessageManager).
// Every other request answers
// its callback's onResponse with null, which the code reads as "no result". A camera's settings
// (getCurrentSetting, saveSettingByPath) and the users it is shared with (shareDeviceByBatch,
// getPrivateShareList, cancelDeviceShare) and its timed screenshots (deleteImage) are kept by the HeMu cloud stand-in too. The callback and
// listener types belong to the camera SDK classes in the app's own tree, so they are taken as
// Object here and answered by name. createDeviceData hands out the device-data stand-in
// (HeMuDeviceData) of the signed-in account, which asks the same cloud for a camera's timeline.
package com.cmcc.hemu;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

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

    /** The HeMu token of the signed-in account, null when signed out. */
    private volatile String hemuToken;

    public void andIdLogOnByHemuV2(String account, String token, Object callback) {
        JsonObject request = new JsonObject();
        request.addProperty("account", account);
        request.addProperty("passId", token);
        askCloud("hemu/login", request, callback, answer -> {
            if (answer.has("hemuToken")) {
                hemuToken = answer.get("hemuToken").getAsString();
                // the camera cloud session is of this account now (its binds name it); its tokens stay
                com.v2.clhttpclient.api.model.AccountInfo session = com.v2.clhttpclient.CloudManager.getInstance().getAccountInfo();
                com.v2.clhttpclient.api.model.CloudLoginResult kept = new com.v2.clhttpclient.api.model.CloudLoginResult();
                kept.token = session.getToken();
                kept.shortToken = session.getShortToken();
                kept.email = session.getEmail();
                kept.mobile = session.getPhoneNumber();
                kept.unifiedId = session.getUnifiedId();
                session.parse(kept, answer.get("mobile").getAsString(), session.getPassword());
            }
        });
    }

    public void logout() {
        hemuToken = null;
    }

    public void setConfig(String key, String value) {
    }

    @SuppressWarnings("unchecked")
    public <T> T createDeviceData() {
        return (T) new HeMuDeviceData(hemuToken);
    }

    public void getDeviceList(Object callback) {
        if (hemuToken == null) {
            answerNothing(callback);
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("token", hemuToken);
        askCloud("hemu/devices", request, callback, answer -> { });
    }

    /**
     * Posts the request to the HeMu cloud stand-in on a thread of its own and answers the callback
     * with the reply read into its onResponse's type; no stand-in address or no reply answers null.
     */
    private static void askCloud(String path, JsonObject request, Object callback, Consumer<JsonObject> onAnswer) {
        askCloud(path, request, callback, onAnswer, answer -> answer);
    }

    /** As above, the callback answered with the part of the reply that PICK takes (null for none). */
    private static void askCloud(String path, JsonObject request, Object callback, Consumer<JsonObject> onAnswer,
                                 UnaryOperator<JsonObject> pick) {
        String base = System.getProperty("standin.url");
        if (base == null) {
            answerNothing(callback);
            return;
        }
        new Thread(() -> {
            JsonObject answer = post(path, request);
            try {
                if (answer != null) {
                    onAnswer.accept(answer);
                    answer = pick.apply(answer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            answer(callback, answer);
        }, "hemu-stand-in").start();
    }

    /** Posts the request to the HeMu cloud stand-in and gives its reply; null without an address or reply. */
    static JsonObject post(String path, JsonObject request) {
        String base = System.getProperty("standin.url");
        if (base == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The camera's settings as the HeMu cloud keeps them (null when it keeps none for this account). */
    public void getCurrentSetting(String srcId, String did, int channel, Object callback) {
        askCloud("hemu/setting", cameraRequest(srcId), callback, answer -> { },
                answer -> answer.has("profile") ? answer.getAsJsonObject("profile") : null);
    }

    /** A request of the signed-in account about camera SRCID. */
    private JsonObject cameraRequest(String srcId) {
        JsonObject request = new JsonObject();
        request.addProperty("token", hemuToken);
        request.addProperty("deviceid", srcId);
        return request;
    }

    /** The camera messages of the SDK's message channel (a camera online, offline, ...) go to listener. */
    public void registerCameraMessageListener(Object listener) {
        if (listener instanceof com.v3.clsdk.protocol.OnCameraMessageListener) {
            com.v3.clsdk.CLMessageManager.getInstance().addMessageListener((com.v3.clsdk.protocol.OnCameraMessageListener) listener);
        }
    }

    public void unRegisterCameraMessageListener(Object listener) {
        if (listener instanceof com.v3.clsdk.protocol.OnCameraMessageListener) {
            com.v3.clsdk.CLMessageManager.getInstance().removeMessageListener((com.v3.clsdk.protocol.OnCameraMessageListener) listener);
        }
    }

    public void unregisterDevice(String did, String email, String srcId, int unregisterType, int flag, Object callback) {
        answerNothing(callback);
    }

    /** Saves one setting (the SDK's setting object, as JSON) at PATHID of the camera's settings. */
    public void saveSettingByPath(String deviceId, String srcId, int type, String pathId, Object value, Object callback) {
        JsonObject request = cameraRequest(srcId);
        request.addProperty("path", pathId);
        request.add("value", new Gson().toJsonTree(value));
        askCloud("hemu/saveSetting", request, callback, answer -> { });
    }

    /** The users the camera is shared with, as the HeMu cloud keeps them. */
    public void getPrivateShareList(String deviceId, Object callback) {
        askCloud("hemu/shares", cameraRequest(deviceId), callback, answer -> { });
    }

    /** Stops the camera's share OWNERCODE (a share id of its list). */
    public void cancelDeviceShare(String deviceId, String ownerCode, int shareType, Object callback) {
        JsonObject request = cameraRequest(deviceId);
        request.addProperty("shareid", ownerCode);
        askCloud("hemu/cancelShare", request, callback, answer -> { });
    }

    /** The firmware updates the HeMu cloud offers for the cameras DEVICEIDS. */
    public void getDevicesUpdateInfo(List<String> deviceIds, List<Integer> installedVersions, Object callback) {
        JsonObject request = new JsonObject();
        request.addProperty("token", hemuToken);
        request.add("deviceids", new Gson().toJsonTree(deviceIds));
        askCloud("hemu/updateInfo", request, callback, answer -> { });
    }

    /** Shares the camera with the users of CONTENT (a JSON list of {mobile, privView}). */
    public void shareDeviceByBatch(String deviceId, String toDids, String content, Object callback) {
        JsonObject request = cameraRequest(deviceId);
        request.add("content", JsonParser.parseString(content));
        askCloud("hemu/share", request, callback, answer -> { });
    }

    /** Deletes the camera's timed screenshot IMAGEID from the HeMu cloud. */
    public void deleteImage(String cameraId, String imageId, String deviceType, Object callback) {
        JsonObject request = cameraRequest(cameraId);
        request.addProperty("id", imageId);
        askCloud("hemu/deleteImage", request, callback, answer -> { });
    }

    public void bellWakeUp(String deviceId, Object callback) {
        answerNothing(callback);
    }

    /** Calls the callback's one-argument onResponse with null. */
    private static void answerNothing(Object callback) {
        answer(callback, null);
    }

    /** Calls the callback's one-argument onResponse with the answer read into its type, or null. */
    private static void answer(Object callback, JsonObject answer) {
        if (callback == null) {
            return;
        }
        for (Method method : callback.getClass().getMethods()) {
            if (method.getName().equals("onResponse") && method.getParameterCount() == 1 && !method.isBridge()) {
                try {
                    method.setAccessible(true);
                    Object result = answer == null ? null : new Gson().fromJson(answer, method.getGenericParameterTypes()[0]);
                    method.invoke(callback, result);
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
