package com.galdarix.uhome.usdk.api;

/**
 * Outcome of a step run synchronously: the code and the value.
 */
public class SyncResult<T> {
    private uSDKErrorConst errorCode;
    private T result;

    public uSDKErrorConst getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(uSDKErrorConst errorCode) {
        this.errorCode = errorCode;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
