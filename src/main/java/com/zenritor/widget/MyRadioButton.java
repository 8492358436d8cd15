/*
 * Compound control built from an inflated layout with an icon, a title and a radio, exposed as one
 * checkable item. Check state lives in the inner radio, which setChecked drives. The radio's
 * change callback is forwarded to the registered listener with this wrapper as the source, and
 * MyRadioGroup uses that to coordinate its items.
 */
package com.zenritor.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import app.ui.binding.RadioButtonBinding;

import androidx.annotation.Nullable;

public class MyRadioButton extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {
    public RadioButtonBinding binding;
    /**
     * Last value passed to setChecked. It is not updated when the radio changes through a tap.
     */
    private boolean checked = false;
    private OnCheckedChangeListener checkedChangeListener;

    public MyRadioButton(Context context) {
        this(context, null);
    }

    public MyRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = RadioButtonBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
    }

    /**
     * Reads the inner radio, so it reflects taps as well as setChecked.
     */
    public boolean isChecked() {
        return binding.radio.isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, isChecked);
        }
    }

    /**
     * Skips the radio when the value equals the last one passed here, so two setChecked(true)
     * calls in a row touch the radio once.
     */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            binding.radio.setChecked(checked);
        }
    }

    public void setDrawable(Drawable drawable) {
        binding.icon.setImageDrawable(drawable);
    }

    /**
     * The inner radio forwards changes only after this is called; before that, its changes reach
     * no listener.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
        binding.radio.setOnCheckedChangeListener(this);
    }

    public void setTitle(String title) {
        binding.title.setText(title);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioButton button, boolean isChecked);
    }

}
