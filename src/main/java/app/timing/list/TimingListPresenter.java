/*
 * Loads the timing tasks of one device. onStart calls loadTimings, which refreshes the timing list
 * through the TimingManager singleton and, on success, keeps this device's entries of task type 2
 * and hands them to the view. The static accessors expose the presenter's fields to code outside
 * the instance.
 */
package app.timing.list;

import app.event2.BaseResultObserver;
import app.network.observer.ObserverTag;
import app.smarthome.control3.TimingManager;

import com.evrerel.universalapp.smarthome.base.StartStopListener;
import com.evrerel.universalapp.smarthome.control.devicehistory.TimingListCallback;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class TimingListPresenter implements StartStopListener {
    private String deviceId;
    private TimingManager repository;
    /**
     * Starts empty and is replaced, not appended to, on each successful load.
     */
    private List<SmTimingEntity> timings = new ArrayList<>();
    private TimingListCallback view;

    public TimingListPresenter(String deviceId, TimingListCallback view) {
        this.deviceId = deviceId;
        this.view = view;
        this.repository = TimingManager.getInstance();
    }

    @Override
    public void onStart() {
        loadTimings();
    }

    @Override
    public void onStop() {

    }

    public void loadTimings() {
        // Fetched again on every load, so the singleton current at that moment is used.
        repository = TimingManager.getInstance();
        ObserverTag retryTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/timeTask?deviceId=" + deviceId)
                .build();

        // Only the delivery thread is set here: results arrive on the main thread.
        repository.fetchTimingList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmTimingListRspEntity>(retryTag) {
                    @Override
                    public void onSuccess(SmTimingListRspEntity o, String result) {
                        // The filtered list comes from the manager, not from the response object
                        // o.
                        timings = repository.getTimingsByDeviceAndTaskType(deviceId, 2);
                        // A null view skips delivery, but the filtered list is still kept in
                        // timings.
                        if (view != null) {
                            view.onTimingsLoaded(timings);
                        }
                    }
                });
    }

    public static List getTimingsOf(TimingListPresenter item) {
        return item.timings;
    }

    /**
     * Replaces the kept list and returns the same list it was given.
     */
    public static List setTimingsOf(TimingListPresenter item, List timings) {
        item.timings = timings;
        return timings;
    }

    public static String getDeviceIdOf(TimingListPresenter item) {
        return item.deviceId;
    }

    public static TimingManager getRepositoryOf(TimingListPresenter item) {
        return item.repository;
    }

    public static TimingListCallback getViewOf(TimingListPresenter item) {
        return item.view;
    }
}
