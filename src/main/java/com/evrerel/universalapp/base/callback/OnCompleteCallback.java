package com.evrerel.universalapp.base.callback;

import app.nav.RouterBuilder;

/**
 * 事务执行完成时回调
 */


public interface  OnCompleteCallback {
    /**
     * 成功时回调
     * @param message
     */
    void onSuccess(RouterBuilder message);

    /**
     * 异常时回调
     * @param ex
     */
    void onError(Throwable ex);
}
