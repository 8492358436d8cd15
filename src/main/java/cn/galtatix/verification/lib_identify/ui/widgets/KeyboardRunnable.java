/*
 * Runnable bound to a KeyboardPopup whose run body is native; the static block loads the library
 * and calls interfaceV once, before first use.
 */
package cn.galtatix.verification.lib_identify.ui.widgets;

import com.tfd.sdk.LF8bOvWP4;

public class KeyboardRunnable implements Runnable {
    public final KeyboardPopup popup;

    static {
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(26);
    }

    public KeyboardRunnable(KeyboardPopup popup) {
        this.popup = popup;
    }

    @Override // java.lang.Runnable
    public native void run();
}
