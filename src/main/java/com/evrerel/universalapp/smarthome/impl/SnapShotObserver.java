/*
 * Receives the thumbnail bytes fetched for an SD camera. Each emitted byte array is saved through
 * CameraDeviceManager under the camera's src id, and the listener then gets success with the file
 * path the task was built with. An error reports failure, and completion does nothing.
 */
package com.evrerel.universalapp.smarthome.impl;

import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;

import io.reactivex.observers.DisposableObserver;

public class SnapShotObserver extends DisposableObserver<byte[]> {
    public final SnapShotTask outer;

    public SnapShotObserver(SnapShotTask task) {
        super();
        this.outer = task;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        this.outer.listener.onFailure("failed", null);
        e.printStackTrace();
    }

    @Override
    public void onNext(byte[] snapShotBytes) {
        TagLogger.getLogger("SamrtHomeModuleImpl").debug("getSDSnapShot:" + this.outer.cameraInfo.getSrcId());
        // The bytes are saved before success is reported, so the path handed to the listener
        // already refers to the saved snapshot.
        CameraDeviceManager.getInstance().saveSnapshotBytes(this.outer.cameraInfo.getSrcId(), snapShotBytes);
        this.outer.listener.onSuccess("success", this.outer.path);
    }
}
