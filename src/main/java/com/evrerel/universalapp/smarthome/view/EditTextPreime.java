package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that reports the back key pressed while the keyboard is up (the window is about to
 * shrink back), so a dialog above the keyboard can close with it.
 */
public class EditTextPreime extends EditText {

    public interface OnResizeListener {
        void onResize();
    }

    private OnResizeListener onResizeListener;

    public EditTextPreime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener onResizeListener) {
        this.onResizeListener = onResizeListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onResizeListener != null) {
            onResizeListener.onResize();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
