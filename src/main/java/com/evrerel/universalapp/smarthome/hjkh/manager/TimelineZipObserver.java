/*
 * Bridges the inner zip stream back to the outer emitter supplied by TimelineQueryOnSubscribe.
 * Each merged map is logged with the camera name and then forwarded, while completion and errors
 * pass straight through. The Disposable from onSubscribe is not kept.
 */
package com.evrerel.universalapp.smarthome.hjkh.manager;

import com.v2.nhe.model.TimelineEventInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class TimelineZipObserver implements Observer<HashMap<String, List<TimelineEventInfo>>> {

    public final TimelineQueryOnSubscribe queryOnSubscribe;
    public final ObservableEmitter emitter;

    public TimelineZipObserver(TimelineQueryOnSubscribe queryOnSubscribe, ObservableEmitter emitter) {
        this.queryOnSubscribe = queryOnSubscribe;
        this.emitter = emitter;
    }

    @Override
    public void onNext(HashMap<String, List<TimelineEventInfo>> stringListHashMap) {
        // values().size() counts the map's keys, not the events inside the lists.
        DeviceManager.getLogger().debug(
                "camerainfo:"+queryOnSubscribe.cameraInfo.getName()+"sdk done! go to add data in db!" + stringListHashMap.values().size());

        emitter.onNext(stringListHashMap);
    }

    @Override
    public void onComplete() {
        emitter.onComplete();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // Forwards both failed source queries and cast errors from the zipper, ending the outer
        // stream.
        emitter.onError(e);
    }
}
