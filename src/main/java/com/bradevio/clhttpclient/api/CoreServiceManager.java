package com.bradevio.clhttpclient.api;

import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** The cloud client's signing and encryption of request contents. */
public class CoreServiceManager {
    private static final CoreServiceManager INSTANCE = new CoreServiceManager();

    public static CoreServiceManager getInstance() {
        return INSTANCE;
    }

    /** The MD5 of the secret followed by the content, in lower-case hex; "" if MD5 is missing. */
    public String signatureWithMD5(String secret, String content) {
        String text = (secret == null ? "" : secret) + (content == null ? "" : content);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The content DES-encrypted (ECB, PKCS5 padding) with the key's first eight bytes, in Base64,
     * URL-encoded to stand as a form value; "" when it cannot be encrypted.
     */
    public String encryptWithDES(String key, String content) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            byte[] data = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return URLEncoder.encode(Base64.encodeToString(data, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
