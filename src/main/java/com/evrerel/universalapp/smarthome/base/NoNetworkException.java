/*
 * IOException for missing connectivity; BaseActivity tests for it with instanceof to choose its
 * network-error text.
 */
package com.evrerel.universalapp.smarthome.base;

import java.io.IOException;

public class NoNetworkException extends IOException {
  public NoNetworkException() {
    this("网络异常，请检查网络状态");
  }

  public NoNetworkException(String message) {
    super(message);
  }
}
