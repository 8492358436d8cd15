/*
 * Dismiss listener for a KeyboardPopup; onDismiss, which PopupWindow calls when the window closes,
 * is native, and the library is loaded at class initialization.
 */
package cn.galtatix.verification.lib_identify.ui.widgets;

import android.widget.PopupWindow;

import com.tfd.sdk.LF8bOvWP4;

public class KeyboardDismissListener implements PopupWindow.OnDismissListener {
    public final KeyboardPopup popup;

    static {
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(25);
    }

    public KeyboardDismissListener(KeyboardPopup popup) {
        this.popup = popup;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public native void onDismiss();
}
