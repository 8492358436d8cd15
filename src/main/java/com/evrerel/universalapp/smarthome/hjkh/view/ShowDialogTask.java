/*
 * A Runnable that, unless the activity is finishing, builds a bottom option dialog showing the
 * message, with a cancel button that does nothing and a confirm button handled by
 * ConfirmClickListener, and stores the dialog on the activity through setLoadingDialog.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.view.View;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.DialogUtils;

public class ShowDialogTask implements Runnable {
    /**
     * Package-private so ConfirmClickListener can read the activity, flag and listener.
     */
    final CameraPlayActivity activity;
    final String message;
    final boolean flag;
    final View.OnClickListener listener;

    public ShowDialogTask(CameraPlayActivity activity, String message, boolean flag, View.OnClickListener listener) {
        this.activity = activity;
        this.message = message;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Skips building a dialog for an activity that is already closing.
        if (activity.isFinishing()) return;
        CameraPlayActivity.setLoadingDialog(activity, DialogUtils.createOptionBottomDialog(activity, message,
                activity.getResources().getString(AppResources.StringRes.hardware_cancel),
                activity.getResources().getString(AppResources.StringRes.hardware_dismiss_recoing_dialog),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                },
                new ConfirmClickListener(this),
                0x1,
                false, false));
    }
}
