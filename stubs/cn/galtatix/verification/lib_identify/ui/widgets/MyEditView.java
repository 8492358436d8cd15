package cn.galtatix.verification.lib_identify.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Plain stand-in for the CTID SDK's input field, which its packed click listeners hold. Its input
 * handling runs in the maker's secure native library, which is not available here.
 */
public class MyEditView extends EditText {

    public MyEditView(Context context) {
        super(context);
    }

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
