/*
 * Shows an icon at the center of the view with rings spreading outward from it, each ring growing
 * thicker and fainter until it restarts at the icon edge. Ring color, count, spacing, frame delay
 * and autostart come from XML attributes. onMeasure sizes the view from the icon and those values
 * and resets ring state. While running, each onDraw advances the rings and schedules the next
 * frame, and start and stop toggle that self-repeating redraw loop.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.speaker.AppResources;

public class WaterRippleView extends View {

    private boolean running = false;
    private int rippleCount;
    private int rippleSpacing;
    private Paint paint;
    private Bitmap centerBitmap;
    private int viewWidth;
    private int viewHeight;
    private int maxRadius;
    /**
     * Per-ring offset in pixels from the icon edge; a negative value means that ring has not
     * started yet.
     */
    private int[] ripplePositions;
    private int frameDelay;

    public WaterRippleView(Context context) {
        this(context, null);
    }

    public WaterRippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterRippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.HkhWaterRippleView);
        int rippleColor = typedArray.getColor(AppResources.Styleable.HkhWaterRippleView_hkhrippleColor, ContextCompat.getColor(context, AppResources.ColorRes.hekanhu_wave_ripple_color));
        Drawable centerIcon = typedArray.getDrawable(AppResources.Styleable.HkhWaterRippleView_hkhrippleCenterIcon);
        rippleCount = typedArray.getInt(AppResources.Styleable.HkhWaterRippleView_hkhrippleCount, 2);
        rippleSpacing = typedArray.getDimensionPixelSize(AppResources.Styleable.HkhWaterRippleView_hkhrippleSpacing, 16);
        running = typedArray.getBoolean(AppResources.Styleable.HkhWaterRippleView_hkhrippleAutoRunning, false);
        frameDelay = typedArray.getInteger(AppResources.Styleable.HkhWaterRippleView_hkhrippleFrequency, 50);
        typedArray.recycle();
        // The center icon attribute must resolve to a bitmap drawable, since its bitmap is used
        // both for drawing and for measuring.
        centerBitmap = ((BitmapDrawable) centerIcon).getBitmap();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(rippleColor);
    }

    private void drawCenterIcon(Canvas canvas) {
        int left = (viewWidth - centerBitmap.getWidth()) / 2;
        int top = (viewHeight - centerBitmap.getHeight()) / 2;
        canvas.drawBitmap(centerBitmap, left, top, null);
    }

    private void drawRipples(Canvas canvas) {
        for (int i = 0; i < ripplePositions.length; i++) {
            if (ripplePositions[i] < 0) {
                continue;
            }
            paint.setStrokeWidth(ripplePositions[i]);
            // Alpha fades linearly with the offset: with maxRadius 32, an offset of 16 gives 255 -
            // 127 = 128.
            paint.setAlpha(255 - 255 * ripplePositions[i] / maxRadius);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2,
                    centerBitmap.getWidth() / 2 + ripplePositions[i] / 2, paint);
        }
        for (int i = 0; i < ripplePositions.length; i++) {
            // Each frame moves every ring out 4 pixels, and a ring past maxRadius wraps to 0, so
            // waiting rings join one by one.
            ripplePositions[i] = ripplePositions[i] + 4;
            if (ripplePositions[i] > maxRadius) {
                ripplePositions[i] = 0;
            }
        }
    }

    private void resetRipples() {
        ripplePositions = new int[rippleCount];
        for (int i = 0; i < ripplePositions.length; i++) {
            // Staggers the rings by integer division: maxRadius 32 and two rings give offsets 0
            // and -16.
            ripplePositions[i] = -maxRadius / rippleCount * i;
        }
    }

    public void start() {
        running = true;
        postInvalidate();
    }

    public void stop() {
        running = false;
        resetRipples();
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawCenterIcon(canvas);
        if (running) {
            drawRipples(canvas);
            // The redraw schedules itself every frameDelay milliseconds, so the animation halts at
            // the first draw after running turns false.
            postInvalidateDelayed(frameDelay);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A 48 pixel icon, two rings and 16 pixel spacing ask for (24 + 32) * 2 = 112 pixels each
        // way; resolveSize lets the parent's constraints override that.
        int width = centerBitmap.getWidth() / 2 + rippleCount * rippleSpacing;
        width = 2 * width;
        viewWidth = resolveSize(width, widthMeasureSpec);
        viewHeight = resolveSize(width, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        // maxRadius is the room between the icon edge and the view edge, here (112 - 48) / 2 = 32.
        maxRadius = (viewWidth - centerBitmap.getWidth()) / 2;
        resetRipples();
    }
}
