/*
 * Presenter that connects an AlarmLockView to a CloudRecordApi. Each public method starts one
 * remote call, subscribes a DisposableObserver to it, and adds that observer to a shared
 * CompositeDisposable. A reply's payload goes to a view callback only when its code marks success,
 * and most failed codes are only logged. Stream errors mostly reach the view as a toast or a list
 * error. release belongs at the end of the presenter's life, since it cancels every request the
 * shared container still holds.
 */
package app.alarm.presenter;

import android.util.ArrayMap;

import smarthome.remote.api.CloudRecordApi;
import app.config3.AppConfig;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.alarmlock.view.AlarmLockView;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudEnableDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlarmMessagePresenter {

    private AlarmLockView view;
    private CloudRecordApi model;
    private TagLogger logger = TagLogger.getLogger("AlarmMessagePresenter");
    /**
     * Holds every in-flight subscription so release can cancel them together; it is created once
     * in the constructor and never replaced.
     */
    private CompositeDisposable disposables;

    public AlarmMessagePresenter(AlarmLockView alarmMessageView) {
        view = alarmMessageView;
        // Each presenter builds its own API instance rather than sharing one.
        model = new CloudRecordApi();
        disposables = new CompositeDisposable();
    }


    /**
     * @param deviceSn 设备sn号
     */
    public void getDeviceInfo(String deviceSn) {
        // subscribeWith returns the observer itself, which is also a Disposable, so it can go
        // straight into the container.
        disposables.add(model.getDeviceInfo(deviceSn).subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                logger.error("getDeviceInfo fail");
                // The raw throwable is passed on and the view decides how to show it.
                view.showToastError(e);
            }

            @Override
            public void onNext(DeviceSimpleInfoResult deviceInfoResult) {
                // Device info marks success with the string code "0", unlike the other replies
                // here, which compare an integer code with 0.
                if (deviceInfoResult.getCode().equals("0")) {
                    logger.debug("getDeviceInfo success:" + deviceInfoResult);
                    view.showDeviceInfo(deviceInfoResult.getData());
                } else {
                    // A non-zero code is only logged, and the view gets no callback.
                    logger.error("getDeviceInfo fail");
                }
            }
        }));

    }


    /**
     * @param sn         设备id
     * @param alarmType  报警消息类型
     */
    public void setAlarmMessageStatus(final String sn, int alarmType, final long createTime) {
        // built but not sent with the request
        Map<String, Object> params = new ArrayMap<>();
        params.put("timestamp", createTime);
        params.put("status", 1);
        params.put("user_id", AppConfig.deviceId);

        // The request carries only sn, alarmType and createTime.
        disposables.add(model.updateRecordStatus(sn, alarmType, createTime).subscribeWith(new DisposableObserver<InnerBaseResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                view.showToastError(e);
            }

            @Override
            public void onNext(InnerBaseResult result) {

                if (result.getCode() == 0) {
                    logger.debug("setAlarmMessageStatus:" + result.getMsg());
                    // createTime is the key the view uses to drop the handled alarm from its list.
                    view.removeAlarm(createTime);
                } else {
                    logger.error("setMessageReadFail:" + result.getMsg());
                }
            }
        }));

    }


    /**
     * 获取云存能获得视频日期Date
     *
     * @param deviceId  设备id
     * @param limit     查询分页数
     */
    public void getCloudEnableDate(String deviceId, String sessionId, int limit) {

        disposables.add(model.getCloudEnableDates(deviceId, sessionId, limit).subscribeWith(new DisposableObserver<CloudEnableDateResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

                view.showToastError(e);
            }

            @Override
            public void onNext(CloudEnableDateResult data) {
                // Only a zero code passes the date data on; any other code is logged without
                // telling the view.
                if (data.getCode() == 0) {
                    logger.debug("CloudEnableDateResult success:" + data);
                    view.showCloudEnableDate(data.getData());
                } else {
                    logger.error("CloudEnableDateResult:fail:");
                }
            }
        }));
    }


    /**
     * 获取云存标记日期
     *
     * @param markType   mark类型
     * @param refresh    是否刷新
     */
    public void getCloudMarkDate(final String deviceId, String sessionId, final long createTime, long updateTime,
                                 final int markType, final String[] target, final boolean refresh) {
        // createTime, updateTime, markType and target all go into the query, while refresh is not
        // sent and is handed to the view unchanged.
        disposables.add(model.getCloudMarkDates(deviceId, sessionId, createTime, updateTime, markType, target).subscribeWith(new DisposableObserver<CloudMarkDateResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // Unlike most requests here, a stream error is only logged and the view is not
                // told.
                logger.error("CloudMarkDateResult:fail");
            }

            @Override
            public void onNext(CloudMarkDateResult data) {
                logger.debug("CloudMarkDateResult:" + data);
                if (data.getCode() == 0) {
                    view.markAlarmsRead(data.getData(), refresh);
                } else {
                    logger.error("CloudMarkDateResult:fail");
                }
            }
        }));
    }

    /**
     * 删除历史消息
     *
     * @param sn        设备Sn
     * @param alarm     被删除的项
     */
    public void deleteAlarmMessage(String sn, String sessionId, final AlarmAndLockModel alarm) {
        List<String> uuidList = new ArrayList<>();
        // The single alarm is wrapped in a one-element list so the same batch delete call as
        // deleteAlarmMessages can be used.
        uuidList.add(alarm.getAlarmId());
        disposables.add(model.deleteRecords(sn, sessionId, uuidList).subscribeWith(new DisposableObserver<InnerBaseResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                logger.error("failed to delete alarm message");
                view.showToastError(e);
            }

            @Override
            public void onNext(InnerBaseResult result) {
                if (result.getCode() == 0) {
                    // On success the deleted alarm object itself goes back to the view.
                    view.showAlarmItem(alarm);
                } else {
                    logger.error("deleteAlarmMessage fail:" + result.getMsg());
                }
            }
        }));
    }

    public void getAlarmAndLockList(final String sn, String sessionId, String deviceId, String classify, List<String> alarmEvents, Long startTime,
                                    Long endTime, final boolean refresh) {

        // In onNext below, the parameter named model shadows the API field, so model there means
        // the reply.
        disposables.add(model.getAlarmAndLockRecords(sn, sessionId, deviceId, classify, alarmEvents, startTime, endTime).subscribeWith(new DisposableObserver<AlarmAndLockResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // refresh travels with both the success and the error callbacks, so each view
                // callback knows which kind of load it answers.
                view.showAlarmListError(e.getMessage(), refresh);
            }

            @Override
            public void onNext(AlarmAndLockResult model) {
                if (model.getCode() == 0) {
                    logger.debug("getAlarmAndLockList success:" + model);
                    view.showAlarmList(model.getAlarms(), refresh);
                } else {
                    // A failed code reaches the view with an empty message, while a stream error
                    // passes its exception message.
                    view.showAlarmListError("", refresh);
                    logger.error("getAlarmAndLockList fail:");
                }
            }
        }));
    }


    /**
     * Batch form of deleteAlarmMessage: the caller's list is sent as given.
     */
    public void deleteAlarmMessages(String sn, String sessionId, final List<String> uuids) {
        disposables.add(model.deleteRecords(sn, sessionId, uuids).subscribeWith(new DisposableObserver<InnerBaseResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                logger.error("failed to delete alarm message");
                view.showToastError(e);
            }

            @Override
            public void onNext(InnerBaseResult result) {
                if (result.getCode() == 0) {
                    // The same uuid list that was sent is handed back to the view on success.
                    view.showDeviceSnList(uuids);
                } else {
                    logger.error("deleteAlarmMessage fail:" + result.getMsg());
                }
            }
        }));
    }

    /**
     * Disposes every pending request, so no reply reaches the view after its screen is closed.
     */
    public void release() {
        // Once disposed, the CompositeDisposable disposes any observer later added to it at once,
        // so a request started on a released presenter is cancelled immediately and its reply
        // never reaches the view.
        disposables.dispose();
    }

}
