/*
 * Generic callback receiving either code, message and typed data, or an error.
 */
package com.bradevio.v4.httpclient;

public interface NHECallback<T> {

  public abstract void onSuccess(int code, String message, T data);

  void onFailure(int code, String errMsg);
}
