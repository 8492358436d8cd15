/*
 * Computes MD5 digests: md5Hex hashes a string's UTF-8 bytes into lowercase hex, and signMd5
 * appends a key to the contents, converts the result to bytes with the given charset through
 * toBytes and passes them to Md5Util.digestHex.
 */
package app.smarthome.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密|验证工具类
 */
public class Md5Utils {

    /**
     * 计算字符串的MD5十六进制值，空串原样返回
     */
    public static String md5Hex(String str) {
        MessageDigest md;
        String newStr = str;
        // Null or empty input, and any failure during hashing, returns the input unchanged.
        if (!TextUtils.isEmpty(str)) {
            try {
                md = MessageDigest.getInstance("MD5");
                char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
                        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

                byte[] b = md.digest(str.getBytes("UTF8"));

                StringBuffer buffer = new StringBuffer();

                for (int i = 0; i < b.length; i++) {
                    // Each byte becomes two hex digits, high nibble first: byte 0xAB is 171,
                    // giving 171 / 16 = 10 ('a') and 171 % 16 = 11 ('b'). The 16-byte digest
                    // therefore gives 32 characters.
                    buffer.append(hexDigits[(b[i] & 0xff) / 16]);
                    buffer.append(hexDigits[(b[i] & 0xff) % 16]);
                }

                newStr = buffer.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return newStr;
    }

    /**
     *  签名:参数+秘钥的MD5加密
     */
    public static String signMd5(String contents,String key,String charSet) {
        return Md5Util.digestHex(toBytes(contents + key,charSet));
    }

    /**
     * 转换成字节码
     */
    private static byte[] toBytes(String target,String charset) {
        // A null or empty charset falls back to the platform default encoding; an unknown one
        // becomes a RuntimeException that names it.
        if (charset == null || "".equals(charset)) {
            return target.getBytes();
        } else {
            try {
                return target.getBytes(charset);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(
                        "MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:" + charset);
            }
        }
    }
}
