package com.evrerel.universalapp.andmusic.mvp.callback;

/**
 * Outcome of a data request: start when it is sent, then success with the data or onError with
 * the code and message.
 */
public interface RequestCallback<T> {
    void start();

    void success(T data);

    void onError(String code, String message);
}
