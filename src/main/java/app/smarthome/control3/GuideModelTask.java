/*
 * Runs on the main handler. It stores the fetched model, which may be null, into the shared data
 * set and then resumes startNativeGuide with the original request arguments.
 */
package app.smarthome.control3;

import com.evrerel.universalapp.smarthome.model.GuideModel;

public class GuideModelTask implements Runnable {
    public final GuideModelCallback callback;
    public final GuideModel guideModel;

    public GuideModelTask(GuideModelCallback guideModelCallback, GuideModel guideModel) {
        this.callback = guideModelCallback;
        this.guideModel = guideModel;
    }

    @Override
    public void run() {
        this.callback.dataSet.guideModel = this.guideModel;
        DeviceGuideLauncher.startNativeGuide(this.callback.activity, this.callback.dataSet, this.callback.type, this.callback.id, this.callback.number, this.callback.indexCallback);
    }
}
