/*
 * A check box that turns a touch into press-to-talk callbacks instead of toggling: holding past a
 * delay fires onSpeakStart, and lifting or cancelling fires onSpeakEnd. The delay comes from a
 * styled attribute, and a runnable posted on touch-down carries the start call, which a move of
 * more than 20 px cancels.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.speaker.AppResources;

public class SpeakCheckBox extends AppCompatCheckBox {

    /**
     * Touch-down position, the origin for the 20 px move check.
     */
    private int downX;
    private int downY;

    public SpeakCheckBox(Context context) {
        this(context, null);
    }

    public SpeakCheckBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeakCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);

        // Created after readAttributes; onSpeakStart runs only if this runnable is not removed
        // before delayMillis passes.
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                if (getOnSpeakTouchListener() != null) {
                    getOnSpeakTouchListener().onSpeakStart();
                }
            }
        };
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.SpeakCheckBox);
        // Without the attribute the delay falls back to the system long-press timeout, in
        // milliseconds.
        delayMillis = typedArray.getInteger(AppResources.Styleable.SpeakCheckBox_delayMillis, ViewConfiguration.getLongPressTimeout());

        typedArray.recycle();
    }

    private long delayMillis;
    private Runnable longPressRunnable;

    private OnSpeakTouchListener onSpeakTouchListener;

    /**
     * Set once per gesture when the finger leaves the 20 px box, so the runnable is removed only
     * on the first such move.
     */
    private boolean moved;

    public OnSpeakTouchListener getOnSpeakTouchListener() {
        return onSpeakTouchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //ignore if checkbox is disabled
        if (!isEnabled()) {
            // A disabled box still consumes touches, so no callback fires and nothing reaches the
            // parent.
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        int delta = 20;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                moved = false;
                postDelayed(longPressRunnable, delayMillis);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Example: down at (100,100) and move to (125,100) gives 25 > 20, so a pending
                // start is dropped; moving back inside does not post it again.
                if (!moved && (Math.abs(downX - x) > delta || Math.abs(downY - y) > delta)) {
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // onSpeakEnd fires on every up or cancel, even after a short tap where
                // onSpeakStart never ran, so a listener can get an end without a start.
                removeCallbacks(longPressRunnable);
                if (getOnSpeakTouchListener() != null) {
                    getOnSpeakTouchListener().onSpeakEnd();
                }
                break;
            default:
                break;
        }

        // Returning true without calling super keeps every event here, so the default click and
        // toggle handling never runs from touch.
        return true;
    }


    public void setOnSpeakTouchListener(OnSpeakTouchListener onSpeakTouchListener) {
        this.onSpeakTouchListener = onSpeakTouchListener;
    }

    public interface OnSpeakTouchListener {

        void onSpeakStart();

        void onSpeakEnd();
    }
}
