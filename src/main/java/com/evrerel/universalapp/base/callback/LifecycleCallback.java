package com.evrerel.universalapp.base.callback;

import app.nav.RouterBuilder;

/**
 * 事务生命周期回调
 */


public interface LifecycleCallback {

    /**
     * 开始时回调
     * @param builder
     */
    void onStart(RouterBuilder builder);

    /**
     * 结束时回调
     * @param builder
     */
    void onEnd(RouterBuilder builder);

    /**
     * 取消时回调
     * @param builder
     */
    void onCancel(RouterBuilder builder);

}
