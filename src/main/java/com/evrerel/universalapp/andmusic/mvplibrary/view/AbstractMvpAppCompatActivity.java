/*
 * Activity base built on the Rx Lifecycle subclass that routes its lifecycle to a
 * PresenterDelegate. The delegate comes from the createProxy hook when that returns non-null;
 * otherwise it wraps the presenter from createPresenter with the factory from
 * createPresenterFactory. Saved presenter state travels in a nested bundle under one key, written
 * in onSaveInstanceState and read back in onCreate once the delegate has the view attached.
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

public abstract class AbstractMvpAppCompatActivity<V extends MvpView, P extends BasePresenter2<V>> extends Lifecycle implements MvpViewProxy<V, P> {

    private PresenterDelegate<V, P> presenterProxy;

    /**
     * Valid only after onCreate has set the delegate; earlier calls dereference a null field.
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
        // Saved support fragment state is dropped before super.onCreate, so no fragments come back
        // automatically after recreation and subclasses rebuild them.
        if(savedInstanceState != null){
            //移除support库保存的fragment状态
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        Log.e("perfect-mvp", "V onCreate");
        Log.e("perfect-mvp", "V onCreate mProxy = " + presenterProxy);
        Log.e("perfect-mvp", "V onCreate this = " + hashCode());
        presenterProxy = createProxy();
        if(presenterProxy == null){
            presenterProxy = new PresenterDelegate<>(PresenterHolder.of(createPresenter()));
            presenterProxy.setPresenterFactory(createPresenterFactory());
        }
        // Unchecked cast to V: the concrete subclass must implement its own view interface, or the
        // presenter fails when it uses the view.
        presenterProxy.onCreate((V)this);
        if(savedInstanceState != null){
            presenterProxy.onRestoreInstanceState(savedInstanceState.getBundle("presenter_save_key"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isChangingConfigurations is only logged; the delegate's onDestroy runs the same way for
        // a rotation as for a final finish.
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
