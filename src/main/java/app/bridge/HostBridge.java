/*
 * Keeps one HostBridge implementation in a static field, so modules can reach web views, URL
 * opening and the user id through it without knowing the concrete class. getInstance returns null
 * until setInstance has been called.
 */
package app.bridge;

import android.content.Context;

import com.evrerel.universalapp.index.webview.WebViewFactory;

/**
 * 模块间调用接口，持有单一实例
 */
public abstract class HostBridge {

    private static HostBridge instance;

    public static void setInstance(HostBridge instance) {
        HostBridge.instance = instance;
    }

    public static HostBridge getInstance() {
        return instance;
    }

    public abstract WebViewFactory getWebView();

    public abstract void openUrl(Context context, String url);

    public abstract void openUrlWithTitle(Context context, String url, String title);

    public abstract void setUserId(String useId);
}
