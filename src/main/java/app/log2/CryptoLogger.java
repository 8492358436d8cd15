/*
 * Wraps AesUtil string encryption and decryption with start and end log lines, passing null as the
 * first argument and returning null or empty input unchanged.
 */
package app.log2;

import android.text.TextUtils;

public class CryptoLogger {

    private static final TagLogger logger = TagLogger.getLogger(CryptoLogger.class
            .getSimpleName());

    public static String decrypt(String src) {
        logger.info("0826_decrypt_start:" + src);
        try {
            if (!TextUtils.isEmpty(src)) {
                src = AesUtil.decrypt(null, src);
            }
        } catch (Exception e1) {
            // src is only reassigned after AesUtil returns, so a failed decrypt hands back the
            // original input.
            e1.printStackTrace();
        }
        logger.info("0826_decrypt_end:");
        return src;
    }

    public static String encrypt(String src) {
        logger.info("0826_encrypt_start:");
        try {
            if (!TextUtils.isEmpty(src)) {
                src = AesUtil.encrypt(null, src);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // Unlike decrypt, a failed encrypt yields null, so callers can tell a failure apart
            // from ciphertext.
            src = null;
        }
        logger.info("0826_encrypt_end:" + src);
        return src;
    }
}
