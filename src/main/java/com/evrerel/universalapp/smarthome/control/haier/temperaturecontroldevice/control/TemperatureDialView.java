/*
 * A view that draws an invisible oval over a fixed 271 by 279 dp box and keeps it as a Region for
 * hit testing; containsPoint reports whether a point lies inside the oval and returns false until
 * onDraw has set the region.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import app.log2.DensityUtils;

/**
 * @description 转盘
 */

public class TemperatureDialView extends View {
    private Context context;

    private Paint paint;
    private Path path;
    private RectF bounds;
    private Region region;

    public TemperatureDialView(Context context) {
        super(context);
        this.context = context;
        this.paint = new Paint();

        this.path = new Path();
        this.bounds = new RectF(0, 0, DensityUtils.dpToPx(this.context, 271), DensityUtils.dpToPx(this.context, 279));
        this.region = new Region();
    }

    public boolean containsPoint(int x, int y) {
        return region.contains(x, y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.RED);
        // Alpha 0 makes the drawn oval invisible.
        paint.setAlpha(0);
        path.addOval(bounds, Path.Direction.CW);
        canvas.drawPath(path, paint);
        // The region is the oval clipped to the same 271 by 279 dp box.
        region.setPath(path, new Region(0, 0, DensityUtils.dpToPx(context, 271), DensityUtils.dpToPx(context, 279)));
    }
}
