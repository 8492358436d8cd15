package smarthome.provider;

import android.net.Uri;

/**
 * Each path segment below equals a table name created in ProviderDbHelper, so a URI and its table
 * must be renamed together.
 */
public class ProviderUris {
    public static String authority = "com.evrerel.universalapp.smarthome.provider";
    public static Uri baseUri = Uri.parse("content://" + authority);


    public static class ScreenshotUri {
        /**
         * 截图地址相关
         */
        public static Uri contentUri = Uri.withAppendedPath(ProviderUris.baseUri, "screenshot");
    }

    public static class NoticeUri {
        /**
         * 通知地址相关
         */
        public static Uri contentUri = Uri.withAppendedPath(ProviderUris.baseUri, "notice");
    }

    public static class PtzShortcutUri {
        public static Uri contentUri = Uri.withAppendedPath(ProviderUris.baseUri, "ptzshortcut");

    }
}
