/*
 * Toggles the tab bar through EventBus instead of touching views. After the fragment-based
 * authority gate, it posts a ToggleConfig on the default bus that carries true only when data is
 * exactly "1". Whatever subscribes to ToggleConfig does the actual hiding or showing. The handler
 * keeps no state, and its onResult and release bodies are empty.
 */
package app.bridge.toolbar;

import app.log2.TagLogger;
import app.index.webview.BaseWebFragment;
import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;
import app.bridge.model.ToggleConfig;

import com.evrerel.universalapp.index.webview.handler.ValueBridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HideTabbarHandler extends BaseBridgeHandler implements ValueBridgeHandler {
    private static final TagLogger logger = TagLogger.getLogger(HideTabbarHandler.class.getSimpleName());

    public HideTabbarHandler(BridgeContext bridge) {
        super(bridge);
    }

    @Override
    public String getName2() {
        return "hideTabbar";
    }

                 @Override
            public void onResult(String func_uuid) {

    }

    @Override
            public void release() {

    }

    @Override
    public void handler(String data, CallBackFunction callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("apiName", "hideTabbar");
        // Only a gate failure answers the page; a successful toggle sends no reply.
        if (null != bridge && bridge.getFragment() instanceof BaseWebFragment &&
                !((BaseWebFragment) bridge.getFragment()).canGoForward()) {
            logger.error("hideTabbar : checkSignatureSuccess failed.");
            if (callback != null) {
                callback.onCallBack("authority fail");
            }
            return;
        }

        // 如果传过来的值是1，那么就应该隐藏，如果传过来的数字不对，或者传过来的是0，那么统一为显示。
        EventBus.getDefault().post(new ToggleConfig("1".equals(data)));
    }
}
