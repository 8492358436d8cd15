/*
 * Builds HttpURLConnection objects for JSON requests and moves request and response bodies through
 * them. For HTTPS URLs only, createConnection installs a TLS socket factory and a hostname check;
 * the GET and POST helpers just fix the method. A body must be written with setRequestBody before
 * getResponseBody is called, because writing closes the output stream and reading consumes and
 * closes the input.
 */
package com.calrovia.android.ble.core.util;

import android.text.TextUtils;

import com.annimon.stream.Optional;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class HttpsUtils {
    /**
     * Accepts a host only if it is non-empty, contains one of two fixed substrings, and also
     * passes the platform's default hostname verifier.
     */
    private static boolean verifyHost(String hostname, SSLSession session) {
        if (TextUtils.isEmpty(hostname) == true) {
            return false;
        }

        if (!hostname.contains("examplevendor") && !hostname.contains("examplebrand")) {
            return false;
        }

        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * Returns null on any failure, such as a malformed URL. The connection is of the type the
     * caller takes (a caller taking an HttpsURLConnection fails the cast for a plain HTTP URL).
     * The method must be set before the connection is opened.
     */
    @SuppressWarnings("unchecked")
    public static <C extends HttpURLConnection> C createConnection(String uri, String method) {
        try {
            SSLContext ssl_context = SSLContext.getInstance("TLS");
            // An empty key manager array offers no client certificate, and null trust managers
            // make the context use the platform's default trust store.
            ssl_context.init(new KeyManager[0], null, new SecureRandom());
            SSLSocketFactory ssf = ssl_context.getSocketFactory();

            // a plain HTTP address (the local stand-in server, see BleDeviceManager.getWeathers) gets no TLS settings
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(ssf);
                ((HttpsURLConnection) connection).setHostnameVerifier((hostname, session) -> verifyHost(hostname, session));
            }

            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestMethod(method);
            connection.setDoInput(true);
            // 如果是POST方法需要设置OutputStream
            if ("POST".equalsIgnoreCase(method)) {
                // Only POST connections are set up to take a request body.
                connection.setDoOutput(true);
            }

            return (C) connection;

        } catch (Exception e) {

            Logger2.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));

        }
        return null;
    }

    public static <C extends HttpURLConnection> C createGetConnection(String url) {
        return createConnection(url, "GET");
    }

    public static <C extends HttpURLConnection> C createPostConnection(String url) {
        return createConnection(url, "POST");
    }

    public static String getResponseBody(HttpURLConnection connect) {

        if (connect == null) {
            return null;
        }

        String responseBody = null;
        InputStream inputStream = null;
        try {
            inputStream = connect.getInputStream();
        } catch (IOException e) {
            // HttpsUrlConnection 200 以外的状态码时，InputStream 就是错误信息，无法直接读取，需要 getErrorStream 读取
            inputStream = connect.getErrorStream();
        }

        // A null input stream and a null error stream, such as for a response without a body, give
        // null.
        if (inputStream == null) {
            return null;
        }

        try {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android;
            // a read failure leaves the result null.
            responseBody = new String(readAll(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return responseBody;
    }

    public static void setRequestBody(HttpURLConnection connection, Object body) {
        if (connection == null) {
            return;
        }

        if (body == null) {
            return;
        }

        try {
            OutputStream outputStream = connection.getOutputStream();
            // The body is sent as its toString text in the default charset. A null connection or
            // null body sends nothing, and a write error is only logged.
            writeAll(outputStream, body.toString().getBytes());
        } catch (IOException e) {
            Logger2.e(Optional.ofNullable(e.getMessage()).orElse("stream error"));
        }
    }

    private static void writeAll(OutputStream out, byte[] by) throws IOException {
        ByteArrayInputStream input = new ByteArrayInputStream(by);
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies the body in 1 KiB chunks, then flushes and closes the stream, which ends the
        // request body so nothing more can be written.
        while ((len = input.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
        out.close();
        input.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Reads to end of stream and then closes it, so a response body can be read only once per
        // connection.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        byte[] rspBy = out.toByteArray();
        out.close();
        in.close();
        return rspBy;
    }
}
