package c.common.core;

import com.zenritor.community.Community;

public class UrlUtil {
    /**
     * A picture URL from the community API: an absolute one (with a scheme) is kept, a relative one
     * is resolved against the API's base URL. Null stays null.
     */
    public static String withBaseUrl(String url) {
        if (url == null || url.matches("^[A-Za-z][A-Za-z0-9+.-]*://.*")) {
            return url;
        }
        String base = Community.getInstance().getBaseUrl();
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        return base.endsWith("/") || url.startsWith("/") ? base + url : base + "/" + url;
    }
}
