/*
 * AppCompat base with Rx lifecycle events that lets a subclass supply its own PresenterDelegate
 * through createProxy. When that returns null, it builds one from createPresenter and
 * createPresenterFactory. onCreate strips saved fragment state before the framework restores it,
 * then attaches this activity as the view and restores presenter state under the key that
 * onSaveInstanceState writes. Each later lifecycle callback reaches the delegate after the
 * superclass runs, so Rx subscribers bound to PAUSE, STOP or DESTROY end before the presenter sees
 * those steps.
 */
package com.evrerel.universalapp.andmusic.mvplibrary.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.speaker.assistant.base.BasePresenter2;
import mvp.presenter.factory.PresenterHolder;

import com.evrerel.universalapp.andmusic.mvp.presenter.PresenterProvider;
import com.evrerel.universalapp.andmusic.mvplibrary.proxy.MvpViewProxy;

import androidx.annotation.Nullable;

import app.ui.fragment.PresenterDelegate;

/**
 * MVP base on Lifecycle, the AndroidX form of RxAppCompatActivity. createProxy can supply a custom
 * delegate.
 */
public abstract class AbstractBaseMvpAppCompatActivity<V extends MvpView, P extends BasePresenter2<V>> extends Lifecycle implements MvpViewProxy<V, P> {

    private PresenterDelegate<V, P> presenterProxy;

    /**
     * Reads the delegate field, so it throws a NullPointerException if called before onCreate has
     * assigned it.
     */
    public P getMvpPresenter(){
        Log.e("perfect-mvp", "V getMvpPresenter");
        return presenterProxy.getPresenter();
    }

    /**
     * return a custom presenter proxy, or null to create the default one
     */
    public PresenterDelegate createProxy() {
        return null;
    }

    public PresenterProvider<V, P> createPresenterFactory() { //if you override this method,you should return an presenter factory
        return null;
    }

    /**
     * presenter bridge between view and business logical
     */
    public abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Removing the support-library fragment key before super.onCreate means the fragment
        // manager recreates no fragments from saved state; fragments must be added again on each
        // creation.
        if(savedInstanceState != null){
            //移除support库保存的fragment状态
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        Log.e("perfect-mvp", "V onCreate");
        // Runs before the assignment below, so on a new instance this logs null.
        Log.e("perfect-mvp", "V onCreate mProxy = " + presenterProxy);
        Log.e("perfect-mvp", "V onCreate this = " + hashCode());
        // With a custom delegate, createPresenter and createPresenterFactory are not called, so
        // the custom one must already hold its presenter.
        presenterProxy = createProxy();
        if(presenterProxy == null){
            presenterProxy = new PresenterDelegate<>(PresenterHolder.of(createPresenter()));
            presenterProxy.setPresenterFactory(createPresenterFactory());
        }
        presenterProxy.onCreate((V)this);
        if(savedInstanceState != null){
            presenterProxy.onRestoreInstanceState(savedInstanceState.getBundle("presenter_save_key"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("perfect-mvp", "V onDestroy = " + isChangingConfigurations());
        presenterProxy.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenterProxy.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenterProxy.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("perfect-mvp", "V onResume");
        presenterProxy.onResume((V)this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("perfect-mvp", "V onSaveInstanceState");
        outState.putBundle("presenter_save_key",presenterProxy.onSaveInstanceState());
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterProxy.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenterProxy.onStop();
    }
}
