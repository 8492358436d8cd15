package com.evrerel.universalapp.smarthome.devices.lamp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider for a lamp level from 0 to 255. Dragging reports each move; lifting the
 * finger reports the chosen level.
 */
public class OpacityBar extends View {
    private static final int MAX = 255;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int opacity = MAX;
    private OnOpacityChangedListener listener;

    public OpacityBar(Context context) {
        this(context, null);
    }

    public OpacityBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(Color.LTGRAY);
        fill.setColor(Color.rgb(255, 176, 32));
        thumb.setColor(Color.WHITE);
    }

    public void setOpacity(int opacity) {
        this.opacity = Math.max(0, Math.min(MAX, opacity));
        invalidate();
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOnOpacityChangedListener(OnOpacityChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float left = radius;
        float right = getWidth() - radius;
        float x = left + (right - left) * opacity / MAX;
        canvas.drawRect(left, radius - radius / 3, right, radius + radius / 3, track);
        canvas.drawRect(left, radius - radius / 3, x, radius + radius / 3, fill);
        canvas.drawCircle(x, radius, radius, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 2f;
        float span = Math.max(1f, getWidth() - 2 * radius);
        setOpacity(Math.round((event.getX() - radius) / span * MAX));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onOpacityMoved(opacity);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onOpacityChanged(opacity);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnOpacityChangedListener {
        void onOpacityChanged(int level);

        void onOpacityMoved(int level);
    }
}
