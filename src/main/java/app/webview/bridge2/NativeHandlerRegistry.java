/*
 * Serves as a JsHandlerProvider mapping module names to handlers. getHandlers returns the live
 * map, so later registrations are visible through it.
 */
package app.webview.bridge2;

import com.evrerel.universalapp.jsbridge.JsHandlerProvider;

import java.util.HashMap;
import java.util.Map;

public class NativeHandlerRegistry implements JsHandlerProvider {
    private Map<String, com.evrerel.universalapp.jsbridge.JsBridgeHandler> handlers = new HashMap<>();

    @Override
    public Map<String, com.evrerel.universalapp.jsbridge.JsBridgeHandler> getHandlers() {
        return handlers;
    }

    /**
     * 注册Handle
     *
     * @param moduleName 模块名称
     * @param handler 处理器
     */
    public void register(String moduleName, com.evrerel.universalapp.jsbridge.JsBridgeHandler handler) {
        // Null names or handlers are ignored, and registering a name again replaces its earlier
        // handler.
        if (handlers != null && moduleName != null && handler != null)
            handlers.put(moduleName, handler);
    }
}
