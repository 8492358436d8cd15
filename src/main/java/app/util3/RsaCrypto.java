package app.util3;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5) of the personal data the app sends (phone numbers, id numbers): encrypted with
 * the back end's public key and sent as base64; decryptString reads such a value back.
 */
public class RsaCrypto {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** X.509 public key, base64. */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDUsh1w1Ero2tn9tJ4Zm0I+jL4djtwORekKimO3kDwdRMehTS1GHZ+8Ttze"
            + "YbV2ONLehVz+toZMmEgwdsqJB5ia2usfBT/Yedyx6GQAX/A1ZZSqvhFnRswULROyZqGf8dbQ+iIYvj/PemsTqi6Sxos1f7oJ"
            + "NjssKAVJfCcgNt1zswIDAQAB";

    /** PKCS#8 private key, base64. */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBANSyHXDUSuja2f20nhmbQj6Mvh2O3A5F6QqKY7eQPB1Ex6FN"
            + "LUYdn7xO3N5htXY40t6FXP62hkyYSDB2yokHmJra6x8FP9h53LHoZABf8DVllKq+EWdGzBQtE7JmoZ/x1tD6Ihi+P896axOq"
            + "LpLGizV/ugk2OywoBUl8JyA23XOzAgMBAAECgYBTTpQzbiMNAzMgqM7HzsTqhOut3heYy48UXtHhwu+YsyjRp83UyaOX+PeP"
            + "bovJi0Yke+3JoioF9BtKSCzZ8Qy227zOQVS2UPX/Cj9E90kF2eavk6XFkLqTBXBfKJtBbBeFIwnLMpMuADyCdwnVJ+/DtUK/"
            + "L7868m+WmhJ0TWUb6QJBAOurxcY2JZZEgn94Ks+oswVkSN2yXg2SUcZhYXdDE9vccO9u+ie3F/YxM+/jJwv+pie8QpmX8hpW"
            + "+T65P83Okz0CQQDnCv1kd6LQzU/es1/QvuVo2avYABRwNL7SF9i1lLiNclReICIf8yyWOPMM1tK5MYnwIv21W1f0yFzjpo9h"
            + "WtGvAkEAkcR1V9w183P8o4tYL4lQ8YzN5RJmSk6udd3Vw0aiCeOXlwE1iUsebxCP51jA1hJ0Ay/WodnxzYjuMXWzmUCkoQJA"
            + "OcC3gmudWVBZDLQN2WI+ei0fFYk/kqS8pkursggQ8dqIWFbz8MSaepqVtrnkRsKpVkuI29KPc/K5tXYnFRDcpQJBALyE5u3E"
            + "OEKhddRuUMJWFBIqYEH+BcFZymfxRjKLBoOq9Ghx+Vim0EpMvQ6Kyj5BhAtKTWccTB4+XvbMTzCL4Rs=";

    /** Base64 of the encrypted UTF-8 text; "" for an empty text or on failure. */
    public static String encryptString(String plain) {
        if (plain == null || plain.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP))));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** The text of a value made by encryptString; the value itself when it is not one. */
    public static String decryptString(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return encrypted;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.NO_WRAP))));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return encrypted;
        }
    }
}
