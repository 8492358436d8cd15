package app.index.webview;

import android.content.Context;

import app.deeplink.DeepLinkRouter;

/** Hands a page's native target URL (a deep link of the app) to the deep-link router. */
public class NativeUrlHandler {

    public static void handleNativeUrl(Context context, String url) {
        DeepLinkRouter.getInstance().routeUrl(context, url);
    }
}
