package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds a picture's corners (all four, or the top two).
 */
public class CornersTransform extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP
    }

    private final float radius;
    private final CornerType cornerType;
    private float borderWidth;
    private int borderColor;

    public CornersTransform(Context context, float radius) {
        this(context, radius, CornerType.ALL);
    }

    /**
     * All four corners rounded, with a border of the given width and colour along the edge.
     */
    public CornersTransform(Context context, float radius, float borderWidth, int borderColor) {
        this(context, radius, CornerType.ALL);
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    public CornersTransform(Context context, float radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF box = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
        canvas.drawRoundRect(box, radius, radius, paint);
        if (cornerType == CornerType.TOP) {
            canvas.drawRect(0, box.bottom - radius, box.right, box.bottom, paint);
        }
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            float inset = borderWidth / 2;
            canvas.drawRoundRect(new RectF(inset, inset, box.right - inset, box.bottom - inset), radius, radius, border);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("CornersTransform" + radius + cornerType + borderWidth + borderColor).getBytes(StandardCharsets.UTF_8));
    }
}
