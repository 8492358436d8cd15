/*
 * Fallback handler that answers every call, whatever its payload, with a fixed "not support"
 * message whenever a callback is given.
 */
package app.bridge.toolbar;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

public class UnsupportedCallHandler implements BridgeHandler {
  @Override
  public void handler(String jsonData, CallBackFunction callBackFunction) {
    if(callBackFunction != null) {
      callBackFunction.onCallBack("not support this way to call native method !");
    }
  }
}
