package com.evrerel.universalapp.base.view.toast;

/**
 * The default look of a styled toast: a dark translucent frame.
 */
public class ToastStyle {

    public int getBackgroundColor() {
        return 0xCC333333;
    }
}
