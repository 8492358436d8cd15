/*
 * Handles the confirm button of the dialog built by ShowDialogTask: it records the task's flag on
 * the activity, resets the cut panel, runs the caller's listener and then dismisses the alarm
 * dialog, in that order.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    private final ShowDialogTask task;

    public ConfirmClickListener(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        CameraPlayActivity.setPendingFlag(task.activity, task.flag);
        CameraPlayActivity.invokeResetCutPanel(task.activity);
        task.listener.onClick(v);
        task.activity.dismissAlarmDialog();
    }
}
