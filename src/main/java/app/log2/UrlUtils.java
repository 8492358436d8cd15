/*
 * String helpers for URLs: building a server URL from the configured scheme, host and port, adding
 * a missing scheme, and checking for web links or links in the app's own scheme.
 */
package app.log2;

import android.net.Uri;
import android.text.TextUtils;

import app.config4.ApRequestTypes;
import app.config4.UrlBuilder;

public class UrlUtils {

    public static String buildFullUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        String hostUrl = new UrlBuilder().setScheme(ApRequestTypes.scheme)
                .setHost(ApRequestTypes.host)
                .setPort(ApRequestTypes.port).build();
        // path is appended as given with no separator added; a null or empty path has already
        // returned null.
        sb.append(hostUrl).append(path);
        return sb.toString();
    }

    public static String ensureScheme(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (TextUtils.isEmpty(uri.getScheme())) {
                if (url.startsWith("//")) {
                    url = "http:" + url;
                } else if (url.startsWith("/")) {
                    url = "file://" + url;
                } else {
                    url = "http://" + url;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public static boolean isHttpUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return false;
        }
        url = url.trim();
        // Any trimmed string starting with "http" in any case passes, which already covers
        // "https".
        return url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https");
    }

    public static boolean isAppUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri u = null;
        try {
            u = Uri.parse(uri);
            // Lowercasing the scheme makes the comparison case-insensitive.
            return !TextUtils.isEmpty(u.getScheme())
                    && "com.example.homeapp".equals(u.getScheme().toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
