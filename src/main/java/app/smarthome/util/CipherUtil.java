/*
 * Wraps AesUtil's string encryption and decryption, passing null as its first argument, and logs a
 * start and an end marker around each call. A null or empty input never reaches AesUtil and comes
 * back as given.
 */
package app.smarthome.util;

import android.text.TextUtils;

import app.log2.AesUtil;
import app.log2.TagLogger;

public class CipherUtil {

    private static final TagLogger logger = TagLogger.getLogger(CipherUtil.class.getSimpleName());

    /**
     * 解密，失败时返回原字符串
     *
     * @param encryptedData String
     * @return String
     */
    public static String decrypt(String encryptedData) {
        logger.info("0826_decrypt_start");
        if (!TextUtils.isEmpty(encryptedData)) {
            try {
                encryptedData = AesUtil.decrypt(null, encryptedData);
            } catch (Exception e) {
            }
        }
        logger.info("0826_decrypt_end");
        return encryptedData;
    }

    /**
     * 加密，失败时返回原字符串
     *
     * @param message String
     * @return String
     */
    public static String encrypt(String message) {
        logger.info("0826_encrypt_start");
        if (!TextUtils.isEmpty(message)) {
            try {
                message = AesUtil.encrypt(null, message);
            } catch (Exception e) {
                // Only encryption prints the stack trace; both methods return the input unchanged
                // when AesUtil throws.
                e.printStackTrace();
            }
        }
        logger.info("0826_encrypt_end");
        return message;
    }
}
