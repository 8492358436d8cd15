package com.galsania.avlib.listener;

/**
 * Answer of an asynchronous call of the video library: the value, or the error.
 */
public interface ValueCallBack<T> {

    void success(T value);

    void fail(long errorCode, String errorMsg);
}
