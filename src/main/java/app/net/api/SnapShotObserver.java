/*
 * Handles the server snapshot reply for one RefreshSnapShotTask. Code 0 with a URL sets the model
 * preview, DeviceManager's stored value and the server cover. Code 0 then records the time and
 * posts a DeviceTaskI. Other codes and errors are only logged and leave the time unchanged, so the
 * next stale check will queue the refresh again.
 */
package app.net.api;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.SnapShotResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import net.landevex.Status2;

public class SnapShotObserver implements Observer<Result<SnapShotResult>> {
    final RefreshSnapShotTask task;

    public SnapShotObserver(RefreshSnapShotTask task) {
        this.task = task;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Result<SnapShotResult> result) {
        // The time is recorded and the event posted even when the URL is empty, so an empty reply
        // still holds off refreshes for 60,000 ms.
        if (result.getCode() == 0) {
            task.sessionManager.logger.debug("getSnapShot success:" + task.model.getDeviceId() + result);
            if (!TextUtils.isEmpty(result.getData().getUrl())) {
                task.model.setPreviewImg(result.getData().getUrl());
                DeviceManager.getInstance().putProperty(task.model.getDeviceId(), result.getData().getUrl());
                // Pushes the same URL to the server as the device cover, asynchronously.
                task.sessionManager.updateCoverImage(task.model.getDeviceId(), result.getData().getUrl());
            }
            task.sessionManager.snapshotTimeCache.putValue(task.model.getDeviceId(), System.currentTimeMillis());
            EventBus.getDefault().post(new DeviceTaskI(task.model, new Status2("1000000", "")));
        } else
            task.sessionManager.logger.error("getSnapShot fail:" + task.model.getDeviceId());
    }

    @Override
    public void onError(Throwable throwable) {
        task.sessionManager.logger.error("getSnapShot fail:" + task.model.getDeviceId() + throwable.toString());
    }

    @Override
    public void onComplete() {

    }
}
