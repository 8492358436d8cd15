/*
 * Dialog on the delete_device_dialog layout that shows the given nickname as its message, ignores
 * touches outside it, and gives both buttons null listeners.
 */
package app.speaker.assistant.dialog;

import android.content.Context;

import app.speaker.AppResources;

import com.evrerel.universalapp.dialog.BaseDialog;

public class DeleteDeviceDialog extends BaseDialog {

    public DeleteDeviceDialog(Context context, String nickname) {
        super(context);

        setContentView(AppResources.LayoutRes.delete_device_dialog);
        setMessage(nickname);
        setCanceledOnTouchOutside(false);
        setLeftButtonListener(null);
        setRightButtonListener(null);
    }
}
