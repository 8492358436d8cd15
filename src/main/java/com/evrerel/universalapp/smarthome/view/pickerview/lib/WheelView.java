package com.evrerel.universalapp.smarthome.view.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import app.core.base.smart.widget.picker.adapter.NumericWheelAdapter;

import com.evrerel.universalapp.smarthome.view.wheel.listener.WheelItemSelectedListener;

/**
 * A scrolling wheel of numbers (year, month, day...) with a unit label after each, built on the
 * platform's NumberPicker. Items are addressed by index.
 */
public class WheelView extends NumberPicker {

    public enum DividerType {
        FILL, WRAP
    }

    private NumericWheelAdapter adapter;
    private String label = "";
    private int dividerColor;
    private DividerType dividerType = DividerType.FILL;
    private float labelMultiple = 1f;
    private int textColorOut;
    private int textColorDivOut;
    private int lineSpacingMultiplier = 1;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        int current = getValue();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, adapter.getItemsCount() - 1));
        showLabels();
        setValue(Math.min(current, getMaxValue()));
    }

    public NumericWheelAdapter getAdapter() {
        return adapter;
    }

    private void showLabels() {
        if (adapter == null) {
            return;
        }
        String[] values = new String[adapter.getItemsCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = adapter.getItem(i) + label;
        }
        setDisplayedValues(values);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        showLabels();
    }

    public void setOnItemSelectedListener(final WheelItemSelectedListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(newVal));
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
    }

    public void setLabelMultiple(float labelMultiple) {
        this.labelMultiple = labelMultiple;
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
    }

    public void setTextColorDivOut(int textColorDivOut) {
        this.textColorDivOut = textColorDivOut;
    }

    public void setLineSpacingMultiplier(int lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }
}
