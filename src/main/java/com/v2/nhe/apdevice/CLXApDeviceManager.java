/*
 * Talks to access-point devices on the local network over UDP. Each operation runs on a background
 * thread. It builds a JSON request headed by a command code, session id and timestamp, encrypts
 * it, sends it through UDPSender and decrypts the reply. It then Gson-parses the reply and hands
 * the result to the callback on that worker thread, or null on any failure. Discovery broadcasts
 * to the subnet with the fixed key and IV and stamps the replying address onto the result. The
 * other calls take a key, IV, device IP and port from the caller and send to that address
 * directly.
 */
package com.v2.nhe.apdevice;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.v2.nhe.apdevice.model.CLXApDeviceInfo;
import com.v2.nhe.apdevice.model.CLXApGetDeviceInfoResult;
import com.v2.nhe.apdevice.model.CLXApSetPassword;
import com.v2.nhe.apdevice.model.CLXApVerifyResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.udp.UDPSender;
import com.v2.nhe.utils.CLXEncryptUtils;
import com.v2.nhe.utils.CLXNetworkUtils;

import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CLXApDeviceManager {
    private static final String TAG = "CLXApDeviceManager";
    // request cmd
    private static final int REQUEST_GET_DEVICE_INFO = 1;
    private static final int REQUEST_VERIFY_USER = 6;
    private static final int REQUEST_CHANGE_PASSWORD = 7;
    private static final int REQUEST_SET_PASSWORD = 8;

    /**
     * Fixed key and IV used only by the discovery broadcast; the verify and password calls encrypt
     * with the key and IV their callers pass in.
     */
    private static final String ENCRYPT_KEY = "YOUR_AP_ENCRYPT_KEY";
    private static final String ENCRYPT_IV = "YOUR_AP_ENCRYPT_IV";
    /**
     * PORT is the destination of the discovery broadcast only, while TIMEOUT is handed to every
     * UDPSender; its unit is whatever UDPSender defines.
     */
    private static final int PORT = 9999;
    private static final int TIMEOUT = 5;

    /**
     * Volatile so that, under the double-checked locking in getInstance, a thread that sees a
     * non-null INSTANCE also sees it fully constructed.
     */
    public static volatile CLXApDeviceManager INSTANCE = null;

    private CLXApDeviceManager(){

    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two racing threads from each creating a manager.
     */
    public static CLXApDeviceManager getInstance() {
        if (INSTANCE == null) {
            synchronized(CLXApDeviceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CLXApDeviceManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns null instead of throwing when the text is not valid JSON for the target type; every
     * caller forwards that null to its callback as a failure.
     */
    private <T> T parseResponse(String response, Class<T> classOfT) {
        T result = null;
        Gson gson = new Gson();
        try {
            result = gson.fromJson(response, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Common header for every request, for example
     * {"request":6,"sessionid":"<millis>","time":"yyyy-MM-dd HH:mm:ss"}; the session id is the
     * current epoch milliseconds, so two requests built in the same millisecond share one id.
     */
    private JSONObject buildRequestJson(int request) throws JSONException {
        JSONObject json = new JSONObject();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        json.put("request", request);
        json.put("sessionid", String.valueOf(System.currentTimeMillis()));
        json.put("time", sdf.format(new Date()));
        return json;
    }

    /**
     * Passing an empty offset means the "offset" field is left out of the request entirely.
     */
    public void getDeviceInfo(final CLXApDeviceCallback<CLXApGetDeviceInfoResult> callback) {
        getDeviceInfoWithTimeOffset("", callback);
    }

    /**
     * Broadcasts a discovery request and reports the first decrypted reply; the device's IP is
     * taken from where the reply came from.
     */
    public void getDeviceInfoWithTimeOffset(final String offset, final CLXApDeviceCallback<CLXApGetDeviceInfoResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CLLog.d(TAG, "getDeviceInfo start");
                    JSONObject requestJson = buildRequestJson(REQUEST_GET_DEVICE_INFO);
                    if (!TextUtils.isEmpty(offset)) {
                        requestJson.put("offset", offset);
                    }
                    byte[] reqBytes = CLXEncryptUtils.encrypt(requestJson.toString(), ENCRYPT_KEY, ENCRYPT_IV);
                    // A broadcast address means no device IP is needed yet; later unicast calls
                    // use the IP recorded on the result.
                    String broadCastIP = CLXNetworkUtils.getBroadcastIp();
                    CLLog.d(TAG, "getDeviceInfo broadCastIP : " + broadCastIP);
                    UDPSender udpSender = new UDPSender(reqBytes, reqBytes.length, broadCastIP, PORT, TIMEOUT);
                    byte[] recvRespBytes = udpSender.sendDataBytes();
                    String deviceInfo = CLXEncryptUtils.decrypt(recvRespBytes, ENCRYPT_KEY, ENCRYPT_IV);
                    // A null reply makes this line throw if decrypt did not already, so control
                    // ends in the catch-all and the callback receives null.
                    CLLog.d(TAG, "getDeviceInfo deviceInfo : " + deviceInfo + " recv data length : " + recvRespBytes.length);
                    if (callback != null) {
                        if (!TextUtils.isEmpty(deviceInfo)) {
                            CLXApGetDeviceInfoResult deviceInfoResult = parseResponse(deviceInfo, CLXApGetDeviceInfoResult.class);
                            if (deviceInfoResult != null) {
                                CLXApDeviceInfo apDeviceInfo = deviceInfoResult.getDeviceInfo();
                                if (apDeviceInfo != null) {
                                    // Records the address the UDP reply came from, so the caller
                                    // can pass it as deviceIp to verifyUserId or the password
                                    // calls.
                                    apDeviceInfo.setIp(udpSender.getmApDeviceIp());
                                }
                            }
                            // A reply that fails to parse still reaches the callback here, as
                            // null.
                            callback.onResponse(deviceInfoResult);
                        } else {
                            callback.onResponse(null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResponse(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResponse(null);
                }
            }
        }).start();
    }

    /**
     * Sends the user id and password encrypted with the per-device key and IV. Note the parameter
     * order is iv then key here and in changePassword, but key then iv in setPassword.
     */
    public void verifyUserId(final String userId, final String password, final String iv, final String key, final String deviceIp, final int devicePort, final CLXApDeviceCallback<CLXApVerifyResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CLLog.d(TAG, "verifyUserId userId : " + userId
                                + " deviceIp : " + deviceIp
                                + " devicePort : " + devicePort
                );
                try {
                    // Refuses to send without a key, IV, IP and non-zero port, reporting null to
                    // the callback rather than sending an undecryptable request.
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(iv) || TextUtils.isEmpty(deviceIp) || devicePort == 0) {
                        CLLog.e(TAG, "error: DeviceInfo is invalid, getDeviceInfo first");
                        if (callback != null) {
                            callback.onResponse(null);
                        }
                        return;
                    }
                    JSONObject requestJson = buildRequestJson(REQUEST_VERIFY_USER);
                    requestJson.put("username", userId);
                    requestJson.put("password", password);
                    byte[] reqBytes = CLXEncryptUtils.encrypt(requestJson.toString(), key, iv);
                    UDPSender udpSender = new UDPSender(reqBytes, reqBytes.length, deviceIp, devicePort, TIMEOUT);
                    byte[] recvRespBytes = udpSender.sendDataBytes();
                    String deviceResult = CLXEncryptUtils.decrypt(recvRespBytes, key, iv);
                    if (!TextUtils.isEmpty(deviceResult)) {
                        CLXApVerifyResult verifyResult = parseResponse(deviceResult, CLXApVerifyResult.class);
                        if (callback != null) callback.onResponse(verifyResult);
                    } else {
                        if (callback != null) callback.onResponse(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResponse(null);

                } catch (SocketException e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResponse(null);

                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResponse(null);
                }
            }
        }).start();

    }

    /**
     * Sends the new password as "password" and the old one as "oldpassword"; the reply is parsed
     * with the same result type as verifyUserId.
     */
    public void changePassword(final String oldPassword, final String newPassword, final String iv, final String key, final String deviceIp, final int devicePort, final CLXApDeviceCallback<CLXApVerifyResult> callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(iv) || TextUtils.isEmpty(deviceIp) || devicePort == 0) {
                        CLLog.e(TAG, "error: DeviceInfo is invalid, getDeviceInfo first");
                        if (callback != null) {
                            callback.onResponse(null);
                        }
                        return;
                    }
                    JSONObject requestJson = buildRequestJson(REQUEST_CHANGE_PASSWORD);
                    requestJson.put("password", newPassword);
                    requestJson.put("oldpassword", oldPassword);
                    byte[] reqBytes = CLXEncryptUtils.encrypt(requestJson.toString(), key, iv);
                    UDPSender udpSender = new UDPSender(reqBytes, reqBytes.length, deviceIp, devicePort, TIMEOUT);
                    byte[] recvRespBytes = udpSender.sendDataBytes();
                    String deviceResult = CLXEncryptUtils.decrypt(recvRespBytes, key, iv);
                    if (!TextUtils.isEmpty(deviceResult)) {
                        CLXApVerifyResult changePasswordResult = parseResponse(deviceResult, CLXApVerifyResult.class);
                        if (callback != null) callback.onResponse(changePasswordResult);
                    } else {
                        if (callback != null) callback.onResponse(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResponse(null);

                } catch (SocketException e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResponse(null);

                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResponse(null);

                }
            }
        }).start();

    }

    /**
     * Runs on a ThreadManager task rather than a new thread and skips the key, IV, IP and port
     * check done by the other two calls. The callback is invoked without a null check, so callers
     * must pass one.
     */
    public void setPassword(final String password, final String key, final String iv, final String deviceIp, final int devicePort, final CLXApDeviceCallback<CLXApSetPassword> callback) {

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject requestJson = buildRequestJson(REQUEST_SET_PASSWORD);
                    requestJson.put("password", password);
                    byte[] reqBytes = CLXEncryptUtils.encrypt(requestJson.toString(), key, iv);
                    UDPSender udpSender = new UDPSender(reqBytes, reqBytes.length, deviceIp, devicePort, TIMEOUT);
                    byte[] recvRespBytes = udpSender.sendDataBytes();
                    String deviceResult = CLXEncryptUtils.decrypt(recvRespBytes, key, iv);
                    if (!TextUtils.isEmpty(deviceResult)) {
                        CLXApSetPassword setPassword = parseResponse(deviceResult, CLXApSetPassword.class);
                        callback.onResponse(setPassword);
                    } else {
                        callback.onResponse(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResponse(null);

                }
            }
        });
    }

    /**
     * The next getInstance call then builds a fresh manager; requests already in flight keep
     * running because the manager holds no per-instance state.
     */
    public static void clear() {
        INSTANCE = null;

    }


}
