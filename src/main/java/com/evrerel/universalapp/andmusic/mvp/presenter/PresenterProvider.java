package com.evrerel.universalapp.andmusic.mvp.presenter;

import com.evrerel.universalapp.andmusic.mvplibrary.view.MvpView;

import app.speaker.assistant.base.BasePresenter2;

/**
 * Supplies the presenter of an MVP screen.
 */
public interface PresenterProvider<V extends MvpView, P extends BasePresenter2<V>> {
    P providePresenter();
}
