/*
 * A Glide bitmap transformation that blurs each decoded bitmap through BlurHelper, passing the
 * stored context, the fixed value 25.0f and the requested output size.
 */
package com.evrerel.universalapp.andmusic.imagemodule;

import android.content.Context;
import android.graphics.Bitmap;

import app.image.BlurHelper;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {

    /**
     * Kept for the life of the transformation and handed to BlurHelper on every transform call.
     */
    private Context context;

    public BlurTransformation(Context context){
        this.context = context;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool Glide passes in is not used here; the returned bitmap comes entirely from
        // BlurHelper.
        return BlurHelper.getInstance().blur(context, toTransform, 25.0f, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
