package com.evrerel.universalapp.smarthome.view.photoview;

import android.view.View;

/**
 * Touch handling of a PhotoView: what a tap on the picture reports.
 */
public class PhotoViewTouchHandler {

    /** Told of a single tap on the view, with where it landed. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
