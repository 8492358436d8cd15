/*
 * Callback that reports an integer code and a message on both success and failure.
 */
package com.evrerel.universalapp.smarthome.base;

/**
 * 回调
 */
public interface IntStringCallback {

  void onSuccess(int code, String msg);

  void onFailed(int code, String msg);
}
