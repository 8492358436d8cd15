/*
 * Sends the phone's Wi-Fi name, password and encryption type, plus a device registration code and
 * a server URL, to a device over TCP port 9876. It then turns the device's single reply into a
 * SocketResponse. The synchronous send connects with a timeout, writes one JSON string,
 * half-closes its output, reads once and parses the result. The async overloads run that same send
 * on a new thread pool and pass the result to a Callback. The enum singleton holds only constants,
 * so separate calls share no state.
 */
package com.fenroro.sdk.wifisocket;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public enum HMWiFiSocketDeviceManager {

    INSTANCE;

    private static final int SOCKET_PORT = 9876;

    private static final String LOG_TAG = "HMWiFiSocketDeviceMgr";

    // 解析响应
    private SocketResponse parseResponse(String resWifiInfo) {
        // Non-empty text is parsed as JSON, and whichever of resultCode, resultMsg and dmpUrl are
        // present are copied, leaving the rest null. Malformed JSON, or null or empty input,
        // yields code "-1" with a message that tells a bad reply apart from a failed connection.
        SocketResponse socketResponse = new SocketResponse();
        String errMsg;
        if (!TextUtils.isEmpty(resWifiInfo)) {
            try {
                final JSONObject jObj = new JSONObject(resWifiInfo);
                if (jObj.has("resultCode")) {
                    socketResponse.setResultCode(jObj.getString("resultCode"));
                }
                if (jObj.has("resultMsg")) {
                    socketResponse.setResultMsg(jObj.getString("resultMsg"));
                }
                if (jObj.has("dmpUrl")) {
                    socketResponse.setDmpUrl(jObj.getString("dmpUrl"));
                }
                // The success path returns here, so errMsg is never applied to a parsed reply.
                return socketResponse;
            } catch (JSONException e) {
                Log.e(LOG_TAG, Log.getStackTraceString(e));
                errMsg = "设备响应错误";
                socketResponse.setResultCode("-1");
            }
        } else {
            errMsg = "设备连接错误";
            socketResponse.setResultCode("-1");
        }
        socketResponse.setResultMsg(errMsg);
        return socketResponse;
    }


    // 构建发送的数据
    private String buildRequest(WifiConfig wifiConfig) {
        // On a JSONException this returns an empty string, which is then written to the device as
        // the whole request.
        try {
            //发给设备的数据为json字符串
            JSONObject json = new JSONObject();
            json.put("pwd", wifiConfig.password);//手机wifi密码
            json.put("regCode", wifiConfig.regCode);//设备注册码
            json.put("ssid", wifiConfig.ssid);//手机wifi名称
            json.put("type", wifiConfig.type);//手机wifi加密类型
            json.put("dmpUrl", wifiConfig.dmpUrl);//域名
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public SocketResponse sendWifiInfoToSocketToSsid(
            String wifiSsidName, String wifiPasswd, int encryptType, String regCode, String iP, int areaType) {
        // The default timeout is 10 * 1000 ms, that is 10 seconds, for the connect.
        return sendWifiInfoToSocketToSsid(wifiSsidName, wifiPasswd, encryptType, regCode, iP, areaType, 10 * 1000);
    }


    public SocketResponse sendWifiInfoToSocketToSsid(
            String wifiSsidName, String wifiPasswd, int encryptType, String regCode, String iP, int areaType, int timeout) {
        Socket socket = null;
        try {
            socket = new Socket();

            // The timeout bounds only the connect; the read below uses the socket's default read
            // behaviour.
            socket.connect(new InetSocketAddress(iP, SOCKET_PORT), timeout);
            InputStream input = socket.getInputStream();
            PrintWriter printWriter = new PrintWriter(socket.getOutputStream());

            //添加区域信息
            String dmpUrl = "";
            // areaType 1 selects the first server URL, and any other value selects the second.
            if (areaType == 1) {
                dmpUrl = "http://203.0.113.10:8380";
            } else {
                dmpUrl = "https://iot.example:2443/deviceApi";
            }
            printWriter.write(buildRequest(new WifiConfig(wifiPasswd, regCode, wifiSsidName, encryptType, dmpUrl)));
            printWriter.flush();
            // Half-closing output tells the device the request is complete while keeping input
            // open for its reply.
            socket.shutdownOutput();

            String ret = null;
            try {
                byte[] buffer = new byte[2048];
                // Only one read of up to 2048 bytes is taken. If the device closes without sending
                // anything, read returns -1, new String throws, and the catch reports "000000"
                // success.
                int len = input.read(buffer);
                ret = new String(buffer, 0, len);
            } catch (Exception e) {
                // 读取应答失败时按成功处理
                Log.e(LOG_TAG, Log.getStackTraceString(e));
                socket.close();
                return new SocketResponse("000000", "success");
            }
            socket.close();
            return parseResponse(ret);
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
            // Reached when the connect, write or close fails; the socket is closed if still open,
            // and parseResponse(null) gives code "-1" with the connection-error message.
            if (socket != null) {
                try {
                    if (!socket.isClosed()) {
                        socket.close();
                    }
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            return parseResponse(null);
        }
    }

    public void sendWifiInfoToSocketToSsidAsync(
            final String
                    wifiSsidName,
            final String wifiPasswd, final int type, final String regCode, final String iP, final int areaType, final int timeout, final Callback callback) {
        // Each call creates a new cached thread pool. The callback runs on that pool's thread, not
        // the caller's, and must be non-null or the worker throws.
        ExecutorService pool = Executors.newCachedThreadPool();
        pool.submit(new Runnable() {
            @Override
            public void run() {
                SocketResponse socketResponse = sendWifiInfoToSocketToSsid(wifiSsidName, wifiPasswd, type, regCode, iP, areaType, timeout);
                callback.onResponse(socketResponse);
            }
        });
    }


    public void sendWifiInfoToSocketToSsidAsync(
            final String wifiSsidName,
            final String wifiPasswd, final int type, final String regCode, final String iP, final int areaType, final Callback callback) {
        sendWifiInfoToSocketToSsidAsync(wifiSsidName, wifiPasswd, type, regCode, iP, areaType, 10 * 1000, callback);
    }


    /**
     * Read only by buildRequest, which maps password, regCode, ssid, type and dmpUrl to the JSON
     * keys pwd, regCode, ssid, type and dmpUrl.
     */
    public class WifiConfig {
        public String password;
        public String regCode;
        public String ssid;
        public int type;
        public String dmpUrl;

        public WifiConfig(String password, String regCode, String ssid, int type, String dmpUrl) {
            this.password = password;
            this.regCode = regCode;
            this.ssid = ssid;
            this.type = type;
            this.dmpUrl = dmpUrl;
        }
    }

}
