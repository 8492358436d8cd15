/*
 * Callback that receives the view, the image URL and the ImageLoaderBuild once an image has
 * loaded.
 */
package com.evrerel.universalapp.andmusic.imagemodule;

import android.view.View;

public interface ImageLoadCallback {
    void onImageLoaded(View view, String imageUrl, ImageLoaderBuild build);
}
