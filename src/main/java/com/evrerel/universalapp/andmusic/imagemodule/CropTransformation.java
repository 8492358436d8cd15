/*
 * A Glide transformation that scales a bitmap to cover a target box while keeping its aspect
 * ratio, then crops what spills over. Extra width is always split evenly between left and right.
 * Extra height is cut according to CropType. The output bitmap is taken from the BitmapPool stored
 * at construction when possible, and newly created otherwise.
 */
package com.evrerel.universalapp.andmusic.imagemodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class CropTransformation extends BitmapTransformation {
    /**
     * Picks which vertical part survives the crop: TOP keeps the top, BOTTOM keeps the bottom,
     * CENTER keeps the middle.
     */
    public static enum CropType {TOP, CENTER, BOTTOM}

    private BitmapPool bitmapPool;
    private int targetWidth;
    private int targetHeight;
    private CropType cropType = CropType.CENTER;

    public CropTransformation(Context context, int targetWidth, int targetHeight, CropType cropType) {
        this(Glide.get(context).getBitmapPool(), targetWidth, targetHeight, cropType);
    }

    public CropTransformation(BitmapPool pool, int targetWidth, int targetHeight, CropType cropType) {
        this.bitmapPool = pool;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.cropType = cropType;
    }

    /**
     * Returns the top edge of the scaled image inside the target. Example: target height 100 and
     * scaled height 160 give -30 for CENTER, -60 for BOTTOM, and 0 for TOP or any other value.
     */
    private float computeOffset(float newHeight, int targetHeight) {
        switch (this.cropType) {
            case CENTER:
                return (targetHeight - newHeight) / 2;
            case BOTTOM:
                return targetHeight - newHeight;
            case TOP:
            default:
                return 0;
        }
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A zero target size takes the source's size. It is kept per call, so each bitmap uses
        // its own size.
        int targetWidth = this.targetWidth == 0 ? toTransform.getWidth() : this.targetWidth;
        int targetHeight = this.targetHeight == 0 ? toTransform.getHeight() : this.targetHeight;
        // A bitmap can report a null config, and ARGB_8888 is used in that case.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // Uses the pool saved in the constructor, not the pool argument of this method.
        Bitmap bitmap = bitmapPool.get(targetWidth, targetHeight, config);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(targetWidth, targetHeight, config);
        }
        // Taking the larger ratio makes the scaled image cover the target in both directions.
        // Example: a 200x400 source into 100x100 gives ratios 0.5 and 0.25, so 0.5 wins and the
        // scaled size is 100x200.
        float scaledRatio = Math.max((float) targetWidth / toTransform.getWidth(),
                (float) targetHeight / toTransform.getHeight());
        float newWidth = scaledRatio * toTransform.getWidth();
        float newHeight = scaledRatio * toTransform.getHeight();
        // Continuing the example, left is (100-100)/2 = 0 and right is 100, while the top is -50
        // for CENTER, making the bottom 150.
        RectF scaledRect = new RectF((targetWidth - newWidth) / 2, computeOffset(newHeight, targetHeight),
                (targetWidth - newWidth) / 2 + newWidth,
                computeOffset(newHeight, targetHeight) + newHeight);
        Canvas canvas = new Canvas(bitmap);
        // A null source rect draws the whole source into scaledRect. Whatever falls outside the
        // target bitmap is clipped, and that clipping is the crop.
        canvas.drawBitmap(toTransform, null, scaledRect, null);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
