package com.evrerel.universalapp.device.router.presenter;

public abstract class BasePresenter<V> {
}
