/*
 * An edit text that uses its right compound drawable as a clear button. The icon shows while the
 * field has focus and text, and a tap that ends on it empties the field. The constructor captures
 * the icon and hides it, then registers this view as its own focus and text listener, and both
 * listeners toggle the icon through setClearIconVisible. onTouchEvent hit-tests the icon's strip
 * at the right edge. Calling setOnFocusChangeListener elsewhere replaces this view as the focus
 * listener.
 */
package app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearIconEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clearIcon;

    public ClearIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The clear icon is the right-hand drawable that the layout gives; it stays hidden until
        // the field is focused and holds text.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon != null) {
            // Bounds are set here because setCompoundDrawables draws each drawable at the bounds
            // it already has.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearIconVisible(hasFocus && (ClearIconEditText.this.length() > 0));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the icon for any non-empty text regardless of focus, so text set while unfocused
        // also shows it.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tests the current right drawable, so the hit test applies only while the icon is shown.
        if(getCompoundDrawables()[2] != null) {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                // The hit area is the icon's width just inside the right padding; for width 300,
                // padding 10 and icon 24, x must lie strictly between 266 and 290.
                boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) &&
                        (event.getX() < ((getWidth() - getPaddingRight())));
                if(touchable) {
                    // Clearing fires onTextChanged with empty text, which hides the icon; the
                    // event still goes to the superclass afterwards.
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    //设置右侧清除图标的显示与隐藏
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible? clearIcon : null;
        // The left, top and bottom drawables are kept as they are, and only the right one is
        // swapped.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
