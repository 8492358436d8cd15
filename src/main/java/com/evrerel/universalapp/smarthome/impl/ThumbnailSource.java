/*
 * Observable source that opens a CLXDeviceSession for the task's camera, fetches its thumbnail
 * with both arguments 0, logs the byte count, and emits the bytes as its only item.
 */
package com.evrerel.universalapp.smarthome.impl;

import app.log2.TagLogger;

import com.v2.nhe.CLXDeviceSession;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

public class ThumbnailSource implements ObservableOnSubscribe<byte[]> {
    public final SnapShotTask outer;

    public ThumbnailSource(SnapShotTask holder) {
        this.outer = holder;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<byte[]> emitter) throws Exception {
        byte[] snapShotBytes = new CLXDeviceSession(this.outer.cameraInfo).getThumbnail(0, 0);
        // If getThumbnail returns null, reading its length throws. Observable.create passes that
        // exception to onError, and SnapShotObserver reports failure.
        TagLogger.getLogger("SamrtHomeModuleImpl").debug("getSDSnapShot " + this.outer.cameraInfo.getSrcId()
                + " bytes:" + snapShotBytes.length);
        emitter.onNext(snapShotBytes);
    }
}
