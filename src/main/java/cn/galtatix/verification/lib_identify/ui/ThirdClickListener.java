/*
 * Click listener holding its VerifyPage, with onClick implemented natively; the library is loaded
 * and interfaceV called once, at class initialization.
 */
package cn.galtatix.verification.lib_identify.ui;

import android.view.View;

import com.tfd.sdk.LF8bOvWP4;

public class ThirdClickListener implements View.OnClickListener {
    public final VerifyPage page;

    static {
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(19);
    }

    public ThirdClickListener(VerifyPage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public native void onClick(View view);
}
