/*
 * Singleton that builds RequestTags for history-by-date queries and uploads device parameters
 * through DeviceApi. createRequest only describes a request in the tag's extra map and sends
 * nothing. requestPage and request perform the upload and report the outcome to an
 * IntStringCallback on the main thread.
 */
package sample;

import app.config4.ApRequestTypes;
import app.log2.ToastUtil;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.RetrofitManager;
import net.landevex.RequestTag;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.IntStringCallback;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.service.SensorRequestService;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.util.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryDataSource implements SensorRequestService {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile SensorRequestService instance;

    private DeviceApi service;

    private HistoryDataSource() {
        service = new DeviceManagerImpl();
    }

    public static SensorRequestService getInstance() {
        if (instance == null) {
            synchronized (HistoryDataSource.class) {
                // The second null check stops two threads that both passed the first check from
                // creating two instances.
                if (instance == null) {
                    instance = new HistoryDataSource();
                }
            }
        }
        return instance;
    }

    @Override
    public RequestTag createRequest(String deviceId, long startDate, Long endDate, Boolean isExtra, Integer interval) {
        RequestTag requestTag = new RequestTag();
        // Each tag gets a fresh short id as its name.
        requestTag.setName(CommonUtil.generateShortId());

        requestTag.setBusinessType(new ApRequestTypes.ApRequestType("HTTP_REQ_TYPE_SMART_HOME_DEVICE_HISTORY_INFOS_BY_DATE", 0));
        Map<String, Object> extra = new HashMap<>();
        extra.put("deviceId", deviceId);
        extra.put("startDate", startDate);
        // Only startDate is always present; a null optional argument leaves its key out of the map
        // rather than storing null.
        if(endDate != null)  extra.put("endDate", endDate);
        if(isExtra != null) extra.put("is.extra", isExtra);
        if(interval != null) extra.put("interval", interval);

        requestTag.setExtra(extra);

        return requestTag;

    }

    @Override
    public void requestPage(String deviceId, List<Param> param, int pageCount, final IntStringCallback callback) {

        ObserverTag tag  = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();

        service.uploadDeviceData(deviceId, RetrofitManager.buildParamBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                               @Override
                               public void onSuccess(SmBaseEntity body, String desc) {
                                   // Passes the body's result code on as the int argument,
                                   // together with the description.
                                   callback.onSuccess(body.getResultCode(), desc);
                               }
                               @Override
                               public void onFailed(int errorCode, String msg) {
                                   // Base handling runs first, then a toast for this one code
                                   // only, then the caller's callback, which runs for every
                                   // failure.
                                   super.onFailed(errorCode, msg);
                                   if(100334 == errorCode){
                                       ToastUtil.showShortMessage(msg);
                                   }
                                   callback.onFailed(errorCode, msg);
                               }
                           }
                );
    }

    @Override
    public void request(String deviceId, List<Param> param, IntStringCallback callback) {
        // Same as requestPage with a page count of 0.
        requestPage(deviceId, param, 0, callback);
    }
}
