/*
 * An EditText that shows a clear icon at its end edge only while it has focus and holds text, and
 * that empties the field or calls a caller's OnClearListener when the icon is tapped. Focus
 * changes and text edits both feed setClearIconVisible, and the focused flag set by the focus
 * callback gates the text callback. setIgnoreFouce(true) freezes the icon state through focus
 * changes.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.speaker.AppResources;

/**
 * common EditText with clear button<br>
 * user can create
 * their own behaviour for clearing the content of the
 * EditText by set the {@link OnClearListener}
 *
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener,
        TextWatcher {

    private Drawable mClearDrawable;
    private OnClearListener mClearListener;
    private boolean focused;
    private boolean mIgnoreFouce;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right-side one, so an icon set in layout XML
        // wins over the fallback resource.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(AppResources.DrawableRes.common_icon_cancel_nor);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so the icon must be
        // given its intrinsic size before it is first shown.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The span between the total right padding and the plain right padding is the icon
            // column; e.g. width 300, total padding 60 and padding 10 accept x strictly between
            // 240 and 290.
            boolean isClean = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            // Checking the live drawable means taps there do nothing while the icon is hidden.
            if (getCompoundDrawables()[2] != null && isClean) {
                if (mClearListener == null) {
                    // The empty text fires onTextChanged, which hides the icon again while
                    // focused.
                    setText("");
                } else {
                    mClearListener.onClear(this);
                }
            }
        }
        // The event still goes to EditText, so cursor placement and focus handling keep working.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mIgnoreFouce) {
            return;
        }
        focused = hasFocus;
        boolean hasText;
        if (mClearListener == null) {
            hasText = getText().length() > 0;
        } else {
            hasText = getText().length() > 0;
        }
        if (hasFocus && hasText) {
            setClearIconVisible(true);
        } else {
            setClearIconVisible(false);
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Left, top and bottom drawables are kept; only the right slot is swapped.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * inteface to process the clear button action
     *
     */
    public static interface OnClearListener {
        void onClear(final ClearEditText editText);
    }

    /**
     * set the {@link OnClearListener} of this widget
     *
     * @param listener
     *            {@link OnClearListener}
     */
    public void setDrawableClickListener(OnClearListener listener) {
        this.mClearListener = listener;
    }

    public void setIgnoreFouce(boolean ignore) {
        this.mIgnoreFouce = ignore;
    }
}
