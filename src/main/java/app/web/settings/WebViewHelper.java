/*
 * Static helpers for a WebView. One draws its content into a bitmap. The other applies one fixed
 * group of settings: a tagged user agent, JavaScript and DOM storage, zoom, no cache and mixed
 * content. It also removes three named JavaScript interfaces.
 */
package app.web.settings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.client.base.config.env.AppConfig;

import java.lang.reflect.Method;

public class WebViewHelper {


    public static Bitmap captureBitmap(WebView webView, double factor) {
        float cell = webView.getScale();
        // Content height times zoom scale times factor, truncated. Example: scale 2.0, content
        // height 1000 and factor 0.5 give 1000 px. The width is the view's own width.
        int actualHeight = (int)((double)(cell * (float)webView.getContentHeight()) * factor);
        // createBitmap throws if the view width or the computed height is 0.
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), actualHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        webView.draw(canvas);
        return bitmap;
    }

    private static void appendUserAgentSuffix(WebSettings settings) {
        String userAgent = settings.getUserAgentString();
        if (userAgent != null) {
            // Example: "X" becomes "X;hejiaqinzt", and in the test flavor "X;hejiaqinzt;EnvTest".
            userAgent = userAgent + ";hejiaqinzt";
        }else {
            userAgent = "hejiaqinzt";
        }
        if(AppConfig.FLAVOR.equals("test")){
            userAgent = userAgent + ";EnvTest";
        }
        settings.setUserAgentString(userAgent);
    }

    /**
     * WebView WebSettings 配置初始化
     */
    public static void setupWebView(WebView webView) {
        WebSettings webSettings = null;
        webSettings = webView.getSettings();
        appendUserAgentSuffix(webSettings);
        webSettings.setTextZoom(100);
        
        webSettings.setJavaScriptEnabled(true);// 支持js
        webView.setVerticalScrollBarEnabled(false);
        webSettings.setDomStorageEnabled(true);// 开启本地存储
        webSettings.setLoadWithOverviewMode(true);// 页面适应手机屏幕
        webSettings.setUseWideViewPort(true);// 适应分辨率
        webSettings.setAllowFileAccess(true);
        // File access stays on, but pages loaded from file URLs may not read other files or reach
        // other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setSupportZoom(true);//支持缩放
        
        webSettings.setBuiltInZoomControls(true);//支持缩放
        webSettings.setDisplayZoomControls(false);
        
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setGeolocationEnabled(true);  // 支持地理位置
        // 支持 https 和 http 混合
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Removes the three interfaces by name before returning.
        removeJsInterfaces(webView);

        // setMediaPlaybackRequiresUserGesture exists from API 17 on, so it is guarded.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false); // 音频无需手动即可播放
        }
    }

    private static void removeJsInterfaces(WebView webView) {
        // If removal throws, it is retried by reflection; a second failure is only printed, so
        // setup still goes on.
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable tr) {
            tr.printStackTrace();
            try {
                // 通过反射再次尝试移除
                Method method = webView.getClass().getMethod("removeJavascriptInterface", new Class[]{String.class});
                method.invoke(webView, new Object[]{"searchBoxJavaBridge_"});
                method.invoke(webView, new Object[]{"accessibility"});
                method.invoke(webView, new Object[]{"accessibilityTraversal"});
            } catch (Throwable tr2) {
                tr2.printStackTrace();
            }
        }
    }
}
