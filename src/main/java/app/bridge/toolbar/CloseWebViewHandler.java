/*
 * Closes the hosting Activity when the page calls closeWebView. It first runs the same gate as the
 * other toolbar handlers: a present WebViewCallback whose canGoForward() is false gets "authority
 * fail", and the Activity stays open. On success no reply is sent, and finish() is the only
 * effect.
 */
package app.bridge.toolbar;

import android.app.Activity;

import app.log2.TagLogger;

import com.evrerel.universalapp.index.webcallback.WebViewCallback;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class CloseWebViewHandler implements BridgeHandler {
  private static final TagLogger logger = TagLogger.getLogger(CloseWebViewHandler.class.getSimpleName());

  private WebViewCallback checker;

  private Activity activity;

  public CloseWebViewHandler(Activity activity, WebViewCallback checker) {
    this.activity = activity;
    this.checker = checker;
  }

  @Override
  public void handler(String data, CallBackFunction callback) {
    Map<String, Object> params = new HashMap<>();
    params.put("apiName", "closeWebView");
    if(null != checker && !checker.canGoForward()) {
      logger.error("closeWebView : checkSignatureSuccess failed.");
      if (callback != null) {
        callback.onCallBack("authority fail");
      }
      return;
    }

    // A handler built with a null Activity passes the gate and changes nothing.
    if(activity != null){
      activity.finish();
    }
  }

}
