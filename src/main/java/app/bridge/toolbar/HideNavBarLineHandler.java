/*
 * Shows or hides the divider line under the navigation bar when the page calls
 * hideNavigationBarLine. After the fragment-based authority gate, data "1" makes the line
 * INVISIBLE, and any other value, including null, makes it VISIBLE. release() drops the view
 * reference; later calls still pass the gate but change nothing.
 */
package app.bridge.toolbar;

import android.view.View;

import app.log2.TagLogger;
import app.index.webview.BaseWebFragment;
import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

// --隐藏导航栏下层线
public class HideNavBarLineHandler extends BaseBridgeHandler {
  private static final TagLogger logger = TagLogger.getLogger(HideNavBarLineHandler.class.getSimpleName());

  // 导航栏下面分割线。
  private View line;

  public HideNavBarLineHandler(BridgeContext bridge, View _line) {
    super(bridge);
    line = _line;
  }

  @Override
  public String getName2() {
    return "hideNavigationBarLine";
  }

  @Override
  public void release() {
    line = null;
  }

  @Override
  public void handler(String data, CallBackFunction callback) {
    Map<String, Object> params = new HashMap<>();
    params.put("apiName", "hideNavigationBarLine");
    if (null != bridge && bridge.getFragment() instanceof BaseWebFragment &&
      !((BaseWebFragment) bridge.getFragment()).canGoForward()) {
      logger.error("hideNavigationBarLine : checkSignatureSuccess failed.");
      if (callback != null) {
        callback.onCallBack("authority fail");
      }
      return;
    }

    if (line == null)
      return;

    if ("1".equals(data)) { //隐藏
      // INVISIBLE rather than GONE, so the line keeps its space and the layout below does not
      // shift.
      line.setVisibility(View.INVISIBLE);
    } else {
      line.setVisibility(View.VISIBLE);
    }
  }
}
