package com.evrerel.universalapp.andmusic.mvplibrary.view;

/**
 * The object which is used to mark Activity and fragment as MVP View
 */
public interface MvpView {

}
