/*
 * Plain-Activity base that hands each lifecycle step to a PresenterDelegate wrapping the presenter
 * from createPresenter. onCreate builds the delegate, attaches this activity as the view and
 * restores presenter state saved under the same bundle key that onSaveInstanceState writes. Later
 * callbacks forward to the delegate after the framework's own handling.
 */
package com.evrerel.universalapp.andmusic.mvplibrary.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.speaker.assistant.base.BasePresenter2;
import mvp.presenter.factory.PresenterHolder;

import com.evrerel.universalapp.andmusic.mvp.presenter.PresenterProvider;
import com.evrerel.universalapp.andmusic.mvplibrary.proxy.MvpViewProxy;

import androidx.annotation.Nullable;

import app.ui.fragment.PresenterDelegate;

public abstract class AbstractBaseMvpActivitiy<V extends MvpView, P extends BasePresenter2<V>> extends Activity implements MvpViewProxy<V, P> {

    private PresenterDelegate<V, P> presenterProxy;

    /**
     * Null by default; whatever it returns is passed as is to the delegate's setPresenterFactory.
     */
    public PresenterProvider<V, P> createPresenterFactory() { //if you override this method,you should return an presenter factory
        return null;
    }

    /**
     * presenter bridge between view and business logical
     */
    public abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new delegate and presenter are made on every onCreate, recreation included, so any
        // carried-over state must come through the restored bundle.
        presenterProxy = new PresenterDelegate<>(PresenterHolder.of(createPresenter()));
        presenterProxy.setPresenterFactory(createPresenterFactory());
        // Unchecked cast: a subclass must implement V itself, or code using the view as V fails
        // with ClassCastException.
        presenterProxy.onCreate((V)this);
        if(savedInstanceState != null){
            presenterProxy.onRestoreInstanceState(savedInstanceState.getBundle("presenter_save_key"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
