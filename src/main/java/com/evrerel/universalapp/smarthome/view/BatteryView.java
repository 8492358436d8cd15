package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery outline filled to the charge in percent; red from 20% down.
 */
public class BatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int power;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(int power) {
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() * 0.9f;
        float h = getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(1, 1, w - 1, h - 1, paint);
        canvas.drawRect(w, h * 0.3f, getWidth(), h * 0.7f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(power <= 20 ? Color.RED : Color.rgb(0x2E, 0xB8, 0x5C));
        canvas.drawRect(3, 3, 3 + (w - 6) * power / 100f, h - 3, paint);
    }
}
