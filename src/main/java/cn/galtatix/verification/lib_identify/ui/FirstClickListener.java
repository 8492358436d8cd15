/*
 * Click listener for a VerifyPage whose handling lives in native code; the static block loads the
 * library and calls interfaceV once, before the first instance is built.
 */
package cn.galtatix.verification.lib_identify.ui;

import android.view.View;

import com.tfd.sdk.LF8bOvWP4;

public class FirstClickListener implements View.OnClickListener {
    public final VerifyPage page;

    static {
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(17);
    }

    public FirstClickListener(VerifyPage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public native void onClick(View view);
}
