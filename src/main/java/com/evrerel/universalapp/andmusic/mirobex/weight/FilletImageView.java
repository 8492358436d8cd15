/*
 * Draws an image with rounded corners by painting its bitmap through a shader into a rounded
 * rectangle the size of the view. The radius attribute is read in dp and turned into pixels once
 * in init, and onSizeChanged provides the rectangle that onDraw fills. Two attribute flags square
 * off a pair of corners by painting plain rectangles over them with the same shader. Drawables
 * that are not bitmaps go through the standard ImageView drawing, without rounding.
 */
package com.evrerel.universalapp.andmusic.mirobex.weight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import app.speaker.AppResources;

/**
 * 圆角图片
 */

public class FilletImageView extends AppCompatImageView {

    private RectF rect;
    /**
     * Holds dp until init converts it, then pixels.
     */
    private int radius = 5;

    private Paint paint;
    private BitmapShader shader;
    private Matrix matrix;

    private boolean topLeftRightCorner;
    private boolean bottomLeftRightCorner;

    public FilletImageView(Context context) {
        this(context, null);
    }

    public FilletImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilletImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.FilletImageView);
        // With both flags false, the default, all four corners are rounded.
        topLeftRightCorner = typedArray.getBoolean(AppResources.Styleable.FilletImageView_topLeftRightCorner, false);
        bottomLeftRightCorner = typedArray.getBoolean(AppResources.Styleable.FilletImageView_bottomLeftRightCorner, false);
        radius = typedArray.getInt(AppResources.Styleable.FilletImageView_filletImageRadius, 5);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
        // For example, 5 dp at density 3.0 gives 15.5, truncated to 15 px.
        radius = dpToPx(radius);
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel; the density
        // comes from the system display metrics, not from the view's context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns pixels, not the dp value of the attribute.
     */
    public int getRadius() {
        return radius;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for onDraw, which fills this rectangle.
        rect = new RectF(0, 0, w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        if (!(getDrawable() instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }

        if (((BitmapDrawable) getDrawable()).getBitmap()==null){
            return;
        }

        long tm = System.currentTimeMillis();
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        Log.i("test", String.format("方法使用时间 %d ms",System.currentTimeMillis() - tm));
        // CLAMP repeats edge pixels wherever the scaled bitmap falls short of the view.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1.0f;
        if (getWidth() != bitmap.getWidth() || getHeight() != bitmap.getHeight()) {
            // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }

        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The same radius is used on both axes, so corners are circular.
        canvas.drawRoundRect(rect, radius, radius, paint);

        // This flag fills the bottom-left and bottom-right corners with squares, so only the top
        // corners stay rounded.
        if (topLeftRightCorner) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Fills the two top corners, leaving only the bottom ones rounded.
        if (bottomLeftRightCorner) {
            canvas.drawRect(0, 0, radius, radius, paint);
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
    }
}
