/*
 * Long-click listener for a KeyboardPopup; the native onLongClick's boolean result tells Android
 * whether the long press was consumed, and the library loads at class initialization.
 */
package cn.galtatix.verification.lib_identify.ui.widgets;

import android.view.View;

import com.tfd.sdk.LF8bOvWP4;

public class DeleteLongClickListener implements View.OnLongClickListener {
    public final KeyboardPopup popup;

    static {
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(24);
    }

    public DeleteLongClickListener(KeyboardPopup popup) {
        this.popup = popup;
    }

    @Override // android.view.View.OnLongClickListener
    public native boolean onLongClick(View view);
}
