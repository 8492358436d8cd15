/*
 * Computes an MD5 request signature from a JSON parameter object and a secret. Both paths clone
 * the object and drop any existing sign key. They then join key=value pairs in ascending key
 * order, with each value's characters sorted and trimmed, append the secret and hash the result
 * with md5. sign picks the stream-based path on Android N and above and the TreeSet path below it;
 * both build the same string.
 */
package app.threading;

import android.annotation.SuppressLint;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 参数签名类
 */
public class SignUtil {

    public static String sign(JSONObject jsonObject, String appSecret) {
        //根据系统版本选择排序方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return signStreamed(jsonObject, appSecret);
        }
        return signSorted(jsonObject, appSecret);
    }

    /**
     * 按键名排序拼接参数（值内字符排序）并追加密钥，计算MD5签名。
     *
     * @return 签名
     */
    private static String signSorted(JSONObject jsonObject, String appSecret) {
        // 复制传入的参数，避免修改调用方对象
        jsonObject = (JSONObject) jsonObject.clone();
        // Removing sign keeps an earlier signature out of the signed text.
        jsonObject.remove("sign");

        StringBuilder signStringBuilder = new StringBuilder();
        Set<Map.Entry<String, Object>> set = jsonObject.entrySet();
        // TreeSet orders keys by String natural order, matching comparingByKey in the stream path.
        // No separators go between pairs: {b:"21", a:"x"} with secret S gives "a=xb=12S".
        Set<String> keySet = new TreeSet<>();
        for (Map.Entry<String, Object> entry : set) {
            keySet.add(entry.getKey());
        }
        for (String key :keySet) {
            signStringBuilder.append(key).append("=")
                    .append(sortAndTrimChars(String.valueOf(jsonObject.get(key))));
        }
        signStringBuilder.append(appSecret);

        return md5(signStringBuilder.toString());
    }


    /**
     * 按键名排序拼接参数（值内字符排序）并追加密钥，计算MD5签名。
     *
     * @return 签名
     */
    @SuppressLint("NewApi")
    private static String signStreamed(JSONObject jsonObject, String appSecret) {
        // 复制传入的参数，避免修改调用方对象
        jsonObject = (JSONObject) jsonObject.clone();
        jsonObject.remove("sign");

        StringBuffer signStringBuilder = new StringBuffer();
        Set<Map.Entry<String, Object>> set = jsonObject.entrySet();
        // forEachOrdered keeps the sorted order while appending into the captured StringBuffer.
        set.stream().sorted(Map.Entry.comparingByKey()).forEachOrdered((x) -> {
            signStringBuilder.append(x.getKey()).append("=")
                    .append(sortAndTrimChars(String.valueOf(x.getValue())));
        });
        signStringBuilder.append(appSecret);

        return md5(signStringBuilder.toString());
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first, so byte -1 masks to 255 and
     * gives "ff". A 16-byte MD5 digest gives 32 characters.
     */
    private static String toHex(byte[] hash) {
        char[] hexdigits = new char[]{'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            int v = b & 0xff; // 转为无符号值
            hex.append(hexdigits[v / 16]);
            hex.append(hexdigits[v % 16]);
        }
        return hex.toString();
    }

    /**
     * MD5摘要，返回小写十六进制字符串；空串或出错时原样返回
     */
    public static String md5(String originalStr) {
        MessageDigest messageDigest = null;
        // Null and empty input are returned unchanged instead of being hashed.
        if (originalStr == null || originalStr.equals("")) {
            return originalStr;
        }
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(originalStr.getBytes("utf-8"));
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Reached only when MD5 or UTF-8 is unavailable; the caller then receives the unhashed
        // text.
        return originalStr;
    }

    /**
     * 将参数字符串拆字、排序后去除首尾空白
     */
    private static String sortAndTrimChars(String value) {
        // Sorting is by char code, so spaces sort ahead of letters and digits and trim then strips
        // them. " b a" sorts to "  ab" and trims to "ab". A null JSON value arrives as "null"
        // through String.valueOf.
        int n = value.length();

        char[] chars = new char[n];
        StringBuilder sb = new StringBuilder();

        for (int j = 0; j < value.length(); j++) {
            chars[j] = value.charAt(j);
        }

        Arrays.sort(chars);

        for (int i = 0; i < n; i++) {
            sb.append(chars[i]);
        }

        value = sb.toString().trim();
        return value;
    }


}
