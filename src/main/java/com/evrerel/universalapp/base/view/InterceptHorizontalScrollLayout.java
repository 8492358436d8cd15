/*
 * A FrameLayout that holds back a child's request to stop ancestor interception and passes it on
 * only once the gesture moves more horizontally than vertically. Child calls are recorded in
 * disallowIntercept; dispatchTouchEvent compares each move with the down point and clears the flag
 * when the gesture ends.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 阻止水平滚动布局
 *
 */
public class InterceptHorizontalScrollLayout extends FrameLayout {
    public InterceptHorizontalScrollLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public InterceptHorizontalScrollLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public InterceptHorizontalScrollLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InterceptHorizontalScrollLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Touch point of the last ACTION_DOWN, the origin for measuring drift.
     */
    private float downX = 0f, downY = 0f;
    private boolean disallowIntercept = false;

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    private void init(Context context) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                super.requestDisallowInterceptTouchEvent(false);
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - downX);
                float dy = Math.abs(y - downY);
                // E.g. down at (100,100) and a move to (130,110): dx 30 exceeds dy 10, so if a
                // child asked, this layout and its ancestors stop intercepting.
                if (disallowIntercept && dx > dy) {
                    super.requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                // Any other action, including up and cancel, re-enables interception and drops the
                // child's request before the next gesture.
                super.requestDisallowInterceptTouchEvent(false);
                disallowIntercept = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
