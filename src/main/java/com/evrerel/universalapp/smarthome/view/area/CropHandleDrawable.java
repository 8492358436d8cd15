/*
 * Draws the crop frame for CropImageView: a thin stroked rectangle plus a two-tone square at each
 * corner. Callers pass the visible crop rectangle to setBounds. The stored bounds are widened by
 * half the touch inset on every side, and draw shrinks them back by the same amount, so the
 * picture lands on the caller's rectangle. getBounds meanwhile reports the larger area that
 * CropImageView uses for hit testing, together with the inset in pixels exposed here.
 */
package com.evrerel.universalapp.smarthome.view.area;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.log2.DensityUtils;
import androidx.annotation.Nullable;

/**
 * @ClassName: CropHandleDrawable
 * @Description: 绿色裁剪框背景
 */
public class CropHandleDrawable extends Drawable {

    //内部图直线
    private Paint borderPaint;
    //外框
    private Paint outlinePaint;
    /**
     * 四周可点击区域的宽度(dp)
     */
    private int insetDp = 50;
    //左上，左下，右上，右下 角部图
    private Paint handleTealPaint;
    /**
     * Fill for the inner square of each corner; it is painted after the teal square, so it covers
     * all of it except a rim.
     */
    private Paint handleWhitePaint;
    /**
     * Kept so that every dp-to-pixel conversion reads the display density from its resources at
     * call time.
     */
    private Context context;

    public CropHandleDrawable(Context context) {
        // Setup the view's border
        borderPaint = new Paint();
        borderPaint.setARGB(200, 50, 50, 50); //alpha, r, g,b;top
        borderPaint.setStrokeWidth(3F);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.parseColor("#03DAC5"));

        // Setup the view's border
        outlinePaint = new Paint();
        outlinePaint.setARGB(200, 50, 50, 50);
        outlinePaint.setStrokeWidth(7F);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.WHITE);

        handleWhitePaint = new Paint();
        handleWhitePaint.setStyle(Paint.Style.FILL);
        handleWhitePaint.setStrokeWidth(1);
        handleWhitePaint.setColor(Color.parseColor("#FFFFFF"));

        handleTealPaint = new Paint();
        handleTealPaint.setStyle(Paint.Style.FILL);
        handleTealPaint.setStrokeWidth(1);
        handleTealPaint.setColor(Color.parseColor("#00D8AF"));

        this.context = context;
    }

    /*
     * 绘制绿色四边框背景
     */
    private void drawCorners(@Nullable Canvas canvas, @Nullable Rect rect) {

        final float left = rect.left;
        final float top = rect.top;
        final float right = rect.right;
        final float bottom = rect.bottom;

        // The white square gets dp2px of 4 and the teal square dp2px of 5; both start at the
        // corner, teal is drawn first and white over it, so a teal rim stays visible on the two
        // sides facing into the frame.
        final float thickness = DensityUtils.dp2px(context, 4f);
        final float length = DensityUtils.dp2px(context, 4 + 1 * 1f);

        Log.d("CropImageView", "left = " + left + ", top = " + top + ", right = " + right + ", bottom = " + bottom);
        // 左上
        canvas.drawRect(left, top, left + length, top + length, this.handleTealPaint);
        canvas.drawRect(left, top, left + thickness, top + thickness, this.handleWhitePaint);
        // 右上
        canvas.drawRect(right - length, top, right, top + length, this.handleTealPaint);
        canvas.drawRect(right - thickness, top, right, top + thickness, this.handleWhitePaint);
        // 左下
        canvas.drawRect(left, bottom - length, left + length, bottom, this.handleTealPaint);
        canvas.drawRect(left, bottom - thickness, left + thickness, bottom, this.handleWhitePaint);
        // 右下
        canvas.drawRect(right - length, bottom - length, right, bottom, this.handleTealPaint);
        canvas.drawRect(right - thickness, bottom - thickness, right, bottom, this.handleWhitePaint);
    }

    /**
     * Gets the offset (inset) pixels along border (used for touch region)
     *
     * @return The offset in pixels along the border geometry.
     */
    public int getInsetPx() {
        // Returns the same value as getInsetWidthPx; CropImageView uses this one as the height of
        // its touch bands.
        return dpToPx(context, insetDp);
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest instead of truncating: 50 dp at density
        // 2.75 gives 137.5 + 0.5 = 138 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Gets the width of the touchable border in pixels
     *
     * @return The pixel width of the offset
     */
    public int getInsetWidthPx() {
        return dpToPx(context, insetDp);
    }

    @Override
    public void draw(Canvas canvas) {
        int Left = getBounds().left;
        int Top = getBounds().top;
        int Right = getBounds().right;
        int Bottom = getBounds().bottom;
        // Shrink the bounds by half the inset on each side
        Rect r = new Rect(Left + dpToPx(context, insetDp) / 2, Top + dpToPx(context, insetDp) / 2, Right - dpToPx(context, insetDp) / 2, Bottom - dpToPx(context, insetDp) / 2);

        Log.d("CropImageView", "left = " + r.left + ", top = " + r.top + ", right = " + r.right + ", bottom = " + r.bottom);
        // Corners go first and the border stroke on top, both on r, which equals the rectangle
        // last passed to setBounds because both methods take off the same half inset; at density 2
        // the bounds grow by 50 px per side and r takes those 50 px back.
        drawCorners(canvas, r);
        canvas.drawRect(r, borderPaint);
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public void setBounds(Rect bounds) {
        // Widens the given rectangle by half the inset on each side before storing it; at density
        // 2, (100,100,500,400) is stored as (50,50,550,450), and getBounds returns this widened
        // rectangle.
        super.setBounds(new Rect(bounds.left - dpToPx(context, insetDp) / 2, bounds.top - dpToPx(context, insetDp) / 2, bounds.right + dpToPx(context, insetDp) / 2, bounds.bottom + dpToPx(context, insetDp) / 2));
    }
}
