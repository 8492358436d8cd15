/*
 * Base for bridge handlers that need the page's BridgeContext. Subclasses give their call name
 * through getName2 and free held resources in release; onInit is an optional hook that does
 * nothing by default.
 */
package app.webview.bridge.base;

import com.github.lzyzsd.js.BridgeHandler;

public abstract class BaseBridgeHandler implements BridgeHandler {

  public BridgeContext bridge;

  public BaseBridgeHandler(BridgeContext bridge) {
    this.bridge = bridge;
  }

  public abstract String getName2();

  public void onInit() { }

  public abstract void release();

}
