/*
 * Background task that refreshSnapShotIfStale queues. It requests the server snapshot for one
 * device and hands the reply to SnapShotObserver, which reaches the model and the manager through
 * this task's fields.
 */
package app.net.api;

import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.network.api.CameraService;

import app.core.task.FutureStringTask;

public class RefreshSnapShotTask extends FutureStringTask {
    /**
     * Package-visible so that SnapShotObserver can read them.
     */
    final BindedDeviceModel model;
    final KanhuSessionManager sessionManager;

    public RefreshSnapShotTask(KanhuSessionManager sessionManager, String taskName, BindedDeviceModel model) {
        super(taskName);
        this.model = model;
        this.sessionManager = sessionManager;
    }

    @Override
    public void execute() {
        ApiClient.getInstance().createService(CameraService.class).getSnapshot(model.getDeviceId()).subscribe(new SnapShotObserver(this));
    }
}
