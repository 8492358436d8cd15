/*
 * Holds ApiCallback2, which reports a typed result plus a tgid, or an error code and message.
 */
package com.evrerel.universalapp.smarthome.base;

/**
 * 接口回调
 */
public abstract class ApiCallbacks {

    public interface ApiCallback2<T> {
        public void onSuccess(T result, String tgid);

        public void onFailed(int errorCode, String msg);
    }
}
