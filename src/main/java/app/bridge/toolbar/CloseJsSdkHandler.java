/*
 * Handles the closeJSSDK bridge call by running the shared authority gate. When a WebViewCallback
 * is present and its canGoForward() returns false, the error is logged and "authority fail" is
 * sent back. When the gate passes, handler does nothing further and sends no reply.
 */
package app.bridge.toolbar;

import app.log2.TagLogger;

import com.evrerel.universalapp.index.webcallback.WebViewCallback;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class CloseJsSdkHandler implements BridgeHandler {
  private static final TagLogger logger = TagLogger.getLogger(CloseJsSdkHandler.class.getSimpleName());

  /**
   * Optional; when null, every call passes the gate.
   */
  private WebViewCallback checker;

  public CloseJsSdkHandler(WebViewCallback checker) {
    this.checker = checker;
  }

  @Override
  public void handler(String data, CallBackFunction callback) {
    Map<String, Object> params = new HashMap<>();
    params.put("apiName", "closeJSSDK");
    if(null != checker && !checker.canGoForward()) {
      logger.error("closeJSSDK : checkSignatureSuccess failed.");
      if (callback != null) {
        callback.onCallBack("authority fail");
      }
      return;
    }
  }
}
