// Stand-in for WheelPicker (com.aigestudio.wheelpicker, not served): a vertical wheel of text
// items. It shows visibleItemCount rows around the selected one, scrolls with the finger, snaps to
// the nearest row on release (wrapping round when cyclic) and reports scrolling and the selected
// position to the OnWheelChangeListener. Rows are drawn flat.
package com.aigestudio.wheelpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SCROLLING = 2;

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List data = new ArrayList();
    private OnWheelChangeListener listener;
    private int visibleItemCount = 5;
    private int itemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private int itemTextSize;
    private boolean cyclic;
    private int selected;
    private float scrollY;
    private float lastY;
    private ValueAnimator snap;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemTextSize = (int) (18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        if (selected >= this.data.size()) {
            selected = 0;
        }
        scrollY = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            return;
        }
        selected = Math.max(0, Math.min(position, data.size() - 1));
        scrollY = 0;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Rows are always drawn flat here, so the 3D look has nothing to switch. */
    public void setCurved(boolean curved) {
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextSize(int size) {
        itemTextSize = size;
        requestLayout();
    }

    private int itemHeight() {
        return (int) (itemTextSize * 2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(itemTextSize);
        int width = 0;
        for (Object item : data) {
            width = Math.max(width, (int) paint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight() + itemTextSize, widthMeasureSpec),
                resolveSize(itemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = data.size();
        if (n == 0) {
            return;
        }
        paint.setTextSize(itemTextSize);
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int half = visibleItemCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (cyclic) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + i * h + scrollY;
            paint.setColor(Math.abs(y - centerY) < h / 2f ? selectedItemTextColor : itemTextColor);
            canvas.drawText(String.valueOf(data.get(index)), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (snap != null) {
                    snap.cancel();
                }
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    /** Moves the rows by dy pixels; whole rows passed change the selected row. */
    private void scrollBy(float dy) {
        int n = data.size();
        int h = itemHeight();
        scrollY += dy;
        while (scrollY > h / 2f) {
            if (!cyclic && selected == 0) {
                scrollY = Math.min(scrollY, h / 2f);
                break;
            }
            selected = (selected - 1 + n) % n;
            scrollY -= h;
        }
        while (scrollY < -h / 2f) {
            if (!cyclic && selected == n - 1) {
                scrollY = Math.max(scrollY, -h / 2f);
                break;
            }
            selected = (selected + 1) % n;
            scrollY += h;
        }
        if (listener != null) {
            listener.onWheelScrolled((int) (selected * h - scrollY));
        }
        invalidate();
    }

    private void settle() {
        if (listener != null) {
            listener.onWheelScrollStateChanged(SCROLL_STATE_SCROLLING);
        }
        snap = ValueAnimator.ofFloat(scrollY, 0f);
        snap.setDuration(150);
        snap.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                scrollY = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        snap.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrollY = 0;
                if (listener != null) {
                    listener.onWheelSelected(selected);
                    listener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                }
            }
        });
        snap.start();
    }
}
