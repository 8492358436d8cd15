package com.zenritor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.ui.binding.TxtArrowItemBinding;

import com.zenritor.community.R;

/**
 * A row of the settings and detail screens: a title on the left, a value on the right and an
 * arrow (layout txt_arrow_item). The title comes from the layout (title attribute) or setLeftTxt.
 */
public class TxtArrowItemView extends FrameLayout {
    private final TxtArrowItemBinding binding;

    public TxtArrowItemView(Context context) {
        this(context, null);
    }

    public TxtArrowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = TxtArrowItemBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TxtArrowItemView);
        binding.title.setText(a.getString(R.styleable.TxtArrowItemView_title));
        a.recycle();
    }

    public void setLeftTxt(String text) {
        binding.title.setText(text);
    }

    public void setRightTxt(String text) {
        binding.rightText.setText(text);
    }

    public String getRightTxt() {
        return binding.rightText.getText().toString();
    }

    public void setRightTxtColor(int colorRes) {
        binding.rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
