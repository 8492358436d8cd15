/*
 * Sends JSON bodies by HTTP POST on one background thread and reports the outcome through a
 * callback. The process-wide instance lazily starts a HandlerThread, and every postData call
 * queues its request there. Requests therefore run one at a time in the order posted, and
 * callbacks arrive on that thread rather than the caller's. toJson builds a request object from
 * alternating key and value strings.
 */
package com.calrovia.wificonfig;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Process-wide instance, created on the first getInstance call.
     */
    private static HttpUtils httpUtils;
    /**
     * Bound to the worker thread's looper; created once and then reused.
     */
    private Handler handler;

    public static HttpUtils getInstance() {
        if (httpUtils == null) {
            synchronized (HttpUtils.class) {
                if (httpUtils == null) {
                    httpUtils = new HttpUtils();
                }
            }
        }
        return httpUtils;
    }

    /**
     * Pairs the arguments as key, value, key, value, dropping a trailing unpaired argument, so
     * toJson("a", "1", "b") gives {"a":"1"}. Returns null for null, empty or single-argument
     * input. A pair that JSONObject rejects is printed and skipped.
     */
    public static JSONObject toJson(final String... args) {
        if (args != null && args.length > 0) {
            int length = args.length / 2;
            if (length > 0) {
                JSONObject result = new JSONObject();
                for (int i = 0; i < length; i++) {
                    try {
                        result.put(args[i * 2], args[i * 2 + 1]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return result;
            }
        }
        return null;
    }

    public Handler getWorkHandler() {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    // The thread is started before its looper is read; getLooper waits until the
                    // thread has prepared it.
                    HandlerThread handlerThread = new HandlerThread(HttpUtils.class.getSimpleName());
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return handler;
    }

    public void postData(final String host, final byte[] data, final HttpRequestCallback callback) {
        // Posts to the singleton's handler even when called on another instance, so all requests
        // share one queue.
        getInstance().getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.i(" -- ", host + "  " + (data != null ? new String(data) : null));
                HttpURLConnection httpURLConnection = null;
                OutputStream outputStream = null;
                InputStream inputStream = null;
                ByteArrayOutputStream result = null;
                int responseCode = 0;
                try {
                    URL url = new URL(host);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setUseCaches(false);
                    //默认为true
                    httpURLConnection.setInstanceFollowRedirects(false);
                    //请求方法
                    httpURLConnection.setRequestMethod("POST");
                    //content-Type:告诉服务端请求正文的MIME类型
                    httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    //accept:客户端可识别响应的内容类型列表，多个用逗号分隔（eg:*/*）
                    httpURLConnection.setRequestProperty("accept", "application/json");
                    // Connect and read timeouts are 10 seconds each. A timeout surfaces as an
                    // exception and reaches onOther with code 0.
                    httpURLConnection.setConnectTimeout(10 * 1000);
                    httpURLConnection.setReadTimeout(10 * 1000);
                    httpURLConnection.connect();
                    // A null body sends the POST with no content.
                    if (data != null) {
                        outputStream = httpURLConnection.getOutputStream();
                        outputStream.write(data);
                        outputStream.flush();
                        outputStream.close();
                    }
                    responseCode = httpURLConnection.getResponseCode();
                    // Only 200 counts as success. Any other status, including 201 or a redirect
                    // (redirects are not followed), calls onOther with that code and no exception.
                    if (responseCode != 200) {
                        if (callback != null) {
                            callback.onOther(responseCode, null);
                        }
                    } else {
                        inputStream = httpURLConnection.getInputStream();
                        result = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int count;
                        // Reads the whole body into memory in 1024-byte chunks before handing it
                        // over.
                        while ((count = inputStream.read(buffer)) != -1) {
                            result.write(buffer, 0, count);
                        }
                        Logger.i(" -- ", "onSuccess " + new String(result.toByteArray()));
                        if (callback != null) {
                            callback.onSuccess(responseCode, result.toByteArray());
                        }
                    }
                } catch (Exception e) {
                    // Any failure, from a malformed URL to a timeout, is reported as code 0
                    // together with the exception.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onOther(0, e);
                    }
                } finally {
                    // Each stream is closed in its own try, so a failing close does not stop the
                    // others or the connection from being released.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (result != null) {
                        try {
                            result.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Called on the worker thread. onOther carries either the status code with a null exception,
     * or code 0 with the exception that ended the request.
     */
    public interface HttpRequestCallback {
        void onSuccess(int code, byte[] data);

        void onOther(int code, Exception exception);
    }
}
