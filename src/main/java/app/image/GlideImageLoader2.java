/*
 * Loads an image path into a view with Glide, using the view's own context; the ImageLoaderBuild
 * options passed in are not read.
 */
package app.image;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.imagemodule.ImageLoadCallback;
import com.evrerel.universalapp.andmusic.imagemodule.ImageLoaderBuild;

public class GlideImageLoader2 implements ImageLoadCallback {

    @Override
    public void onImageLoaded(View view, String path, ImageLoaderBuild imageLoaderBuild) {
        // Views that are not ImageViews are ignored without any error.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Glide.with(imageView.getContext()).load(path).into(imageView);
        }
    }
}
