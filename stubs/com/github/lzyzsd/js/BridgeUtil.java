/* Part of the JsBridge library copy (com.github.lzyzsd.js, not served here); see BridgeWebView. */
package com.github.lzyzsd.js;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BridgeUtil {
    /** Runs the script stored under assets/path in the page of view. */
    public static void webViewLoadLocalJs(WebView view, String path) {
        try (InputStream in = view.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            view.evaluateJavascript(out.toString("UTF-8"), null);
        } catch (Exception e) {
            BridgeLogger.e(BridgeLogger.TAG_CHROMIUM, "webViewLoadLocalJs(" + path + ") failed: " + e);
        }
    }
}
