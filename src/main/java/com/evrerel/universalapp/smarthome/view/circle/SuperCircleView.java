package com.evrerel.universalapp.smarthome.view.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour swatch: a filled inner circle, with an outer ring when selected.
 */
public class SuperCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minCircleColor;
    private int maxCircleColor;
    private boolean selected;

    public SuperCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmMinCircleColor(int color) {
        minCircleColor = color;
        invalidate();
    }

    public void setmMaxCircleColor(int color) {
        maxCircleColor = color;
        invalidate();
    }

    public void showSelected() {
        selected = true;
        invalidate();
    }

    public void showUnselected() {
        selected = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 8f);
            paint.setColor(maxCircleColor);
            canvas.drawCircle(cx, cy, radius * 15 / 16f, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(minCircleColor);
        canvas.drawCircle(cx, cy, radius * 0.7f, paint);
    }
}
