package app.config4;

/**
 * Settings of the smart-home requests (host, port, scheme, certificate), filled in when the SDK
 * is initialised, and the request types of the gateway / AP calls.
 */
public class ApRequestTypes {

    public static final String HTTP_PREFIX = "http";
    public static final String HTTPS_PREFIX = "https";
    public static final String PREFIX_FIRST = HTTP_PREFIX;
    public static final String PREFIX_SECOND = HTTPS_PREFIX;
    public static final String DEFAULT_SCHEME = HTTPS_PREFIX;

    public static String httpScheme = HTTP_PREFIX;
    public static String httpsScheme = HTTPS_PREFIX;
    public static String keystoreFile;
    public static String keyPassword;
    public static String host;
    public static int port;
    public static String environment;

    // The same settings under the names the request builders read them by
    public static String scheme = DEFAULT_SCHEME;
    public static String protocol = DEFAULT_SCHEME;
    public static String channel;
    public static String SCHEME = DEFAULT_SCHEME;
    public static String PROTOCOL = DEFAULT_SCHEME;
    public static String HOST;
    public static int PORT;
    public static String CERT_ASSET_PATH;
    public static String KEY_STORE_PASSWORD = "";

    /**
     * Copies the settings onto the names the request builders read; run after they change.
     */
    public static void applySettings() {
        // A local stand-in server, when one runs, takes the requests (its base URL is a setting)
        String standIn = System.getProperty("standin.url");
        if (standIn != null && !standIn.isEmpty()) {
            java.net.URI uri = java.net.URI.create(standIn);
            host = uri.getHost();
            port = uri.getPort();
            httpScheme = uri.getScheme();
        }
        scheme = protocol = SCHEME = PROTOCOL = (port == 443 || port == 10443) ? httpsScheme : httpScheme;
        HOST = host;
        PORT = port;
        channel = environment;
        CERT_ASSET_PATH = keystoreFile;
        KEY_STORE_PASSWORD = keyPassword == null ? "" : keyPassword;
    }

    /**
     * A named request type of the gateway / AP protocol.
     */
    public static class ApRequestType {
        private final String typeName;
        private final int ordinal;

        public ApRequestType(String typeName, int flag) {
            this.typeName = typeName;
            this.ordinal = flag;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getOrdinal() {
            return ordinal;
        }
    }
}
