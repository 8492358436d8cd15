package app.smarthome.devicelist;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.smarthome.util.SmartHomeDialogs;
import app.speaker.AppResources;

/**
 * The two-button confirm dialog of SmartHomeDialogs, with an optional text colour (a colour
 * resource, 0 for the dialog's own) for its cancel and ok buttons.
 */
public class ConfirmDialogFactory {

    public static Dialog createConfirmDialog(Context ctx, String title, String tip, String cancel, String ok,
                                             int cancelColorRes, int okColorRes,
                                             View.OnClickListener cancelClickListener, View.OnClickListener okClickListener) {
        Dialog dialog = SmartHomeDialogs.createConfirmDialog(ctx, title, tip, cancel, ok, cancelClickListener, okClickListener);
        if (cancelColorRes != 0) {
            ((TextView) dialog.findViewById(AppResources.IdRes.tv_cancel)).setTextColor(ctx.getResources().getColor(cancelColorRes));
        }
        if (okColorRes != 0) {
            ((TextView) dialog.findViewById(AppResources.IdRes.tv_ok)).setTextColor(ctx.getResources().getColor(okColorRes));
        }
        return dialog;
    }
}
