/*
 * Row of small dot views that marks a current position, with one enabled dot among disabled ones.
 * setCount rebuilds the dots and re-applies the remembered position. setEnable moves the enabled
 * state from the old dot to the new one.
 */
package com.zenritor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.util3.ResourceUtils;
import app.common.ui.R;

import androidx.annotation.Nullable;

public class Indicator extends LinearLayout {

    private Context context;
    /**
     * Index of the enabled dot. It is kept across setCount calls, so a rebuilt row re-enables the
     * same index.
     */
    private int selectedPosition = 0;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * More than nine hides the indicator and keeps the old dots. Otherwise the dots are 5dp
     * squares spaced 10dp apart, the first with no left margin; with 3 dots the row spans
     * 5+10+5+10+5 = 35dp.
     */
    public void setCount(int num) {
        if (num > 9) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        removeAllViews();
        for (int i = 0; i < num; i++) {
            View view = new View(context);
            view.setBackgroundResource(R.drawable.indicator);
            view.setEnabled(false);
            LayoutParams lp = new LayoutParams(ResourceUtils.getDimensionOffset(context, R.dimen.dp_5), ResourceUtils.getDimensionOffset(context, R.dimen.dp_5));
            if (i != 0) {
                lp.leftMargin = ResourceUtils.getDimensionOffset(context, R.dimen.dp_10);
            }
            addView(view, lp);
        }
        setEnable(selectedPosition);
    }

    /**
     * getChildAt returns null for an index outside the children, so an out-of-range pos enables
     * nothing but is still stored. For example, pos 5 with 3 dots leaves every dot disabled.
     */
    public void setEnable(int pos) {
        if (getChildAt(selectedPosition) != null) {
            getChildAt(selectedPosition).setEnabled(false);
        }
        if (getChildAt(pos) != null) {
            getChildAt(pos).setEnabled(true);
        }
        selectedPosition = pos;
    }

}
