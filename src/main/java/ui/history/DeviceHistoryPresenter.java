/*
 * Loads the log records of one device for a calendar day and hands them, filtered and sorted, to a
 * HistoryView. setCalendar must be called before polling starts. Each poll compares that stored
 * day with today and re-queries only when they match, so a past day is fetched once while today's
 * log keeps refreshing. loadDeviceHistory turns the day into start and end millis and queries only
 * for the DEVICE_HISTORY info type. Results arrive on the main thread, pass through the optional
 * filter, are sorted and reach the view together with the day's end time.
 */
package ui.history;

import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.base.PollingPresenter;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.util.DeviceHistoryHelper;
import app.smarthome.util.TimeUtil;

import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicDeviceActivity;
import com.evrerel.universalapp.smarthome.devices.devicehistoryinfos.HistoryFilter;
import com.evrerel.universalapp.smarthome.devices.devicehistoryinfos.HistoryView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 *  设备日志
 *
 */
public class DeviceHistoryPresenter extends PollingPresenter {

    private static final TagLogger logger = TagLogger.getLogger(DeviceHistoryPresenter.class.getSimpleName());

    /**
     * Day currently shown; set through setCalendar and read by poll, which throws if it is still
     * null.
     */
    private Calendar calendar;
    private HistoryView view;
    /**
     * Passed to DeviceHistoryHelper to choose which history property names the query requests.
     */
    private int days;
    private PublicDeviceActivity.HistoryInfoType infoType;
    private DeviceApi historyManager;
    private HistoryFilter filter;

    /**
     * deviceId is a field of the PollingPresenter superclass, assigned here; the DeviceManagerImpl
     * built from the view is what runs the history query.
     */
    public DeviceHistoryPresenter(HistoryView view, String deviceId, int days, PublicDeviceActivity.HistoryInfoType infoType, HistoryFilter filter) {
        this.view = view;
        this.deviceId = deviceId;
        this.days = days;
        this.infoType = infoType;
        this.filter = filter;
        this.historyManager = new DeviceManagerImpl(view);
    }

    @Override
    public void poll() {
        Calendar today = Calendar.getInstance();

        // Year, month and day are compared one by one so the time of day is ignored: a calendar
        // set at 09:00 today still matches at 18:00, while one set to yesterday never does.
        if(today.get(Calendar.YEAR) == this.calendar.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == this.calendar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == this.calendar.get(Calendar.DAY_OF_MONTH)) {
            loadDeviceHistory(today);
        }
    }

    /**
     * Device list events are ignored by this presenter.
     */
    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {

    }
    /**
     * Both bounds come from TimeUtil for the given day; for any info type other than
     * DEVICE_HISTORY nothing is queried and the view gets no update.
     */
    public void loadDeviceHistory(Calendar calendar) {
        long dayStartMillis = TimeUtil.getStartOfDay(calendar).getTimeInMillis();
        long dayEndMillis = TimeUtil.getEndOfDay(calendar).getTimeInMillis();
        logger.debug("getDeviceHistoryDatas date->: ,start:" + dayStartMillis + "," + dayEndMillis);
        if (infoType == PublicDeviceActivity.HistoryInfoType.DEVICE_HISTORY) {
            //日志
            loadHistory(deviceId, dayStartMillis, dayEndMillis);
        }
    }


    //设备日志
    private void loadHistory(String deviceId, long dayStartMillis, final long dayEndMillis) {
        List<DeviceHistoryInfo> historyInfos = new ArrayList<>();
        List<String> historyPropertyNames = DeviceHistoryHelper.getHistoryPropertyNames(days);
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("").build();
        // The observer receives results on the main thread, and the refresh indicator stops there
        // once the query ends, with records, an error or a failure, even if the filter drops
        // every entry.
        historyManager.queryHistoryByDevice(deviceId, dayStartMillis, dayEndMillis, historyPropertyNames, true)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        DeviceHistoryPresenter.getView(DeviceHistoryPresenter.this).setRefreshing(false);
                    }
                })
                .subscribe(new BaseResultObserver<List<DeviceHistoryInfo>>(observerTag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> deviceHistoryInfos, String message) {
                        logger.debug("get device reading history success:");
                        List<DeviceHistoryInfo> filterHistoryInfos = new ArrayList<>();
                        //过滤
                        if (DeviceHistoryPresenter.getFilter(DeviceHistoryPresenter.this) == null) {
                            filterHistoryInfos.addAll(deviceHistoryInfos);
                        } else {
                            filterHistoryInfos = DeviceHistoryPresenter.getFilter(DeviceHistoryPresenter.this).filterHistoryInfos(deviceHistoryInfos);
                        }

                        logger.debug("<<<<<<<<<<onResult: success:" + filterHistoryInfos.size());
                        // DeviceHistoryInfo's own ordering decides the order; with no filter the
                        // sort works on a copy, so the received list keeps its order.
                        Collections.sort(filterHistoryInfos);
                        DeviceHistoryPresenter.getView(DeviceHistoryPresenter.this).onHistoryInfosLoaded(filterHistoryInfos, dayEndMillis);
                    }

                    @Override
                    public void onFailed(int resultCode, String msg) {
                        logger.debug("get device reading history failure:" + resultCode + ",message:" + msg);

                        // After logging, the base observer's own failure handling still runs.
                        super.onFailed(resultCode, msg);
                    }
                });

    }

    public static TagLogger getLogger() {
        return logger;
    }

    /**
     * These static accessors let the anonymous observer classes reach the presenter's filter and
     * view through DeviceHistoryPresenter.this.
     */
    public static HistoryFilter getFilter(DeviceHistoryPresenter presenter) {
        return presenter.filter;
    }

    public static HistoryView getView(DeviceHistoryPresenter presenter) {
        return presenter.view;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * onStart begins the polling cycle that drives poll, so setCalendar has to come first.
     */
    public void onStart(){
        startPolling();
    }

    public void onStop(){
        stopPolling();
    }
}
