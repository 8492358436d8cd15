package com.evrerel.universalapp.base.callback;

import app.nav.RouterBuilder;

/**
 * 收发消息回调
 */


public interface OnResultCallback {
    /**
     * 收到消息回调
     * @param builder
     * @param callback
     */
    void onResult(RouterBuilder builder, OnCompleteCallback callback);
}
