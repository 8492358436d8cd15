package app.fileutil;

import app.netutil.RegexUtils;
import app.netutil.StringUtils;

/**
 * Uri scheme intro
 * 
 */
public final class UriSchemes {

    public static final String HTTP_SCHEME = "http://";
    public static final String HTTPS_SCHEME = "https://";
    public static final String FTP_SCHEME = "ftp://";
    public static final String ASSETS_SCHEME = "assets://";
    public static final String DRAWABLE_SCHEME = "drawable://";
    public static final String FILE_SCHEME = "file://";

    /**
     * File Schemes example: "f" => "file://f" "" => "file://"
     * 
     * @param filePath
     * @return URL
     */
    public static String toFileUri(String filePath) {
        return FILE_SCHEME + filePath;
    }

    /**
     * File assets Schemes example: "f" => "assets://f" "" =>
     * "assets://"
     * 
     * @param assetPath
     * @return URL
     */
    public static String toAssetUri(String assetPath) {
        return ASSETS_SCHEME + assetPath;
    }

    /**
     * get drawable resource uri
     * 
     * @param resourceId
     * @return drawable resource uri
     */
    public static String toDrawableUri(int resourceId) {
        return DRAWABLE_SCHEME + resourceId;
    }

    /**
     * Checks that the scheme of uri is HTTP scheme.
     * 
     * @param url your uri
     * @return correctly or not
     */
    public static boolean isHttpUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        return (url.startsWith(HTTP_SCHEME)) || (url.startsWith(HTTPS_SCHEME));
    }

    /**
     * Checks that the scheme of uri is file scheme.
     * 
     * @param uri
     * @return correctly or not
     */
    public static boolean isFileUri(String uri) {
        if (StringUtils.isEmpty(uri)) {
            return false;
        }

        return uri.startsWith(FILE_SCHEME);
    }

    /**
     * Checks that the scheme of uri is network scheme.
     * 
     * @param uri
     * @return true for uri matching network scheme
     */
    public static boolean isNetworkUri(String uri) {
        // True for ftp as well as http and https prefixes.
        if (StringUtils.isEmpty(uri)) {
            return false;
        }
        return uri.startsWith(FTP_SCHEME) || isHttpUrl(uri);
    }

    /**
     * Checks that the given string pattern is an uri pattern.
     * 
     * @param uri
     * @return true for match
     */
    public static boolean isUriPattern(String uri) {
        return RegexUtils.matches(uri, "^[A-Za-z]{1,5}://[\\s\\S]*");
    }

    public static String toFilePath(String uri) {
        if ((uri != null) && uri.startsWith(FILE_SCHEME)) {
            uri = uri.substring(FILE_SCHEME.length());
        }
        return uri;
    }
}
