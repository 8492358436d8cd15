/*
 * Lifecycle contract for presenters, with init, start and finish hooks.
 */
package com.evrerel.universalapp.smarthome.control.devicehistory.mvp.presenter;

public interface BasePresenter2 {
    void init();
    void start();
    void onFinish();
}
