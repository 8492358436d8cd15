/*
 * Runs on the main thread, posted by ControlModelCallback, and replays the saved request with the
 * fetched model into ControlDispatcher.dispatchControl, logging first under the dispatcher's tag.
 */
package app.smarthome.control3;

import com.evrerel.universalapp.smarthome.model.ControlModel;

public class ControlModelRunnable implements Runnable {
    public final ControlModelCallback callback;
    public final ControlModel model;

    public ControlModelRunnable(ControlModelCallback controlModelCallback, ControlModel controlModel) {
        this.callback = controlModelCallback;
        this.model = controlModel;
    }

    @Override // java.lang.Runnable
    public void run() {
        ControlDispatcher.getLogger().debug("sdk 获取完成xml");
        ControlDispatcher.dispatchControl(this.callback.device, this.model, this.callback.deviceId, this.callback.deviceTypeId, this.callback.activity, this.callback.mode, this.callback.listener);
    }
}
