package com.evrerel.universalapp.smarthome.devices.hemu.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery outline filled to the camera's charge (0 to 100), red at 20 or below.
 */
public class BatteryView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int power;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(int power) {
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    public int getPower() {
        return power;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() * 0.9f;
        float h = getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(1, 1, w - 1, h - 1, paint);
        canvas.drawRect(w, h / 3, getWidth() - 1, h * 2 / 3, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(power <= 20 ? Color.RED : Color.GREEN);
        canvas.drawRect(3, 3, 3 + (w - 6) * power / 100f, h - 3, paint);
    }
}
