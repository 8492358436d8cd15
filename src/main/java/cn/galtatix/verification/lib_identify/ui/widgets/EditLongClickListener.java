/*
 * Long-click listener for a MyEditView; its native result tells Android whether the long press was
 * consumed, and the library is loaded once, at class initialization.
 */
package cn.galtatix.verification.lib_identify.ui.widgets;

import android.view.View;

import com.tfd.sdk.LF8bOvWP4;

public class EditLongClickListener implements View.OnLongClickListener {
    public final MyEditView editView;

    static {
        System.loadLibrary("jade2_LF8bOvWP4");
        LF8bOvWP4.interfaceV(48);
    }

    public EditLongClickListener(MyEditView editView) {
        this.editView = editView;
    }

    @Override // android.view.View.OnLongClickListener
    public native boolean onLongClick(View view);
}
