package com.zenritor.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenritor.community.R;

/**
 * A settings row (layout txt_arrow_item): a title on the left, a value on the right and an arrow
 * that shows the row opens something.
 */
public class TxtArrowItemView extends FrameLayout {

    private final TextView title;
    private final TextView rightText;

    public TxtArrowItemView(Context context) {
        this(context, null);
    }

    public TxtArrowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the row's own views are looked up in the inflated row: a layout may give this view an id
        // (such as "title") that the row also uses
        View row = LayoutInflater.from(context).inflate(R.layout.txt_arrow_item, this, false);
        addView(row);
        title = row.findViewById(R.id.title);
        rightText = row.findViewById(R.id.right_txt);
        ((ImageView) row.findViewById(R.id.arrow)).setImageResource(R.drawable.txt_arrow);
    }

    public void setLeftTxt(String text) {
        title.setText(text);
    }

    public void setRightTxt(String text) {
        rightText.setText(text);
    }

    /** Setter of the ta_rightTxt attribute that layouts bind. */
    public void setTa_rightTxt(String text) {
        setRightTxt(text);
    }

    public void setLeftTxtType(Typeface typeface) {
        title.setTypeface(typeface);
    }

    public String getRightTxt() {
        return rightText.getText().toString();
    }

    public void setRightTxtColor(int colorRes) {
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
