/*
 * Shows a fixed layout that a touch outside won't cancel; both buttons get null listeners with
 * auto-dismiss, so either one just closes the dialog.
 */
package com.evrerel.universalapp.dialog;

import android.content.Context;

import app.speaker.AppResources;

public class OtherDeviceDialog extends BaseDialog{

    public OtherDeviceDialog(Context context) {
        super(context);
        setContentView(AppResources.LayoutRes.layout_other_device_dialog);
        setCanceledOnTouchOutside(false);
        setLeftButtonListener(null);
        setRightButtonListener(null);
    }
}
