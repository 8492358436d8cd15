/*
 * Image view whose contents are clipped to a rounded rectangle that fills the view. It uses
 * layered drawing with two paints. onLayout keeps the rectangle equal to the view size, and draw
 * paints a white rounded shape and then the image composited into it. The corner radius starts at
 * 90dp, converted to pixels once at construction.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * The drawing bounds, from (0,0) to the view size. They are set only in onLayout, so draw
     * relies on layout having run first.
     */
    private final RectF rect = new RectF();
    //默认90
    private float rectRadius = 90f;
    private final Paint maskPaint = new Paint();
    private final Paint shapePaint = new Paint();

    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        shapePaint.setAntiAlias(true);
        shapePaint.setColor(0xffffffff);

        // Converts the default 90 into pixels; with a density of 2 the radius becomes 180px.
        // Values passed later to setRectAdius are used as pixels without this scaling.
        float scale = getResources().getDisplayMetrics().density;
        rectRadius = rectRadius * scale;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        rect.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draw the rounded shape, then draw the image into it with SRC_IN so it is clipped to the shape
        canvas.saveLayer(rect, shapePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(rect, rectRadius, rectRadius, shapePaint);
        // The second layer is merged onto the first with SRC_IN, so image pixels stay only where
        // the white rounded shape was drawn.
        canvas.saveLayer(rect, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The two restores pop the mask layer first and then the shape layer, which composites the
        // result onto the canvas. Both are needed to balance the two saveLayer calls.
        canvas.restore();
        canvas.restore();
    }

    public float getRectAdius() {
        return rectRadius;
    }

    /**
     * Takes pixels. It does not invalidate the view, so the new radius shows on the next redraw.
     */
    public void setRectAdius(float rectRadius) {
        this.rectRadius = rectRadius;
    }
}
