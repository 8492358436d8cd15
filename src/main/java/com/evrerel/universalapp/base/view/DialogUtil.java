package com.evrerel.universalapp.base.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The one-button confirm dialog of DialogUtils under the names the camera screens use.
 */
public final class DialogUtil {

    public interface OnButtonClickListener extends DialogUtils.OnDialogClickListener {
    }

    private DialogUtil() {
    }

    public static Dialog createConfirmDialog(Context context, String message, int buttonTextId,
                                             OnButtonClickListener listener) {
        return DialogUtils.createSingleButtonDialog(context, message, buttonTextId, listener);
    }
}
