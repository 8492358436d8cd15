/*
 * Forwards image-load requests to a delegate loader, which the constructor sets to the Glide-based
 * one. It also offers a shortcut that applies a preset build reading only from cache with
 * DiskCacheStrategy.ALL. The shared instance is created eagerly in a static field, though the
 * public constructor allows further instances.
 */
package app.image;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.andmusic.imagemodule.ImageLoadCallback;
import com.evrerel.universalapp.andmusic.imagemodule.ImageLoaderBuild;

public class ImageLoaderProxy implements ImageLoadCallback {

    private static final ImageLoaderProxy instance = new ImageLoaderProxy();

    public static ImageLoaderProxy getInstance() {
        return instance;
    }

    private ImageLoadCallback delegate;
    private ImageLoaderBuild defaultBuild;

    /**
     * The default build is made once here and reused by every loadWithDefault call.
     */
    public ImageLoaderProxy() {
        delegate = new GlideImageLoader2();
        defaultBuild = new ImageLoaderBuild.Builder().setOnlyFromCache(true).setDiskCacheStrategy(DiskCacheStrategy.ALL).build();
    }

    @Override
    public void onImageLoaded(@NonNull View view, @NonNull String imagePath, @NonNull ImageLoaderBuild imageLoaderBuild) {
        delegate.onImageLoaded(view, imagePath, imageLoaderBuild);
    }

    /**
     * A null default build only prints a stack trace; nothing is thrown and the view is left
     * unchanged.
     */
    public void loadWithDefault(@NonNull View view, @NonNull String imagePath) {
        if (defaultBuild != null) {
            delegate.onImageLoaded(view, imagePath, defaultBuild);
        } else {
            new Exception("ImageLoaderBuild can not be null").printStackTrace();
        }
    }
}
