package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page dots under a pager: one dot per page, the current one filled.
 */
public class BannerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalSize;
    private int position;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToatlSize(int totalSize) {
        this.totalSize = totalSize;
        invalidate();
    }

    public void setChangePosition(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float start = (getWidth() - totalSize * radius * 3) / 2f;
        for (int i = 0; i < totalSize; i++) {
            paint.setColor(i == position ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * radius * 3 + radius, radius, radius, paint);
        }
    }
}
