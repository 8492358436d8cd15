// Stand-in for ImagePicker (com.lzy.imagepicker, not served): loads an image file into a view; the
// app hands in its own (setImageLoader).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
