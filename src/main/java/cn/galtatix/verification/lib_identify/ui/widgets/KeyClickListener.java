/*
 * Click listener bound to a KeyboardPopup with a native onClick; the library load and interfaceV
 * call run once, when the class initializes.
 */
package cn.galtatix.verification.lib_identify.ui.widgets;

import android.view.View;

import com.tfd.sdk.LF8bOvWP4;

public class KeyClickListener implements View.OnClickListener {
    public final KeyboardPopup popup;

    static {
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(21);
    }

    public KeyClickListener(KeyboardPopup popup) {
        this.popup = popup;
    }

    @Override // android.view.View.OnClickListener
    public native void onClick(View view);
}
