/*
 * Container that unchecks the other MyRadioButton children whenever one reports a change, and
 * reports the index of a newly checked one. Each added MyRadioButton is recorded in order and gets
 * this group as its listener. A change from any of them unchecks all, re-applies the reported
 * state to that button and notifies the listener. Children of other types are laid out but take no
 * part.
 */
package com.zenritor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MyRadioGroup extends LinearLayout implements MyRadioButton.OnCheckedChangeListener {
    /**
     * Buttons in the order they were added. Indices reported to the listener are positions in this
     * list, not child indices, so other views in between don't count.
     */
    private List<MyRadioButton> radioButtons;
    private OnCheckedChangeListener listener;

    public MyRadioGroup(Context context) {
        super(context);
        // Only this constructor sets vertical orientation; the attribute constructor leaves it to
        // the layout XML.
        setOrientation(LinearLayout.VERTICAL);
        initList();
    }

    public MyRadioGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initList();
    }

    private void addRadioButton(View v) {
        if (v instanceof MyRadioButton) {
            radioButtons.add((MyRadioButton) v);
        }
    }

    private void initList() {
        radioButtons = new ArrayList<>();
    }

    private void checkFirst() {
        if (radioButtons != null && radioButtons.size() != 0) {
            radioButtons.get(0).setChecked(true);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        addRadioButton(child);
        if (child instanceof MyRadioButton) {
            ((MyRadioButton) child).setOnCheckedChangeListener(this);
        }
        checkFirst();
        super.addView(child, index, params);
    }

    @Override
    public void onCheckedChanged(MyRadioButton button, boolean isChecked) {
        for (MyRadioButton radioButton : radioButtons
        ) {
            radioButton.setChecked(false);
        }
        button.setChecked(isChecked);
        if (listener != null && isChecked) {
            listener.onCheckedChanged(radioButtons.indexOf(button));
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int pos);
    }
}
