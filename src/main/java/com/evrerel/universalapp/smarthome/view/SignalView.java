/*
 * Draws a signal-strength meter of up to five filled bars, left to right, each one taller than the
 * last. The level sets how many bars are drawn, with a default of 3 from the attributes. The sizes
 * used for drawing are cached in onMeasure, and setLevel triggers a redraw.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.speaker.AppResources;
import androidx.annotation.Nullable;

public class SignalView extends View {
    private int color;
    private int level;
    private int measuredHeight;
    private int measuredWidth;

    public SignalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.level = 0;
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.Hardware_SignalView);
        this.level = array.getInteger(AppResources.Styleable.Hardware_SignalView_signalLevel, 3);
        this.color = array.getColor(AppResources.Styleable.Hardware_SignalView_signalColor, -1);
        // Before the first measure pass these are 0. onMeasure overwrites them before any drawing
        // uses them.
        this.measuredWidth = getMeasuredWidth();
        this.measuredHeight = getMeasuredHeight();
        array.recycle();
    }

    // Each bar is 2/15 of the width wide and grows taller with the level.
    private void drawSignalBars(Canvas canvas) {
        // A new Paint is built on every draw.
        Paint paint = new Paint();
        paint.setColor(this.color);
        paint.setStrokeWidth(0.0f);
        paint.setStyle(Paint.Style.FILL);
        // A level of 0 or below draws nothing, and any level above 5 draws the same as 5.
        if (1 <= this.level) {
            // With u = width/15, each bar is 2u wide and the gaps are width/12. For width 60 the
            // bars span 0–8, 13–21, 26–34, 39–47 and 52–60. Their tops sit at 2/3, 1/2, 1/3, 1/6
            // and 0 of the height.
            canvas.drawRect(new RectF(0.0f, (this.measuredHeight * 2) / 3.0f, this.measuredWidth / 15.0f * 2.0f, this.measuredHeight), paint);
        }
        if (2 <= this.level) {
            float unit = this.measuredWidth / 15.0f;
            float offset = this.measuredWidth / 12.0f;
            canvas.drawRect(new RectF(unit * 2.0f + offset, this.measuredHeight / 2.0f, unit * 4.0f + offset, this.measuredHeight), paint);
        }
        if (3 <= this.level) {
            float unit = this.measuredWidth / 15.0f;
            float offset = this.measuredWidth / 6.0f;
            canvas.drawRect(new RectF(unit * 4.0f + offset, this.measuredHeight / 3.0f, unit * 6.0f + offset, this.measuredHeight), paint);
        }
        if (4 <= this.level) {
            float unit = this.measuredWidth / 15.0f;
            float offset = this.measuredWidth / 4.0f;
            canvas.drawRect(new RectF(unit * 6.0f + offset, this.measuredHeight / 6.0f, unit * 8.0f + offset, this.measuredHeight), paint);
        }
        if (5 <= this.level) {
            float width = this.measuredWidth;
            // 8w/15 + w/3 leaves exactly 2w/15, so the last bar ends flush with the right edge.
            canvas.drawRect(new RectF(width / 15.0f * 8.0f + width / 3.0f, 0.0f, width, this.measuredHeight), paint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSignalBars(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidth = getMeasuredWidth();
        this.measuredHeight = getMeasuredHeight();
    }

    public void setLevel(int level) {
        // The value is not range-checked; drawSignalBars simply tests it against 1 to 5.
        this.level = level;
        invalidate();
    }
}
