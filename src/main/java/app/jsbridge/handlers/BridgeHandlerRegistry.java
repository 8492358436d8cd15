/*
 * Supplies the JavaScript bridge handlers that a plugin registry offers to a web page. Its one
 * method builds a new object of each of sixteen handler types, passes every one the same
 * BridgeContext, and returns them together in a single list. The handlers hold the behaviour; this
 * class only gathers them.
 */
package app.jsbridge.handlers;

import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;
import app.smarthome.h5.handler.BindInfraredDeviceHandler;
import app.smarthome.h5.handler.CheckAndlinkHandler;
import app.smarthome.h5.handler.ControlInfraredDeviceHandler;
import app.smarthome.h5.handler.FetchDeviceAlarmParamHandler;
import app.smarthome.h5.handler.FetchDeviceControlParamHandler;
import app.smarthome.h5.handler.FetchDeviceCurrentParamHandler;
import app.smarthome.h5.handler.FetchDeviceHistoryHandler;
import app.smarthome.h5.handler.FetchDeviceInfoHandler;
import app.smarthome.h5.handler.GetLocalApiKeyHandler;
import app.smarthome.h5.handler.GetMetaDataHandler;
import app.smarthome.h5.handler.RegisterDeviceHandler;
import app.smarthome.h5.handler.RenameDeviceHandler;
import app.smarthome.h5.handler.RequestApiKeyHandler;
import app.smarthome.h5.handler.StartAndlinkHandler;
import app.smarthome.h5.handler.UnbindDeviceHandler;

import com.evrerel.universalapp.index.plugin.registry.PluginRegistry;
import com.evrerel.universalapp.smarthome.js.handler.GetContactsBridgeHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 桥方法注册表
 */
public class BridgeHandlerRegistry implements PluginRegistry.ResultProvider {

    /**
     * Each call creates fresh instances, so two calls with different contexts give two independent
     * lists, and nothing is cached in the registry.
     */
    @Override
    public List<BaseBridgeHandler> provide(BridgeContext context) {
        List<BaseBridgeHandler> list = new ArrayList<>();
        // Handlers are appended in a fixed order, so the list always holds sixteen entries in the
        // sequence shown here. A new handler needs its own add line before it is offered.
        list.add(new FetchDeviceControlParamHandler(context));
        list.add(new FetchDeviceAlarmParamHandler(context));
        list.add(new FetchDeviceCurrentParamHandler(context));
        list.add(new FetchDeviceHistoryHandler(context));
        list.add(new FetchDeviceInfoHandler(context));
        list.add(new RequestApiKeyHandler(context));
        list.add(new GetContactsBridgeHandler(context));
        list.add(new GetLocalApiKeyHandler(context));
        list.add(new CheckAndlinkHandler(context));
        list.add(new StartAndlinkHandler(context));
        list.add(new RegisterDeviceHandler(context));
        list.add(new UnbindDeviceHandler(context));
        list.add(new GetMetaDataHandler(context));
        list.add(new BindInfraredDeviceHandler(context));
        list.add(new RenameDeviceHandler(context));
        list.add(new ControlInfraredDeviceHandler(context));
        return list;
    }
}
