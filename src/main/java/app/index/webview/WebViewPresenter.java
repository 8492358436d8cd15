/*
 * Opens URLs for the host bridge. openUrl and openUrlWithTitle both funnel into openUrlWithParams.
 * URLs that NativeUrlParser maps to a native target go to NativeUrlHandler, and everything else
 * starts IndexWebViewActivity. Constructing a presenter also registers a new ApiListProvider with
 * the PluginRegistry singleton, once per presenter created.
 */
package app.index.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.bridge.HostBridge;
import app.bridge.toolbar.ApiListProvider;
import app.home.webview.NativeUrlParser;

import com.evrerel.universalapp.index.plugin.registry.PluginRegistry;
import com.evrerel.universalapp.index.webview.WebViewFactory;
import com.evrerel.universalapp.webview.IndexWebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class WebViewPresenter extends HostBridge {

  private WebViewFactory webView;

  public WebViewPresenter(WebViewFactory webView) {
    this.webView = webView;
    // 内部注册一个，给Webview使用的。
    PluginRegistry.getInstance().register(new ApiListProvider());
  }

  @Override
  public WebViewFactory getWebView() {
    return webView;
  }

  @Override
  public void openUrl(Context context, String url) {
    openUrlWithParams(context, url, null, null);
  }

  @Override
  public void openUrlWithTitle(Context context, String url, String title) {
    openUrlWithParams(context, url, title, null);
  }

  @Override
  public void setUserId(String userId) {

  }

  public void openUrlWithParams(Context context, String url, String title, HashMap<String, Object> params) {
    // Does nothing for a null context or an empty url.
    if (context == null || TextUtils.isEmpty(url)) {
      return;
    }

    String targetUrl = NativeUrlParser.extractTargetUrl(url);
    // A non-empty target means the URL names a native page, so no web activity is opened.
    if (!TextUtils.isEmpty(targetUrl)) {
      NativeUrlHandler.handleNativeUrl(context, targetUrl);
    } else {
      Intent intent = new Intent(context, IndexWebViewActivity.class);
      intent.putExtra("url", url);

      if (!TextUtils.isEmpty(title))
        intent.putExtra("title", title);

      if (params != null && params.size() > 0) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
          // Only String, Integer and Boolean values become extras; other types and null values are
          // skipped silently. These extras are put after "url" and "title", so a params key of the
          // same name overwrites them.
          if (entry.getValue() instanceof String) {
            intent.putExtra(entry.getKey(), (String) entry.getValue());
          } else if (entry.getValue() instanceof Integer) {
            intent.putExtra(entry.getKey(), ((Integer) entry.getValue()).intValue());
          } else if (entry.getValue() instanceof Boolean) {
            intent.putExtra(entry.getKey(), ((Boolean) entry.getValue()).booleanValue());
          }
        }
      }

      // NEW_TASK lets a non-Activity context, such as the application context, start the activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }
}
