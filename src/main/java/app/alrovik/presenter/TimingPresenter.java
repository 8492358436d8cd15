/*
 * Connects the timing screen with TimingManager. It reads a cached timer as a copy for editing,
 * creates a timer through the cloud and closes the screen on success, and builds the update
 * request for an existing timer. Creation subscribes itself and reports to the TimingView, whereas
 * updates return the Observable for the caller to subscribe to.
 */
package app.alrovik.presenter;

import app.event2.BaseResultObserver;
import app.host.AppHost;
import app.network.observer.ObserverTag;
import app.smarthome.control3.TimingManager;
import app.smarthome.control3.LifecycleTransformer;
import app.speaker.AppResources;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.TimingView;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TimingPresenter {

    private TimingView view;

    public TimingPresenter(TimingView view) {
        this.view = view;
    }

    /**
     * Returns a clone rather than the cached entry. It returns null when no timing has that id or
     * when the lookup or the clone throws; the exception is only printed.
     */
    public SmTimingEntity loadTiming(int id) {
        try {
            SmTimingEntity temp = TimingManager.getInstance().getTimingById(id);
            if (temp != null) {
                return temp.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void createTiming(SmTimingEntity timingEntity) {
        ObserverTag tag = new ObserverTag.Builder()
                .setRetryText("espapi/cloud/json/timeTask")
                .build();
        // The request body carries five fields taken from the entity: schedule, parameters, name,
        // deviceId and scheduleType.
        JSONObject para = new JSONObject();
        para.put("schedule", timingEntity.getSchedule());
        para.put("parameters", timingEntity.getParamters());
        para.put("name", timingEntity.getName());
        para.put("deviceId", timingEntity.getDeviceId());
        para.put("scheduleType", timingEntity.getScheduleType());
        TimingManager.getInstance().addTiming(para)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifecycleTransformer.Builder()
                        .setView((BaseView) view)
                        .build()
                )
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String model) {
                        // On success the screen finishes with this action string.
                        view.finishWithAction("smart_plug_action_socket_timing_create");
                    }

                    @Override
                    public void onFailed(int resultCode, String errorString) {
                        super.onFailed(resultCode, errorString);
                        // On failure the error text comes from the app's string resources, after
                        // the base observer's own handling runs.
                        view.showErrorMessage(AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_create_timer_failed));
                    }

                });
    }

    public Observable<SmBaseEntity> updateTiming(SmTimingEntity timingEntity) {
        // Only schedule and parameters are sent, so an update through this method carries no name,
        // deviceId or scheduleType.
        JSONObject para = new JSONObject();
        para.put("schedule", timingEntity.getSchedule());
        para.put("parameters", timingEntity.getParamters());
        // No scheduler is applied here, and the caller chooses the threads when it subscribes.
        return TimingManager.getInstance().modifyTiming(timingEntity.getId(), para);
    }


}
