package app.config;

import com.jalvevia.cassdk.model.DownParams;
import com.jalvevia.cassdk.model.QrcodeParams;

/**
 * Process-wide settings of the e-ID card SDK. SdkApi.initSdk fills the server and app fields from
 * the licence; SdkApi's setters fill the rest; the card screens and requests read them.
 */
public class AppConfig {

    // from the licence (SdkApi.initSdk)
    public static String appSecret;
    public static String appKey;
    public static String encryptKey;
    public static String baseUrl;
    public static String organizeId;
    public static String appId;
    public static boolean hasCss;
    public static boolean hasEncry;
    public static int outputType;
    public static String ctidAppName;
    public static String mpVersion;
    public static int qrcodeVersion;

    // set by the SdkApi calls
    public static String storageKey;
    public static DownParams downParams;
    public static QrcodeParams qrcodeParams;
    public static String requestType;
    public static String name;
    public static String cardNo;
    public static String functionDesc;
    public static String downType;
    public static boolean showShortcut = true;
    public static boolean showScan = true;
    public static String authMode = "S041";

    // request headers and options nothing sets: they keep these values
    public static String type;
    public static String businessType;
    public static String businessParam;
    public static String bizCode;
    public static String apiVersion;
    public static String apiKey;
    public static int channel;
    public static String ctidAppId;
    public static int showLevel;
    public static int displayMode;
    public static int downloadMode;
    public static String helpUrl;
    public static boolean release = true;
    public static boolean debug;
    public static String buildType = "release";

    private static String sessionId;
    private static String shareUrl;
    private static String configUrl;

    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getShareUrl() {
        return shareUrl;
    }

    public static String getConfigUrl() {
        return configUrl;
    }
}
