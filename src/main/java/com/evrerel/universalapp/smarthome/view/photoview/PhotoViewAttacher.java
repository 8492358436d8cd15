package com.evrerel.universalapp.smarthome.view.photoview;

/**
 * The zoom behaviour attached to a PhotoView, under the name the home-storage browser uses for
 * its tap listener.
 */
public class PhotoViewAttacher {

    public interface OnViewTapListener extends PhotoViewTouchHandler.OnViewTapListener {
    }
}
