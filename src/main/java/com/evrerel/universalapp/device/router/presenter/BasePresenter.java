package com.evrerel.universalapp.device.router.presenter;

/** Holds the view a presenter works for, between attachView and detachView. */
public abstract class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
