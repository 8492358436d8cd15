/*
 * RecyclerView whose touch interception changes while moveToLastEnabled is true. In that mode it
 * never claims DOWN or UP events. On MOVE it claims the gesture only for downward finger movement,
 * and only when its AddDeviceMainAdapter reports the visible list at its top; in category mode the
 * touch must also start right of the category column. With the flag false every event goes to the
 * default RecyclerView behaviour, apart from recording the last touch position.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceMainAdapter;

import androidx.annotation.Nullable;

public class MyRecyclerView extends RecyclerView {
    private static final TagLogger logger = TagLogger.getLogger(MyRecyclerView.class.getSimpleName());
    /**
     * Updated on DOWN, UP and MOVE, so each MOVE compares against the previous event, not against
     * the DOWN position.
     */
    private float lastTouchY;
    /**
     * Set only on DOWN and UP, so during a drag it holds the X where the finger went down.
     */
    private float lastTouchX;
    /**
     * Starts false and changes only through setIfMainAdapterMoveToLast.
     */
    private boolean moveToLastEnabled = false;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Casts whatever adapter is set; it is called only in the MOVE branch with the flag on, and
     * there any other adapter type throws a ClassCastException.
     */
    private AddDeviceMainAdapter getCurrentAdapter() {
        return ((AddDeviceMainAdapter) getAdapter());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = e.getY();
                lastTouchX = e.getX();
                if (moveToLastEnabled) {
                    // super still sees the DOWN so RecyclerView records the gesture start, but
                    // false is returned so child views receive the touch.
                    super.onInterceptTouchEvent(e);
                    return false;
                } else {
                    return super.onInterceptTouchEvent(e);
                }

            case MotionEvent.ACTION_UP:
                lastTouchY = e.getY();
                lastTouchX = e.getX();
                if (moveToLastEnabled) {
                    return false;
                } else {
                    return super.onInterceptTouchEvent(e);
                }
            case MotionEvent.ACTION_MOVE:
                float y = e.getY();
                if (moveToLastEnabled) {
                    // Screen Y grows downward, so a positive dY is a finger moving down:
                    // lastTouchY 300 and y 320 give dY 20 and reach the intercept checks.
                    float dY = y - lastTouchY;
                    if (dY > 0) {
                        logger.debug("finger down.");
                        lastTouchY = y;
                        if (getCurrentAdapter().getSelectMode() == AppResources.IdRes.radiobutton_by_category) {//品类页面
                            // getDimension returns pixels. With a category width of 120px, a DOWN
                            // at x 200 allows interception once the category list is at its top,
                            // while a DOWN at x 80 never does.
                            if (getCurrentAdapter().isCategoryAtTop() && lastTouchX > getContext().getResources().getDimension(AppResources.DimenRes.hardware_list_main_category_width)) {
                                return super.onInterceptTouchEvent(e);
                            } else {
                                return false;
                            }
                        } else {//品牌页面
                            // Brand mode intercepts a downward drag only while the brand list is
                            // at its top.
                            if (getCurrentAdapter().isBrandAtTop()) {
                                return super.onInterceptTouchEvent(e);
                            } else {
                                return false;
                            }
                        }
                    } else if (dY == 0) {
                        logger.debug("finger hold still.");
                        lastTouchY = y;
                        return false;
                    } else {
                        logger.debug("finger up.");
                        lastTouchY = y;
                        return false;
                    }
                } else {
                    // Y is tracked even with the flag off, so switching the flag on mid-gesture
                    // measures from a recent position.
                    lastTouchY = y;
                    return super.onInterceptTouchEvent(e);
                }

            default:
                return super.onInterceptTouchEvent(e);
        }
    }

    /**
     * Turns on the direction-based interception above; false restores default RecyclerView
     * behaviour for later events.
     */
    public void setIfMainAdapterMoveToLast(boolean moveToLast) {
        moveToLastEnabled = moveToLast;
    }
}
