/*
 * Groups helpers for SHA-256 hashing, Base64 and hex encoding, random values, fastjson parsing,
 * query URL building and stream closing, plus key handling that goes through WhiteBoxCipher and
 * KeyConverter. The static block runs initKey once when the class loads, so any derived key is in
 * the static key field before the first method call. SHA-256 digests are rendered either as
 * lowercase hex through toHex or as Base64 through base64Encode. whiteBoxEncrypt decodes a Base64
 * key, passes it through KeyConverter.convert and hands the data to WhiteBoxCipher.crypt. Most
 * failures are logged and turned into null, empty results or nothing rather than thrown, but
 * buildUrl throws IllegalArgumentException.
 */
package com.huawei.speakersdk.netconfig.common.util;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.speakersdk.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加解密类
 */
public class CryptoUtil {
    /**
     * Lookup table for base64Encode, indexed by a 6-bit value from 0 to 63.
     */
    private static final char[] BASE64_CHARS = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
            'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a',
            'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
            'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'};

    private static final byte[] seedBytes = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * Set by initKey during class loading; stays null if WhiteBoxCipher.getKeyBase returns null or
     * an empty array.
     */
    private static byte[] key;

    static {
        initKey();
    }

    /**
     * 采用BASE64编码
     *
     * @param data 字节数组
     * @return BASE64编码结果
     */
    public static String base64Encode(byte[] data) {
        int len = data.length;
        int out = 0;

        StringBuffer buff = new StringBuffer(len * 3 / 2);
        int end = len - 3;
        int i = 0;
        // Each pass packs three bytes into a 24-bit int d and emits four 6-bit indexes, e.g. bytes
        // 0x4D 0x61 0x6E give d = 0x4D616E, whose groups 19, 22, 5, 46 map to "TWFu".
        for (; i <= end; ) {
            // Masking with 0xff stops sign extension, so a negative byte adds only its own 8 bits.
            int d = ((((int) data[i] & 0xff) << 16) |
                    (((int) data[i + 1] & 0xff) << 8) |
                    ((int) data[i + 2] & 0xff));
            buff.append(BASE64_CHARS[(d >> 18) & 0x3f]);
            buff.append(BASE64_CHARS[(d >> 12) & 0x3f]);
            buff.append(BASE64_CHARS[(d >> 6) & 0x3f]);
            buff.append(BASE64_CHARS[d & 0x3f]);
            i += 3;

            // A space goes after every 15th four-character group, and the final replace strips
            // every space again, so the returned string has no separators.
            if (out++ >= 14) {
                out = 0;
                buff.append(" ");
            }
        }

        // Two leftover bytes give three characters plus one '=', one leftover byte gives two plus
        // "==", and a length divisible by three (including empty) adds no padding; e.g. a 32-byte
        // digest runs 10 full groups to i = 30 = len - 2 and yields 44 characters ending in '='.
        if (i == len - 2) {
            int d = ((((int) data[i] & 0xff) << 16) |
                    (((int) data[i + 1] & 0xff) << 8));
            buff.append(BASE64_CHARS[(d >> 18) & 0x3f]);
            buff.append(BASE64_CHARS[(d >> 12) & 0x3f]);
            buff.append(BASE64_CHARS[(d >> 6) & 0x3f]);
            buff.append("=");
        } else if (i == len - 1) {
            int d = ((((int) data[i] & 0xff) << 16));
            buff.append(BASE64_CHARS[(d >> 18) & 0x3f]);
            buff.append(BASE64_CHARS[(d >> 12) & 0x3f]);
            buff.append("==");
        }

        return buff.toString().replace(" ", "");
    }

    /**
     * 使用SHA256加密字符串
     *
     * @param str 要加密的字符串
     * @return SHA256加密后的字符串
     */
    public static String sha256Hex(String str) {
        // Null input returns null here, while sha256Base64 returns an empty string for null.
        if (str == null) {
            return null;
        }

        try {
            byte[] data = str.getBytes("UTF-8");

            MessageDigest mdInst = MessageDigest.getInstance("SHA-256");
            mdInst.update(data);
            byte[] digest = mdInst.digest();
            // The 32-byte digest becomes 64 lowercase hex characters.
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private static String toHex(byte[] buf) {
        StringBuffer strBuf = new StringBuffer();

        for (int i = 0; i < buf.length; ++i) {
            // Masking gives 0..255, and values below 16 print as one digit, so a zero is
            // prepended, e.g. 0x0A gives "a" and is written as "0a".
            String hex = Integer.toHexString(buf[i] & 0x00ff);

            if (hex.length() == 1) {
                strBuf.append("0");
            }

            strBuf.append(hex);
        }

        return strBuf.toString();
    }

    /**
     * 随机生成固定长度的字符串
     *
     * @param size 随机生成的固定长度字符串的长度
     * @return 随机生成固定长度的字符串
     */
    public static String randomHex(int size) {
        StringBuilder randomSout = new StringBuilder();
        char[] elements = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
                'd', 'e', 'f'};

        SecureRandom random = new SecureRandom();

        // nextInt(16) yields 0..15, one index into the 16 hex digits per character; a size of zero
        // or less returns an empty string.
        for (int i = 0; i < size; ++i) {
            try {
                randomSout.append(elements[random.nextInt(16)]);
            } catch (IndexOutOfBoundsException e) {
                LogUtil.d("CommonLibUtil", "generateRandom exception :");
                return "";
            }
        }

        return randomSout.toString();
    }

    /**
     * 将前两个字节按小端序转换为整数
     *
     * @param bytes 字节数组
     * @return 返回转换后的整数
     */
    public static int bytesToInt(byte[] bytes) {
        int result = 0;

        // Reads index 1 first and index 0 last, so {0x34, 0x12} gives 0x1234 = 4660; at least two
        // bytes are required, and any bytes after the second are ignored.
        for (int i = 1; i >= 0; i--) {
            int value = (bytes[i] & 0xFF);
            result = (result << 8) + value;
        }

        return result;
    }

    /**
     * fastjson的方式解析字符串为指定的类
     *
     * @param jsonStr json字符串
     * @param cls     要转换的类
     * @return 返回转换后的对象
     */
    public static <T> T fromJson(String jsonStr, Class<T> cls) {
        try {
            // Only JSONException is caught and turned into null; other exceptions reach the
            // caller.
            return JSON.parseObject(jsonStr, cls);
        } catch (JSONException e) {
            LogUtil.d("CommonLibUtil", " FastJson parse error ");
            return null;
        }
    }

    /**
     * 使用SHA256加密字符串,并将获取到的摘要字节数组做BASE64编码
     *
     * @param str 要加密的字符串
     * @return SHA256加密后的字符串
     */
    public static String sha256Base64(String str) {
        // Null input yields an empty string, but a missing algorithm or encoding yields null;
        // success yields 44 Base64 characters.
        if (str == null) {
            return "";
        }

        try {
            byte[] data = str.getBytes("UTF-8");

            MessageDigest mdInst = MessageDigest.getInstance("SHA-256");
            mdInst.update(data);
            byte[] digest = mdInst.digest();

            return base64Encode(digest);
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * 随机生成固定长度的字节数组
     *
     * @param size 固定长度的大小
     * @return 返回随机生成固定长度的字节数组
     */
    public static byte[] randomBytes(int size) {
        SecureRandom random = new SecureRandom();
        // A negative size makes the array allocation throw NegativeArraySizeException.
        byte[] bytes = new byte[size];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * 初始化白盒密钥
     */
    public static void initKey() {
        byte[] keyBase = WhiteBoxCipher.getKeyBase();
        if (keyBase == null || keyBase.length == 0) {
            return;
        }
        // The first byte gives the count of bytes to pick; the copies below need at least 32 of
        // them.
        int keyLen = keyBase[0];
        byte[] btPos = new byte[keyLen];
        for (int m = 0; m < keyLen; m++) {
            // Picks every eighth byte starting at keyLen * 8 - 2, so keyBase needs at least (2 *
            // keyLen - 1) * 8 - 1 elements, e.g. keyLen 32 reads indexes 254 through 502.
            btPos[m] = keyBase[(m + keyLen) * 8 - 2];
        }
        // 首尾对调，并对每个字节做位旋转
        for (int n = 0; n < keyLen / 2; n++) {
            byte btFront = btPos[n];
            int mirror = keyLen - 1 - n;
            // The front slot takes the mirror byte rotated right by 3 bits (0x01 becomes 0x20),
            // while the mirror slot takes the old front byte rotated left by 3 (0x01 becomes
            // 0x08); with an odd keyLen the middle byte is left as is.
            btPos[n] = (byte) (((btPos[mirror] & 0x07 & 0xff) << 5) | ((btPos[mirror] & ~0x07 & 0xff) >>> 3));
            btPos[mirror] = (byte) (((btFront & ~0x1f & 0xff) >>> 5) | ((btFront & 0x1f & 0xff) << 3));
        }
        byte[] base = new byte[16];
        byte[] sword = new byte[16];
        // The first 16 bytes become base and the next 16 become sword; bytes past index 31 are not
        // used, and keyLen below 32 makes arraycopy throw.
        System.arraycopy(btPos, 0, base, 0, 16);
        System.arraycopy(btPos, 16, sword, 0, 16);
        byte[] targetKey = KeyConverter.convert(sword);
        // Stores the key derived from base and the converted sword in the shared static field,
        // replacing any earlier value on each call.
        CryptoUtil.key = WhiteBoxCipher.deriveKey(base, targetKey);
    }

    /**
     * 加解密的方法
     *
     * @param cryptMode 加密或者解密操作
     * @param data      要加密或者解密的数据
     * @param base64Key base64的密钥
     * @return 返回加解密后的数据
     */
    public static byte[] whiteBoxEncrypt(int cryptMode, byte[] data, String base64Key) {
        // Null or empty data and a null key each return an empty array instead of throwing, so
        // callers must check the length.
        if (data == null || data.length == 0) {
            LogUtil.d("CommonLibUtil", "whiteBoxEncrypt para are wrong!");
            return new byte[0];
        }
        if (base64Key == null) {
            LogUtil.d("CommonLibUtil", "whiteBoxEncrypt para are wrong!");
            return new byte[0];
        }
        byte[] keyBytes = null;
        try {
            // Android's decoder throws IllegalArgumentException on bad input; keyBytes then stays
            // null and the next check returns an empty array.
            keyBytes = Base64.decode(base64Key, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            LogUtil.d("CommonLibUtil", "whiteBoxEncrypt IllegalArgumentException: ");
        }
        if (keyBytes == null || keyBytes.length == 0) {
            LogUtil.d("CommonLibUtil", "whiteBoxEncrypt Base64 decode error!");
            return new byte[0];
        }
        // The decoded key goes through the same KeyConverter.convert step as in initKey, and
        // cryptMode is passed on unchanged.
        byte[] targetKey = KeyConverter.convert(keyBytes);
        return WhiteBoxCipher.crypt(cryptMode, data, targetKey);
    }

    /**
     * fastjson的方式解析字符串list为指定的类
     *
     * @param jsonStr json字符串
     * @param cls     要转换的类
     * @return 返回转换后的对象
     */
    public static <T> List<T> fromJsonList(String jsonStr, Class<T> cls) {
        try {
            // As in fromJson, only JSONException becomes null.
            return JSON.parseArray(jsonStr, cls);
        } catch (JSONException e) {
            LogUtil.d("CommonLibUtil", " FastJson parse error ");
            return null;
        }
    }

    /**
     * 返回带参数的url
     *
     * @param baseUrl 不带参数的原始的url
     * @param jsonObj 需要拼接到url后面的参数
     * @return 返回拼接好参数后的url
     */
    public static HttpUrl buildUrl(String baseUrl, JSONObject jsonObj) {
        // With no parameters the base URL is parsed as is; okhttp's HttpUrl.parse returns null for
        // a malformed URL.
        if (jsonObj == null || jsonObj.length() == 0) {
            return HttpUrl.parse(baseUrl);
        }

        StringBuilder paramStr = new StringBuilder();
        // Keys and string values are URL-encoded, numbers and booleans are appended as text, and
        // arrays repeat the key once per element, e.g. {"id":[1,2],"q":"a b"} gives
        // id=1&id=2&q=a+b, in the order keys() returns.
        for (Iterator<String> keys = jsonObj.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Empty keys are skipped with their values.
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            try {
                String enKey = URLEncoder.encode(key, "utf-8");
                Object value = jsonObj.get(key);
                // Null and JSONObject.NULL values are dropped without writing the key.
                if (value == null || value == JSONObject.NULL) {
                    // 忽略
                } else if (value instanceof String) {
                    paramStr.append("&").append(enKey).append("=").append(
                            URLEncoder.encode((String) value, "utf-8"));
                } else if (value instanceof Number || value instanceof Boolean) {
                    paramStr.append("&").append(enKey).append("=").append(String.valueOf(value));
                } else if (value instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) value;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Object obj = jsonArray.get(i);
                        if (obj == null || obj == JSONObject.NULL) {
                            continue;
                        }

                        if (obj instanceof String) {
                            paramStr.append("&").append(enKey).append("=").append(
                                    URLEncoder.encode((String) obj, "utf-8"));
                        } else if (obj instanceof Number || obj instanceof Boolean) {
                            paramStr.append("&").append(enKey).append("=").append(String.valueOf(obj));
                        } else {
                            // Nested objects or arrays inside an array are rejected.
                            throw new IllegalArgumentException(
                                    "param array type not support" + obj.getClass());
                        }
                    }
                } else {
                    throw new IllegalArgumentException("param type not support" + value.getClass());
                }
            } catch (Throwable e) {
                // Any failure, including the encoding and type errors above, is rethrown as
                // IllegalArgumentException carrying only the original message.
                throw new IllegalArgumentException(e.getMessage());
            }
        }

        // When every value was skipped, the base URL is returned with no "?".
        if (paramStr.length() == 0) {
            return HttpUrl.parse(baseUrl);
        }
        // substring(1) drops the leading "&" so the query starts right after "?".
        return HttpUrl.parse(baseUrl + "?" + paramStr.toString().substring(1));
    }

    /**
     * 关闭InputStream流
     *
     * @param inputStream 要关闭的流
     */
    public static void closeStream(InputStream inputStream) {
        // Null is tolerated, and close failures are logged and swallowed.
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            LogUtil.d("CommonLibUtil", "closeInputStream fail");
        }
    }
}
