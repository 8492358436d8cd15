/*
 * Supplies JsBridgeHandler instances keyed by handler name.
 */
package com.evrerel.universalapp.jsbridge;

import java.util.Map;

public interface JsHandlerProvider {

    Map<String, JsBridgeHandler> getHandlers();

}
