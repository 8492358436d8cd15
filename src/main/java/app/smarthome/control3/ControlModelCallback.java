/*
 * Holds the arguments of one resolveAndControl request until its ControlModel arrives. It then
 * posts a ControlModelRunnable to the main handler so dispatchControl, which starts activities,
 * runs on the main thread. The fields are public and final so the runnable can read the saved
 * request.
 */
package app.smarthome.control3;

import android.app.Activity;

import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.callback3.IndexCallback;
import com.evrerel.universalapp.smarthome.http.model.listener.ControlModelListener;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public final class ControlModelCallback implements ControlModelListener {
    public final SmartHomeDevice device;
    public final String deviceId;
    public final int deviceTypeId;
    public final Activity activity;
    public final int mode;
    public final IndexCallback listener;

    public ControlModelCallback(SmartHomeDevice device, String deviceId, int deviceTypeId, Activity activity, int mode, IndexCallback listener) {
        this.device = device;
        this.deviceId = deviceId;
        this.deviceTypeId = deviceTypeId;
        this.activity = activity;
        this.mode = mode;
        this.listener = listener;
    }

    @Override // com.evrerel.universalapp.smarthome.http.model.listener.ControlModelListener
    public void getControlModel(ControlModel controlModel) {
        // The model is forwarded as received; dispatchControl handles a null model through its
        // no-model branches.
        ThreadUtil.postOnMainHandler(new ControlModelRunnable(this, controlModel));
    }
}
