package com.evrerel.universalapp.andmusic.base;

import com.evrerel.universalapp.andmusic.mvplibrary.view.MvpView;

/**
 * View of the music screens driven by a LifecyclePresenter.
 */
public interface BaseMusicView extends MvpView {
}
