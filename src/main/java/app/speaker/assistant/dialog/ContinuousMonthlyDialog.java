/*
 * Dialog on the continuous_monthly_dialog layout that ignores touches outside it, with null
 * listeners given to both buttons.
 */
package app.speaker.assistant.dialog;

import android.content.Context;

import app.speaker.AppResources;

import com.evrerel.universalapp.dialog.BaseDialog;

public class ContinuousMonthlyDialog extends BaseDialog {

    public ContinuousMonthlyDialog(Context context, int days, int month) {
        super(context);

        setContentView(AppResources.LayoutRes.continuous_monthly_dialog);
        setCanceledOnTouchOutside(false);
        setLeftButtonListener(null);
        setRightButtonListener(null);
    }

}
