/*
 * Encrypts text with single DES in ECB mode with PKCS5 padding and returns the ciphertext
 * hex-encoded by HexEncoder.
 */
package app.smarthome.util;

import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.encoding.base.CharacterEncoder;
import app.encoding.base.HexEncoder;

public class DesUtils {
    static {
        new ConcurrentHashMap<String, String>();
    }

    /**
     * Cuts the key string down to a multiple of 8 characters; for example, a length of 10 keeps 8
     * and a length of 17 keeps 16.
     */
    public static String trimToBlock(final String key){
        return key.substring(0, key.length() / 8 * 8);
    }

    public static String encrypt(String plainText, final String pwd){

        CharacterEncoder ce = new HexEncoder();
        byte[] data;
        try {
            data = plainText.getBytes("UTF-8");
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(trimToBlock(pwd).getBytes("UTF-8"), "DES");
            c.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = c.doFinal(data);
            return  ce.encode(bytes);
        }  catch (Exception e) {
            // Any failure, including an unusable key or charset, is rethrown unchecked, so callers
            // get an exception rather than a null result.
            throw new RuntimeException(e);
        }
    }

}
