/*
 * A View that draws horizontal progress by sliding a full-width drawable left, so only the filled
 * fraction overlaps the view. The drawable comes from the gpv_progressDrawable attribute or,
 * failing that, a left-to-right three-stop gradient built from the start and end colours. Progress
 * either jumps at once or runs through a ValueAnimator that writes progress each frame and
 * requests a redraw.
 */
package com.evrerel.universalapp.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.speaker.AppResources;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 *渐变进度视图
 */
public class GradientProgressView extends View {

    /**
     * 默认进度模式<br/>
     * 渐变从左至右<br/>
     * 颜色为{@link Color#WHITE}透明色-完全不透明白色，可根据自己需要替换成自己的颜色
     */
    private int startColor, endColor;
    /**
     * Spans the padded content area once sized; onDraw moves it rather than resizing it.
     */
    private Drawable progressDrawable;
    /**
     * Animation length in milliseconds, read when an animated progress change starts.
     */
    private int duration = 500;
    /**
     * Progress is read against max in onDraw; only negative progress is clamped, to 0.
     */
    private int progress = 0, max = 100;

    /**
     * The animation in flight, if any; a new progress call cancels it so two animators never write
     * progress at once.
     */
    private ValueAnimator progressAnimator;

    public GradientProgressView(Context context) {
        super(context);
        this.initAttributes(context, null);
    }

    public GradientProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }

    public GradientProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GradientProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Defaults are set first so a view built in code, with no attributes, still gets colours
        // and a max.
        this.startColor = Color.parseColor("#00FFFFFF");
        this.endColor = Color.parseColor("#FFFFFFFF");
        this.max = 100;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (attrs != null) {
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs, AppResources.Styleable.gpvprogressview, 0, 0);
            startColor = a.getColor(AppResources.Styleable.gpvprogressview_gpv_startColor, Color.parseColor("#00FFFFFF"));
            endColor = a.getColor(AppResources.Styleable.gpvprogressview_gpv_endColor, Color.parseColor("#FFFFFFFF"));
            max = a.getInt(AppResources.Styleable.gpvprogressview_gpv_max, 100);
            progressDrawable = a.getDrawable(AppResources.Styleable.gpvprogressview_gpv_progressDrawable);

            a.recycle();
        }
        if (progressDrawable == null) {
            GradientDrawable.Orientation colorOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
            int[] colors = {startColor, mixChannels(startColor, endColor), endColor};
            GradientDrawable gd = new GradientDrawable(colorOrientation, colors);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            progressDrawable = gd;
        }
    }

    /**
     * Adds the two colours per 8-bit channel, scales the sum by 9/10 and caps it at 255; for
     * 0x00FFFFFF and 0xFFFFFFFF the alpha gives 255*9/10 = 229 and each colour channel 510*9/10 =
     * 459, capped to 255, giving 0xE5FFFFFF.
     */
    private static int mixChannels(int a, int b) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int c = (((a >>> shift) & 0xFF) + ((b >>> shift) & 0xFF)) * 9 / 10;
            result |= Math.min(c, 0xFF) << shift;
        }
        return result;
    }

    /**
     * Called from onSizeChanged only, so a drawable passed to setProgressDrawable gets these
     * bounds at the next size change.
     */
    private void updateDrawableBounds() {
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        progressDrawable.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(),
                h - getPaddingBottom());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDrawableBounds();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getMeasuredWidth();
        // The unfilled fraction times the width; e.g. progress 30, max 100 and width 200 give 140,
        // so with no padding the drawable is drawn 140 pixels to the left and only its right 60
        // pixels overlap the view.
        float move = (float) ((1 - (double) progress / max) * w);
        // save and restore keep the translation from affecting anything drawn later on the same
        // canvas.
        canvas.save();
        canvas.translate(-move, 0);
        progressDrawable.draw(canvas);
        canvas.restore();
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgressWithAnimation(progress, false);
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        this.progressDrawable = progressDrawable;
        invalidate();
    }

    public void setProgressWithAnimation(int progress, boolean animation) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (progress < 0) {
            progress = 0;
        }
        if (animation) {
            // Starts from the current value, so an interrupted animation continues from wherever
            // it stopped.
            progressAnimator = ValueAnimator.ofInt(this.progress, progress);
            progressAnimator.setDuration(duration);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    GradientProgressView.this.progress = value;
                    postInvalidate();
                }
            });
            progressAnimator.start();
        } else {
            this.progress = progress;
            postInvalidate();
        }
    }
}
