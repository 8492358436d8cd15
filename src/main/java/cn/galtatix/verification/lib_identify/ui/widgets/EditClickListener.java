/*
 * Click listener for a MyEditView whose onClick is native; the static block loads the library and
 * calls interfaceV once, before the first instance.
 */
package cn.galtatix.verification.lib_identify.ui.widgets;

import android.view.View;

import com.tfd.sdk.LF8bOvWP4;

public class EditClickListener implements View.OnClickListener {
    public final MyEditView editView;

    static {
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(47);
    }

    public EditClickListener(MyEditView editView) {
        this.editView = editView;
    }

    @Override // android.view.View.OnClickListener
    public native void onClick(View view);
}
