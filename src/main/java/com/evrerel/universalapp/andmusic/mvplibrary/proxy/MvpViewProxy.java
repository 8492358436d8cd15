package com.evrerel.universalapp.andmusic.mvplibrary.proxy;

import com.evrerel.universalapp.andmusic.mvplibrary.view.MvpView;
import app.speaker.assistant.base.BasePresenter2;

/**
 * Marker binding a view type V to its presenter type P; adds no methods.
 */
public interface MvpViewProxy<V extends MvpView, P extends BasePresenter2<V>> extends MvpView{

}
