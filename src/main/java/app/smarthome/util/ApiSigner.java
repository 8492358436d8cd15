/*
 * Signs API request parameters and reads OkHttp response bodies as text. signParams drops any
 * incoming nonce, isDemo4HjghDevice and sign entries and adds a fresh nonce and time. It then
 * joins each key and value in sorted key order, appends the path from extractPath and a fixed
 * suffix, and puts the Md5Utils.md5Hex result of that string as sign in a new map.
 * readResponseBody buffers the whole body and returns it only when isPlainText finds no control
 * characters near its start.
 */
package app.smarthome.util;

import java.io.EOFException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class ApiSigner {

    /**
     * Draws each character on its own from 26 lowercase letters and 10 digits; a length of zero or
     * less gives an empty string.
     */
    public static String randomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    public static String extractPath(String path) {
        if (path.startsWith("http://")) {
            path = path.substring(7);
        } else if (path.startsWith("https://")) {
            path = path.substring(8);
        }
        path = path.substring(path.indexOf("/"), path.length());
        if (path.indexOf("?") != -1) {
            path = path.substring(0, path.indexOf("?"));
        }
        return path;
    }

    private static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tabs and line breaks count as text; any other control code point among the first
                // 16 marks the body as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    public static String readResponseBody(Response response) {
        ResponseBody body = response.body();
        BufferedSource bs = body.source();
        try {
            bs.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Buffer buffer = bs.buffer();

        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        // Charset comes from Content-Type when it names one, else UTF-8; reading a clone leaves
        // the bytes in the source's buffer, and binary bodies give null.
        return isPlainText(buffer) ? buffer.clone().readString(charset) : null;
    }

    /**
     * The caller's map is changed in place, with entries removed and nonce and time added, while
     * the returned map is a separate copy that also holds sign.
     */
    public static Map signParams(TreeMap<String, String> params, String methodName) {
        if (null == params) {
            params = new TreeMap<>();
        }
        long timestamp = System.currentTimeMillis();
        // Nonce is the millisecond timestamp followed by five random characters, e.g. time 1000
        // gives a nonce like 1000k3z9q while time stays 1000.
        StringBuilder nonce = new StringBuilder(String.valueOf(timestamp)).append(randomString(5));
        if (params.containsKey("nonce")) {
            params.remove("nonce");
        }
        if (params.containsKey("isDemo4HjghDevice")) {
            params.remove("isDemo4HjghDevice");
        }
        if (params.containsKey("sign")) {
            params.remove("sign");
        }
        params.put("nonce", nonce.toString());
        params.put("time", String.valueOf(timestamp));

        StringBuilder signBuilder = new StringBuilder();
        TreeMap<String, String> copy = new TreeMap<>();
        for (Map.Entry entry : params.entrySet()) {
            signBuilder.append(null == entry.getKey() ? "" : entry.getKey())
                    .append(null == entry.getValue() ? "" : entry.getValue());
            copy.put(null == entry.getKey() ? "" : entry.getKey().toString(),
                    null == entry.getValue() ? "" : entry.getValue().toString());
        }
        signBuilder.append(ApiSigner.extractPath(methodName)).append("YOUR_SIGN_SECRET");
        // Sign goes into the copy only after the string is built, so it is never part of its own
        // hash; removing an incoming sign earlier keeps a stale one out too.
        copy.put("sign", Md5Utils.md5Hex(signBuilder.toString()));
        return copy;
    }

}
