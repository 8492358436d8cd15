package com.evrerel.universalapp.smarthome.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that draws a widening, fading ring behind its front child (the talk button) while the
 * ripple runs.
 */
public class RippleBackground extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator animator;
    private float rippleFraction;
    private int frontChildId;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.rgb(0x4A, 0x90, 0xE2));
    }

    public void setFrontChildId(int frontChildId) {
        this.frontChildId = frontChildId;
    }

    public void setRippleFraction(float rippleFraction) {
        this.rippleFraction = rippleFraction;
        invalidate();
    }

    public void startRipple() {
        if (isAnimating()) {
            return;
        }
        animator = ObjectAnimator.ofFloat(this, "rippleFraction", 0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopRipple() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setRippleFraction(0f);
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rippleFraction > 0f) {
            float inner = frontChildId != 0 && findViewById(frontChildId) != null ? findViewById(frontChildId).getWidth() / 2f : 0f;
            float outer = Math.min(getWidth(), getHeight()) / 2f;
            paint.setAlpha((int) (255 * (1f - rippleFraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, inner + (outer - inner) * rippleFraction, paint);
        }
    }
}
