package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The start-up check that the installed package is signed with the release certificate. The
 * release certificate's SHA-256 digest is not part of these sources, so RELEASE_CERT_SHA256 stays
 * empty and every build made here fails the check, as a copy signed with another key would.
 */
public final class RetrofitHelper {

    /** Lower-case hex SHA-256 of the release signing certificate. */
    static final String RELEASE_CERT_SHA256 = "";

    private RetrofitHelper() {
    }

    /** True only when one of the package's signing certificates has the release digest. */
    public static boolean checkSignature(Context context) {
        if (context == null || RELEASE_CERT_SHA256.isEmpty()) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                StringBuilder sb = new StringBuilder(64);
                for (byte b : digest) {
                    sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
                }
                if (RELEASE_CERT_SHA256.equals(sb.toString())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
