/*
 * Combines several timeline-event queries for one camera into a single map stream. On subscription
 * it zips the given sources and merges each round of their maps into one HashMap, in source order.
 * It subscribes on the io scheduler and observes on a new thread, then hands the zipped stream to
 * TimelineZipObserver, which forwards values, completion and errors to this subscription's
 * emitter.
 */
package com.evrerel.universalapp.smarthome.hjkh.manager;

import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.TimelineEventInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 合并多个时间线事件查询的结果
 */
public class TimelineQueryOnSubscribe implements ObservableOnSubscribe<HashMap<String, List<TimelineEventInfo>>> {
    /**
     * Raw list: each element must be an ObservableSource that emits HashMap<String,
     * List<TimelineEventInfo>>, or the cast in the zipper fails at run time.
     */
    public final List observables;
    /**
     * Read only by TimelineZipObserver, for its log line.
     */
    public final CameraInfo cameraInfo;

    public TimelineQueryOnSubscribe(CameraDeviceManager deviceManager, List observables, CameraInfo cameraInfo) {
        this.observables = observables;
        this.cameraInfo = cameraInfo;
    }

    @Override
    public void subscribe(final ObservableEmitter<HashMap<String, List<TimelineEventInfo>>> emitter) throws Exception {
        // zip pairs the n-th emission of every source. An empty list makes zip complete without a
        // value, so only the completion reaches the emitter.
        Observable
                .zip(observables, new Function<Object[], HashMap<String, List<TimelineEventInfo>>>() {
                    // putAll replaces rather than concatenates: source 1 emitting {"a":[e1]} and
                    // source 2 emitting {"a":[e2],"b":[e3]} give {"a":[e2],"b":[e3]}. A value that
                    // is not a HashMap throws ClassCastException here, and zip routes it to
                    // onError.
                    @Override
                    public HashMap<String, List<TimelineEventInfo>> apply(Object[] objects) throws Exception {
                        HashMap<String, List<TimelineEventInfo>> result = new HashMap<>();
                        for (Object map : objects) {
                            result.putAll((HashMap<? extends String, ? extends List<TimelineEventInfo>>) map);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new TimelineZipObserver(this, emitter));
    }
}
