package com.jalvevia.cassdk.ui.customkeyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * An on-screen keyboard shown at the bottom of the screen for one EditText at a time; its keys
 * type into that field, and its OK key hides it and tells onOkListener.
 */
public abstract class BaseKeyboard extends PopupWindow {

    public interface OnOkClick {
        void onOkClick();
    }

    public OnOkClick onOkListener;
    protected final Activity activity;
    protected EditText target;

    protected BaseKeyboard(Activity activity) {
        super(activity);
        this.activity = activity;
        setWidth(-1);
        setHeight(-2);
        setOutsideTouchable(false);
        setContentView(createKeys(activity));
    }

    /** The keyboard's view; its keys call type, delete and ok. */
    protected abstract View createKeys(Context context);

    public void show(EditText editText) {
        target = editText;
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (!isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void hide() {
        if (isShowing()) {
            dismiss();
        }
    }

    protected void type(CharSequence key) {
        if (target != null) {
            int start = Math.max(target.getSelectionStart(), 0);
            target.getText().insert(start, key);
        }
    }

    protected void delete() {
        if (target != null) {
            int start = target.getSelectionStart();
            if (start > 0) {
                target.getText().delete(start - 1, start);
            }
        }
    }

    protected void ok() {
        hide();
        if (onOkListener != null) {
            onOkListener.onOkClick();
        }
    }
}
