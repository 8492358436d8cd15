package com.evrerel.universalapp.andmusic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Scrolling value picker of the alarm, reminder and repeat screens, on the platform NumberPicker:
 * values run from min to max, each shown as its displayed value when those are set. Listeners hear
 * of each change of the value.
 */
public class NumberPickerView extends NumberPicker {
    private OnValueChangeListener changeListener;
    private OnValueChangedListener changedListener;
    private int hintGravity;
    private boolean autoScroll;

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public interface OnValueChangedListener {
        void onValueChanged(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChange(oldVal, newVal);
            }
        });
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        changeListener = listener;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        changedListener = listener;
    }

    private void notifyChange(int oldVal, int newVal) {
        if (changeListener != null) {
            changeListener.onValueChange(this, oldVal, newVal);
        }
        if (changedListener != null) {
            changedListener.onValueChanged(this, oldVal, newVal);
        }
    }

    /** The text shown for the current value: its displayed value, else the number. */
    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        int index = getValue() - getMinValue();
        if (values != null && index >= 0 && index < values.length) {
            return values[index];
        }
        return String.valueOf(getValue());
    }

    /** Replaces the displayed values, the range following their number from the minimum. */
    public void refreshDisplayedValues(String[] values) {
        setDisplayedValues(null);
        setMaxValue(getMinValue() + values.length - 1);
        setDisplayedValues(values);
    }

    /** Shows the value at once, without telling the listeners. */
    public void scrollToValue(int value) {
        setValue(value);
    }

    /** Moves to the value as a scroll would, telling the listeners. */
    public void smoothScrollToValue(int value) {
        int old = getValue();
        setValue(value);
        if (old != getValue()) {
            notifyChange(old, getValue());
        }
    }

    public void setHintGravity(int gravity) {
        hintGravity = gravity;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }
}
