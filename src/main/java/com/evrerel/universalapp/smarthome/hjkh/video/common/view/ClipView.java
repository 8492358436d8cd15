/*
 * Draws a crop guide over whatever lies beneath it. A translucent black mask covers the view
 * except for a centered square whose side equals the view width, and that square is outlined in
 * white.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {
    private Paint paint = new Paint();

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // The square spans the full width and is centered vertically; for a 1080 by 1920 view it
        // runs from y 420 to y 1500.
        int squareWidth = viewWidth - 0;
        // Alpha 0xaa keeps the content under the mask partly visible.
        paint.setColor(0xaa000000);
        canvas.drawRect(0, 0, viewWidth, (viewHeight - squareWidth) / 2, paint);
        canvas.drawRect(0, (viewHeight + squareWidth) / 2, viewWidth, viewHeight, paint);
        canvas.drawRect(0, (viewHeight - squareWidth) / 2, 0, (viewHeight + squareWidth) / 2, paint);
        canvas.drawRect(0 + squareWidth, (viewHeight - squareWidth) / 2, viewWidth, (viewHeight + squareWidth) / 2, paint);
        // The same Paint is reused for the outline, recolored white with a 2 pixel stroke.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        canvas.drawLine(0, (viewHeight - squareWidth) / 2, squareWidth, (viewHeight - squareWidth) / 2, paint);
        canvas.drawLine(0, (viewHeight + squareWidth) / 2, squareWidth, (viewHeight + squareWidth) / 2, paint);
        canvas.drawLine(0, (viewHeight - squareWidth) / 2, 0, (viewHeight + squareWidth) / 2, paint);
        canvas.drawLine(squareWidth, (viewHeight - squareWidth) / 2, squareWidth, (viewHeight + squareWidth) / 2, paint);
    }
}
