// Stand-in for IndicatorSeekBar (com.warkiz.widget, not served): a horizontal seek bar from isb_min
// to isb_max (layout attributes, 0 and 100 when not given) drawn as a track, the part up to the
// thumb, and the thumb. Dragging it moves the progress and tells the OnSeekBarChangeListener;
// setProgress moves it from code.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    public interface OnSeekBarChangeListener {
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch);

        void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch);

        void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }

    /** Changes the bar's look; each setting shows at once. */
    public class Builder {
        public Builder setThumbColor(int color) {
            thumbColor = color;
            invalidate();
            return this;
        }
    }

    private final float min;
    private final float max;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Builder builder = new Builder();
    private OnSeekBarChangeListener listener;
    private float progress;
    private int thumbColor = 0xFF009688;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, com.zenritor.community.R.styleable.IndicatorSeekBar);
        min = a.getFloat(com.zenritor.community.R.styleable.IndicatorSeekBar_isb_min, 0f);
        max = a.getFloat(com.zenritor.community.R.styleable.IndicatorSeekBar_isb_max, 100f);
        a.recycle();
        progress = min;
    }

    public Builder getBuilder() {
        return builder;
    }

    public void setOnSeekChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setProgress(float progress) {
        update(progress, false);
    }

    private void update(float value, boolean fromUser) {
        float clamped = Math.max(min, Math.min(max, value));
        if (clamped == progress) {
            return;
        }
        progress = clamped;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, fromUser);
        }
    }

    private float radius() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (radius() * 20), widthMeasureSpec), resolveSize((int) (radius() * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float left = getPaddingLeft() + r, right = getWidth() - getPaddingRight() - r, y = getHeight() / 2f;
        float x = left + (right - left) * (progress - min) / (max - min);
        paint.setStrokeWidth(r / 3);
        paint.setColor(0xFFD7D7D7);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(isEnabled() ? thumbColor : 0xFFBDBDBD);
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float r = radius();
        float left = getPaddingLeft() + r, right = getWidth() - getPaddingRight() - r;
        float value = min + (event.getX() - left) / Math.max(1f, right - left) * (max - min);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, 0);
                }
                update(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                update(value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                update(value, true);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }
}
