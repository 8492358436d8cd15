package app.smarthome.devicelist;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.smarthome.util.SmartHomeDialogs;
import app.speaker.AppResources;

/**
 * The device screens' two-button confirm dialog: title, tip, the cancel and confirm texts with
 * their text colours (0 keeps the layout's) and what each button does before the dialog closes.
 */
public class ConfirmDialogFactory {

    public static Dialog createConfirmDialog(Context context, String title, String tip, String cancel, String ok,
                                             int cancelColor, int okColor,
                                             View.OnClickListener cancelListener, View.OnClickListener okListener) {
        Dialog dialog = SmartHomeDialogs.createConfirmDialog(context, title, tip, cancel, ok, cancelListener, okListener);
        if (cancelColor != 0) {
            ((TextView) dialog.findViewById(AppResources.IdRes.tv_cancel)).setTextColor(cancelColor);
        }
        if (okColor != 0) {
            ((TextView) dialog.findViewById(AppResources.IdRes.tv_ok)).setTextColor(okColor);
        }
        return dialog;
    }
}
