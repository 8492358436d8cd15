/*
 * Background task that fetches a snapshot for one SD camera. It holds the camera, the listener and
 * the target path that the observer and the source read back. When run, it creates an Observable
 * from ThumbnailSource and subscribes SnapShotObserver with no scheduler, so the thumbnail fetch
 * runs on the thread that executes this task.
 */
package com.evrerel.universalapp.smarthome.impl;

import app.core.task.FutureStringTask;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;

public class SnapShotTask extends FutureStringTask {
    public final CameraInfo cameraInfo;
    public final SmCallBackListener listener;
    public final String path;

    public SnapShotTask(final SmartHomeModuleImpl outer,
                        final String taskName,
                        final CameraInfo cameraInfo,
                        final SmCallBackListener callback,
                        final String path) {

        // getDeviceSnapShot passes "getDeviceSnapShotSD" plus the camera's src id as the name.
        super(taskName);

        this.cameraInfo = cameraInfo;
        this.listener = callback;
        this.path = path;
    }

    @Override
    public void execute() {
        Observable.create(new ThumbnailSource(this)).subscribe(new SnapShotObserver(this));
    }
}
