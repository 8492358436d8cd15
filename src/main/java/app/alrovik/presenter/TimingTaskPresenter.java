/*
 * Loads and deletes timing tasks through the TimingManager singleton and shows them on a
 * TimingListView. onStart picks the load: all tasks for deviceId when filterDeviceId is null or
 * empty, otherwise the list from getOtherTimingsByDeviceAndIndex with the filter as index. Each
 * load replaces the shared tasks list. deleteTask removes the confirmed entry from that same list
 * and redraws the view.
 */
package app.alrovik.presenter;

import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.LifecycleTransformer;
import app.smarthome.control3.TimingManager;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.StartStopListener;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.TimingListView;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class TimingTaskPresenter implements StartStopListener {
    private String deviceId;
    /**
     * The two-argument constructor leaves this at "", which makes onStart load all tasks.
     */
    private String filterDeviceId = "";
    /**
     * Assigned only when a load succeeds. deleteTask edits this same list in place.
     */
    private List<SmTimingEntity> tasks;
    private TimingManager apiService;
    private TimingListView view;

    public TimingTaskPresenter(String deviceId, String filterDeviceId, TimingListView view) {
        this.deviceId = deviceId;
        this.filterDeviceId = filterDeviceId;
        this.view = view;
        this.apiService = TimingManager.getInstance();
    }

    public TimingTaskPresenter(String deviceId, TimingListView view) {
        this.deviceId = deviceId;
        this.view = view;
        this.apiService = TimingManager.getInstance();
    }

    /**
     * The local entry is removed only after the server confirms the delete, and the loop breaks
     * right after removal. Both showTimings and showEmptyView are called on every match, whatever
     * the remaining size.
     */
    public void deleteTask(final int taskId) {
        final ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/timeTask/" + taskId).build();
        apiService.deleteTiming(taskId)
                .compose(new LifecycleTransformer.Builder().setView(view).build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String desc) {
                        for (SmTimingEntity timing : tasks) {
                            if (timing.getId() == taskId) {
                                tasks.remove(timing);
                                view.showTimings(tasks);
                                view.showEmptyView();
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * onStart passes filterDeviceId in as taskIndex. The response body is not read; the shown list
     * comes from the manager's getOtherTimingsByDeviceAndIndex.
     */
    public void loadTasksForDevice(final String taskIndex){
        final ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/timeTask?deviceId=" + deviceId).build();
        apiService.fetchTimingList()
                .compose(new LifecycleTransformer.Builder().setView(view).build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmTimingListRspEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmTimingListRspEntity data, String desc) {
                        tasks = apiService.getOtherTimingsByDeviceAndIndex(deviceId, taskIndex);
                        // A null view skips the redraw but still keeps the new list in tasks.
                        if (view != null) {
                            view.showTimings(tasks);
                            view.showLoading(false);
                        }
                    }
                });
    }

    public void loadAllTasks() {
        final ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/timeTask?deviceId=" + deviceId).build();
        apiService.fetchTimingList()
                .compose(new LifecycleTransformer.Builder().setView(view).build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmTimingListRspEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmTimingListRspEntity data, String desc) {
                        // After the fetch succeeds, the list is taken from the manager by deviceId
                        // rather than from the response.
                        tasks = apiService.getTimingsByDeviceId(deviceId);
                        if (view != null) {
                            view.showTimings(tasks);
                            view.showLoading(false);
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        // null or "" means no filter, so all tasks are loaded; for example, "d2" takes the
        // filtered path with "d2" as the index.
        if (null == filterDeviceId || filterDeviceId.equals("")) {
            loadAllTasks();
        } else {
            loadTasksForDevice(filterDeviceId);
        }
    }

    @Override
    public void onStop() {

    }
}
