package com.evrerel.universalapp.smarthome.devices.hemu.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings spreading from the centre while the camera's voice plays; faster while the voice is loud.
 */
public class RippleView extends View {

    private static final long SLOW = 1500;
    private static final long FAST = 700;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float fraction;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        animator.setDuration(SLOW);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void start() {
        startRipple();
    }

    public void startRipple() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopRipple() {
        animator.cancel();
        fraction = 0f;
        invalidate();
    }

    public boolean isAnimating() {
        return animator.isStarted();
    }

    /** fast: the short period, for a loud voice. */
    public void setAnimDuration(boolean fast) {
        animator.setDuration(fast ? FAST : SLOW);
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!animator.isStarted()) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < 3; i++) {
            float f = (fraction + i / 3f) % 1f;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
    }
}
