package app.config5;

import android.text.TextUtils;

import com.zenritor.community.Community;

/**
 * Addresses the community back end hands out as paths (pictures, icons): they are read on the
 * community base URL.
 */
public class AppConstants {

    /** The address as given when it is absolute, else the path on the base URL; "" for none. */
    public static String withBaseUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = Community.getInstance().getBaseUrl();
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }
}
