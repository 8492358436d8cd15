/*
 * Loads a security device's history for a HistoryView and delivers it back through showHistory. It
 * has two query paths. A count-based page of readings reaches the view with refresh true. A
 * time-range query over one day is optionally filtered, then sorted, and reaches the view with
 * refresh false. Each request marks the presenter busy and, on success or failure, calls postBusy
 * with the polling interval. poll does not query by itself; it calls the view's showEmpty, which
 * picks one of the two paths again.
 */
package app.smarthome.security.history;

import app.log2.TagLogger;
import app.event2.BaseResultObserver;
import app.base.PollingPresenter;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.DeviceHistoryHelper;
import app.smarthome.util.TimeUtil;
import app.network.observer.ObserverTag;

import com.evrerel.universalapp.smarthome.devices.devicehistoryinfos.HistoryFilter;
import com.evrerel.universalapp.smarthome.devices.security.history.HistoryPresenter;
import com.evrerel.universalapp.smarthome.devices.security.history.HistoryView;
import com.evrerel.universalapp.smarthome.http.api.DeviceDataApi;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHistoryRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SecurityDeviceHistoryPresenter extends PollingPresenter implements HistoryPresenter {

    private HistoryView historyView;
    private DeviceManagerImpl deviceManager;
    private TagLogger logger = TagLogger.getLogger(SecurityDeviceHistoryPresenter.class.getSimpleName());
    private int deviceTypeId;
    /**
     * Optional; when it is null, queryHistory passes the results through unchanged.
     */
    private HistoryFilter filter;

    public SecurityDeviceHistoryPresenter(HistoryView historyView, String deviceId, int deviceTypeId, HistoryFilter filter) {
        this.historyView = historyView;
        this.deviceId = deviceId;
        this.deviceTypeId = deviceTypeId;
        this.filter = filter;
        deviceManager = new DeviceManagerImpl(historyView);
    }

    /**
     * Queries readings between two epoch-millisecond bounds for the property names of this device
     * type. It filters them when a filter is set, sorts them, and shows them with refresh false.
     */
    private void queryHistory(String deviceId, long start, long end) {

        // Busy stays set until postBusy releases it after the interval, on both success and
        // failure.
        setBusy(true);
        List<String> names = new ArrayList<>();
        names = DeviceHistoryHelper.getHistoryPropertyNames(deviceTypeId);

        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("")
                .build();

        deviceManager
                .queryHistoryByDevice(deviceId, start, end, names, true)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<DeviceHistoryInfo>, List<DeviceHistoryInfo>>() {
                    @Override
                    public List<DeviceHistoryInfo> apply(List<DeviceHistoryInfo> deviceHistoryInfos) throws Exception {
                        return deviceHistoryInfos;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<List<DeviceHistoryInfo>>(1, observerTag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> deviceHistoryInfos, String msg) {
                        logger.debug("get device reading history success:");
                        List<DeviceHistoryInfo> result = new ArrayList<>();
                        if (filter == null) {
                            result.addAll(deviceHistoryInfos);
                        } else {
                            result = filter.filterHistoryInfos(deviceHistoryInfos);
                        }
                        logger.debug("<<<<<<<<<<onResult: success:" + result.size());

                        // Sorting uses DeviceHistoryInfo's own ordering; the fragment treats
                        // element 0 of this sorted list as the record to pass to its host.
                        Collections.sort(result);
                        historyView.showHistory(result, false);
                        postBusy(false, getInterval());
                    }

                    @Override
                    public void onFailed(int err, String msg) {
                        logger.debug("get device reading history failure:" + err + ",message:" + msg);
                        super.onFailed(err, msg);
                        postBusy(false, getInterval());
                    }
                });
    }

    /**
     * Delegates to the view, which issues either a page query or a day query depending on its
     * mode.
     */
    @Override
    public void poll() {
        historyView.showEmpty();
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent deviceList) {

    }

    /**
     * Requests count readings starting at row offset rowNum for this device's property names. For
     * example, count 100 with rowNum 200 asks for rows 200 to 299.
     */
    @Override
    public void setUpdateInterval(int count, long rowNum) {
        setBusy(true);
        List<String> names = DeviceHistoryHelper.getHistoryPropertyNames(deviceTypeId);
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parametersByCount/" + count).build();

        RetrofitManager.getInstance().createService(DeviceDataApi.class).queryHistoryByCountRowNum(deviceId, count, null, rowNum, names)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperHistoryRspEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmWrapperHistoryRspEntity data, String msg) {
                        // A null body skips showHistory, but busy is still released below.
                        if (data != null) {
                            historyView.showHistory(data.getReadings(), true);
                        }
                        postBusy(false, getInterval());
                    }

                    @Override
                    public void onFailed(int err, String msg) {
                        super.onFailed(err, msg);
                        postBusy(false, getInterval());
                    }
                });
    }

    /**
     * Widens the chosen day to its start and end through TimeUtil, then queries that range.
     */
    @Override
    public void setStartDate(Calendar calendar) {
        // 起始时间选择的日期的天的开始到结束
        long startTime = TimeUtil.getStartOfDay(calendar).getTimeInMillis();
        long endTime = TimeUtil.getEndOfDay(calendar).getTimeInMillis();
        logger.debug("getDeviceHistoryDatas date->: ,start:" + startTime + "," + endTime);
        queryHistory(deviceId, startTime, endTime);
    }

    @Override
    public void onStart() {
        startPolling();
    }

    @Override
    public void onStop() {
        stopPolling();
    }
}
