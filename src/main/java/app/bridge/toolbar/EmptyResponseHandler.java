/*
 * Replies to any bridge call with a null result and ignores the payload. The WebView given to the
 * constructor is not stored.
 */
package app.bridge.toolbar;

import android.webkit.WebView;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

public class EmptyResponseHandler implements BridgeHandler {

  public EmptyResponseHandler(WebView bridgeWebView) {

  }

  @Override
  public void handler(String data, CallBackFunction callback) {
    if (null == callback)
      return;

    callback.onCallBack(null);
  }

}
