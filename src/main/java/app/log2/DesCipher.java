/*
 * Encrypts and decrypts strings with one DES key, which the static initializer builds once and
 * loads into two shared Cipher instances. encryptString turns text into bytes with the platform
 * default charset, encrypts them and renders the result as lowercase hex. decryptString reverses
 * this: it parses the hex, decrypts the bytes and builds a String. If any step throws, both string
 * methods return their input unchanged. That includes the case where setup in the static block
 * failed and the ciphers are still null.
 */
package app.log2;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 加解密
 */
public class DesCipher {

    /**
     * Set only by the static block and shared by every caller; both stay null if that setup threw.
     */
    private static Cipher encryptCipher;
    private static Cipher decryptCipher;

    /**
     * 字符串加密
     */
    public static String encryptString(String strMsg) {
        try {
            return toHex(encryptBytes(strMsg.getBytes()));
        } catch (Exception ex) {
            // Any failure, including a null cipher, falls through so the plain text is returned as
            // is.
            ;
        }
        return strMsg;
    }

    /**
     * 字符数组加密
     */
    private static byte[] encryptBytes(byte[] bytesMsg) throws Exception {
        return encryptCipher.doFinal(bytesMsg);
    }

    /**
     * 字符串解密
     */
    public static String decryptString(String strMsg) {
        try {
            return new String(decryptBytes(hexToBytes(strMsg)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strMsg;
    }

    /**
     * 字符数组解密
     */
    public static byte[] decryptBytes(byte[] bytesMsg) throws Exception {
        return decryptCipher.doFinal(bytesMsg);
    }

    /**
     * 64位密钥
     */
    private static Key makeKey(byte[] bArray) throws Exception {
        // DES takes an 8-byte key, so only the first 8 bytes of bArray are copied and a 16-byte
        // input loses its second half.
        byte[] temp = new byte[8];
        for (int i = 0; i < bArray.length && i < temp.length; i++) {
            temp[i] = bArray[i];
        }
        return new SecretKeySpec(temp, "DES");
    }

    static {
        // The same key initialises both ciphers, so strings encrypted here can be decrypted here;
        // makeKey must succeed before either init call.
        try {
            Key key = makeKey(buildKeyBytes());
            encryptCipher = Cipher.getInstance("DES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key);
            decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static byte[] hexToBytes(String strInput) throws Exception {
        int size = strInput.getBytes().length;
        byte[] temp = strInput.getBytes();
        // Each pair of hex characters yields one byte, e.g. "0aff" gives {10, -1}; an odd-length
        // input makes the last two-character String read past the end and throw.
        byte[] intStr = new byte[size / 2];
        String str = null;
        int pos = 0;
        for (int i = 0; i < size; i = i + 2) {
            str = new String(temp, i, 2);
            intStr[pos] = (byte) Integer.parseInt(str, 16);
            pos++;
        }
        return intStr;
    }

    /**
     * byte数组转成hex的形式
     */
    public static String toHex(byte[] b) throws Exception {
        int size = b.length;
        StringBuffer hs = new StringBuffer(size * 2);
        for (int i = 0; i < size; i++) {
            int byteVal = (int) b[i];
            // Lifts a signed byte into 0..255, e.g. -1 becomes 255, "ff"; values under 16 get a
            // leading zero so every byte takes exactly two characters.
            while (byteVal < 0) {
                byteVal += 256;
            }
            if (byteVal < 16) {
                hs.append("0");
            }
            hs.append(Integer.toString(byteVal, 16));
        }
        return hs.toString();
    }

    /**
     * 生成密钥
     */
    private static byte[] buildKeyBytes() {
        // Each byte comes from its index, producing 16 bytes, of which makeKey keeps only the
        // first 8.
        byte[] ret = new byte[16];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) (8 + 2 * i);
        }
        return ret;
    }
}
