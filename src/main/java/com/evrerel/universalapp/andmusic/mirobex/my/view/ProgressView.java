/*
 * Draws a filled rounded bar that spans the full view height and whose right edge sits progress
 * pixels from the left, and can animate that width down to zero. An ObjectAnimator bound to the
 * property name "progress" drives the value through setProgress, which stores it and invalidates
 * so onDraw repaints each frame. Color and radius are read at draw time and duration at
 * startAnimation, so changes to them take effect on the next draw or the next start.
 */
package com.evrerel.universalapp.andmusic.mirobex.my.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ProgressView extends View{
    public float progress = 0;
    public float radius = 0;
    public long duration = 1000;
    public int color = Color.BLACK;
    private Paint paint;
    private ObjectAnimator animator;

    public ProgressView(Context context) {
        super(context);
        init();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        animator = new ObjectAnimator();
        // The animator finds setProgress through this property name, so renaming that setter would
        // stop the animation from updating the view.
        animator.setPropertyName("progress");
        animator.setTarget(this);
    }

    public void startAnimation(){
        // end() moves progress to the running animation's final value before the new start values
        // are read.
        if (animator.isRunning()){
            animator.end();
        }
        // Animates from the current width down to zero; for example, progress 300 with duration
        // 1000 shrinks the bar by 300 px over one second.
        animator.setFloatValues(progress,0);
        animator.setDuration(duration);
        animator.start();
    }


    public ObjectAnimator getAnimator(){
        return animator;
    }

    public float getProgress(){
        return progress;
    }


    @SuppressLint({"NewApi", "DrawAllocation"})
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);//设置填满
        paint.setStrokeWidth(1);
        // The right edge equals progress in pixels, so progress is a width and not a fraction; 0
        // draws an empty rectangle.
        RectF progressRect = new RectF(0,0,progress,getHeight());//矩形区域
        canvas.drawRoundRect(progressRect,radius,radius,paint);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
