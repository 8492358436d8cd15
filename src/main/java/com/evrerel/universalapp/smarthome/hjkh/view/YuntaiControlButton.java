package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * PTZ direction button: a tap is an ordinary click; holding it reports the start of a long press
 * and, when the finger lifts or the gesture is cancelled, its end, so the camera keeps turning
 * while the button is held.
 */
public class YuntaiControlButton extends ImageView {

    private LongPressListener longPressListener;
    private boolean longPressing = false;

    public YuntaiControlButton(Context context) {
        this(context, null);
    }

    public YuntaiControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longPressListener == null) {
                    return false;
                }
                longPressing = true;
                longPressListener.onLongPressStart(v);
                return true;
            }
        });
    }

    public void setOnLongPressActionListener(LongPressListener listener) {
        this.longPressListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && longPressing) {
            longPressing = false;
            if (longPressListener != null) {
                longPressListener.onLongPressEnd(this);
            }
        }
        return handled;
    }

    public interface LongPressListener {
        void onLongPressStart(View view);

        void onLongPressEnd(View view);
    }
}
