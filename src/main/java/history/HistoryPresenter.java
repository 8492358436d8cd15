/*
 * Fetches a device's history for the last day or the last 30 days and publishes each successful
 * result on the default EventBus. Each load builds a RequestTag through the shared
 * HistoryDataSource and runs the query through DeviceManagerImpl. It then wraps the returned list,
 * a fixed status and that tag in a HistoryInfoLoader event, so subscribers can tell which request
 * a result belongs to.
 */
package history;

import app.event2.BaseResultObserver;
import app.network.observer.ObserverTag;
import app.smarthome.control3.DeviceManagerImpl;
import net.landevex.RequestTag;
import net.landevex.ResultStatus;
import sample.HistoryDataSource;
import ui.history.HistoryInfoLoader;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.callback.SensorCallback;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.service.SensorRequestService;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryPresenter implements SensorCallback {
    private DeviceApi service;
    private BaseView view;
    /**
     * The shared singleton, used here only to build request tags.
     */
    private SensorRequestService dataSource = HistoryDataSource.getInstance();

    public HistoryPresenter(BaseView view) {
        this.view = view;
        service = new DeviceManagerImpl(view);
    }

    @Override
    public void loadDayHistory(String deviceId) {
        //计算起始获取位置。获取最近一天的数据
        Calendar calendar = Calendar.getInstance();
        // End is now, and begin is exactly one day earlier.
        long end = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        long begin = calendar.getTimeInMillis();
        // The tag carries the same range and interval 15 as the query below; changing one without
        // the other makes events misdescribe their data.
        final RequestTag request = dataSource.createRequest(deviceId, begin, end, null, 15);

        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("").build();

        service.queryHistoryPage(deviceId, begin, end, 15)
                .subscribe(new BaseResultObserver<List<DeviceHistoryInfo>>(tag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> body, String desc) {
                        // Every success posts the same fixed status; failures post nothing here
                        // and are left to BaseResultObserver.
                        ResultStatus status = new ResultStatus("1000000", "");
                        EventBus.getDefault().post(new HistoryInfoLoader(body, status, request));
                    }
                });
    }

    @Override
    public void loadMonthHistory(String deviceId) {
        Calendar calendar = Calendar.getInstance();
        long end = calendar.getTimeInMillis();

        calendar.add(Calendar.DAY_OF_YEAR, -30);
        long begin = calendar.getTimeInMillis();

        final RequestTag request = dataSource.createRequest(deviceId, begin, end, null, 1440);

        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("").build();

        // Unlike loadDayHistory, the query is subscribed on the io scheduler, so onSuccess and the
        // post may run off the main thread.
        service.queryHistoryPage(deviceId, begin, end, 1440)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<List<DeviceHistoryInfo>>(tag) {
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> body, String desc) {
                        ResultStatus status = new ResultStatus("1000000", "");
                        EventBus.getDefault().post(new HistoryInfoLoader(body, status, request));
                    }
                });
    }
}
