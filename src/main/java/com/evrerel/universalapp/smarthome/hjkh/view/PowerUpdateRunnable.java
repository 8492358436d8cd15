/*
 * Runs on the UI thread once PowerStatusTask has stored a fresh battery level. It clears the
 * activity's online-toast flag, then hands the level and the camera's current online state to the
 * activity's battery check together with the activation dialog.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

public class PowerUpdateRunnable implements Runnable{

    public final PowerStatusTask powerStatusTask;

    public PowerUpdateRunnable(PowerStatusTask powerStatusTask) {
        this.powerStatusTask = powerStatusTask;
    }

    @Override
    public void run() {
        XiaomiDetailActivity.setShowOnlineToast(powerStatusTask.updateClickListener.activity, false);
        XiaomiDetailActivity.runBatteryCheck(powerStatusTask.updateClickListener.activity,
                powerStatusTask.updateClickListener.dialog,
                XiaomiDetailActivity.getBatteryLevel(powerStatusTask.updateClickListener.activity),
                XiaomiDetailActivity.getCameraInfo(powerStatusTask.updateClickListener.activity).isOnline());
    }
}
