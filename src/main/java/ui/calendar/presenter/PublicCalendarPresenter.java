/*
 * Loads a device's history records for a calendar screen and pushes them to a DeviceHistoryView.
 * getMonthData queries DeviceApi for a whole month on an I/O thread and delivers the results on
 * the main thread. The results go through filterByDeviceType and are stored in a two-level cache,
 * keyed first by "yyyy-MM" and then by "yyyy-MM-dd". getDayData serves one day from that cache and
 * asks the server for the day only while the cache holds no month. getStatusText picks a status
 * string per record from the device type, and the static accessors expose the view, the filter and
 * the cache to other classes.
 */
package ui.calendar.presenter;

import android.content.Context;

import app.speaker.AppResources;
import app.network.observer.ObserverTag;
import app.host.AppHost;
import app.log2.TagLogger;
import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.util.DeviceHistoryHelper;
import app.smarthome.util.TimeUtil;

import com.evrerel.universalapp.smarthome.base.StartStopListener;
import com.evrerel.universalapp.smarthome.control.publicdevice.calendar.view.DeviceHistoryView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PublicCalendarPresenter implements StartStopListener {
    /**
     * Both formatters are static, so every presenter shares them, and they use the default locale
     * and time zone; monthFormat builds the outer cache key and dayFormat the inner one.
     */
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Maps a month key to a map from day key to that day's records. Entries are added only by a
     * successful month query and are never removed here.
     */
    private Map<String, Map<String, List<DeviceHistoryInfo>>> cache;
    private Context context;
    private DeviceHistoryView view;

    private DeviceApi historyRepository;
    private String deviceId;
    private int resId;
    private String deviceType;
    private String hardwareId;
    private ControlModel controlModel;

    public PublicCalendarPresenter(Context context,
                                   DeviceHistoryView view,
                                   String deviceId,
                                   int resId,
                                   String deviceType,
                                   ControlModel controlModel,
                                   String hardwareId) {
        this.context = context;
        this.view = view;
        this.deviceId = deviceId;
        this.resId = resId;
        this.controlModel = controlModel;
        this.deviceType = deviceType;
        this.hardwareId = hardwareId;
        // Backs every history query made by getMonthData and getDayData.
        historyRepository = new DeviceManagerImpl(view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Requires a non-null list. For blood pressure and blood oxygen devices, records with equal
     * timestamps are folded into the first one seen by appending the later records' params to its
     * param list, which changes that input object. For example, timestamps 100, 100 and 50 give
     * two entries, and the 100 entry carries both records' params. Other device types pass through
     * unchanged, and the result is always sorted newest first.
     */
    private List<DeviceHistoryInfo> filterByDeviceType(List<DeviceHistoryInfo> list) {
        List<DeviceHistoryInfo> temp = new ArrayList<>();
        if ("TYPE_BLOODPRESS".equals(deviceType) || "TYPE_BLOODOXY".equals(deviceType)) {
            // merge records sharing the same timestamp into one entry
            Map<Long, DeviceHistoryInfo> collect = new HashMap<>();
            for (DeviceHistoryInfo deviceHistoryInfo : list) {
                if (!collect.containsKey(deviceHistoryInfo.getTimeStampMs())) {
                    collect.put(deviceHistoryInfo.getTimeStampMs(), deviceHistoryInfo);
                } else {
                    DeviceHistoryInfo info = collect.get(deviceHistoryInfo.getTimeStampMs());
                    info.getParams().addAll(deviceHistoryInfo.getParams());
                    collect.put(deviceHistoryInfo.getTimeStampMs(), info);
                }
            }

            // HashMap iteration order is unspecified, so the entries reach temp in no fixed order;
            // the sort below is what fixes the final order.
            for (Map.Entry<Long, DeviceHistoryInfo> deviceHistoryInfo : collect.entrySet()) {
                DeviceHistoryInfo info = deviceHistoryInfo.getValue();
                info.setParams(info.getParams());
                temp.add(info);
            }

        } else {
            temp.addAll(list);
        }
        // Comparing o2 to o1 puts larger, newer timestamps first. Long.compare avoids the overflow
        // that subtracting two longs could cause.
        Collections.sort(temp, new Comparator<DeviceHistoryInfo>() {
            @Override
            public int compare(DeviceHistoryInfo o1, DeviceHistoryInfo o2) {
                return Long.compare(o2.getTimeStampMs(), o1.getTimeStampMs());
            }
        });
        return temp;
    }

    /**
     * Creates the cache lazily, so any caller going through here sees a non-null map.
     */
    private Map<String, Map<String, List<DeviceHistoryInfo>>> ensureMonthCache() {
        if (cache == null) {
            cache = new HashMap<>();
        }
        return cache;
    }

    /**
     * Always returns null; results reach the view asynchronously. The range starts at the day the
     * calendar holds on entry and ends at the end of that month's last day. The passed calendar is
     * moved to the last day in place, so the caller sees that change.
     */
    public List<DeviceHistoryInfo> getMonthData(java.util.Calendar calendar) {
        TagLogger.getLogger("PublicCalendarPresenter").debug("getMonthData: start-->");
        long start = TimeUtil.getStartOfDay(calendar).getTimeInMillis();
        // Gives 28 to 31 depending on the month; for example, a leap-year February gives 29.
        int last = calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        calendar.set(java.util.Calendar.DAY_OF_MONTH, last);
        long end = TimeUtil.getEndOfDay(calendar).getTimeInMillis();
        List<DeviceHistoryInfo> result = new ArrayList<>();
        // The property names chosen by resId limit which history fields the query returns.
        List<String> names = DeviceHistoryHelper.getHistoryPropertyNames(resId);
        if (view != null) {
            view.showProgress("");
        }

        // Formatted after the move to the last day, which stays in the same month, so the key
        // matches the month that was asked for.
        String monthKey = monthFormat.format(calendar.getTime());

        Map<String, List<DeviceHistoryInfo>> cachedData = ensureMonthCache().get(monthKey);

        // An empty cached month counts as a miss, so a month with no records is queried again on
        // every call. On a hit, the day lists are joined in HashMap order, so the list sent to the
        // view is not sorted newest first, unlike on the fresh path.
        if (cachedData != null && cachedData.size() > 0) {
            List<DeviceHistoryInfo> cache = new ArrayList<>();
            for (Map.Entry<String, List<DeviceHistoryInfo>> entry : cachedData.entrySet()) {
                cache.addAll(entry.getValue());
            }
            if (view != null) {
                view.onHistoryInfosLoaded(cache);
                view.hideProgress();
            }
        } else {
            ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                    .setRetryText("")
                    .build();
            // Runs the query on the I/O scheduler and observes on the main thread, so the
            // callbacks below can touch the view.
            historyRepository
                    .queryHistoryByType(deviceId, start, end, names, true, hardwareId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResultObserver<List<DeviceHistoryInfo>>(tag) {
                        @Override
                        public void onSuccess(List<DeviceHistoryInfo> deviceHistoryInfos, String traceId) {
                            TagLogger.getLogger("PublicCalendarPresenter").debug("getMonthData onSuccess: ");

                            // Each record is bucketed by its day in the default time zone; a
                            // bucket keeps the newest-first order that filterByDeviceType
                            // produced.
                            List<DeviceHistoryInfo> collect = filterByDeviceType(deviceHistoryInfos);

                            Map<String, List<DeviceHistoryInfo>> cacheData = new HashMap<>();
                            for (DeviceHistoryInfo info : collect) {
                                java.util.Calendar calendar = java.util.Calendar.getInstance();
                                calendar.setTimeInMillis(info.getTimeStampMs());
                                String key = dayFormat.format(calendar.getTime());
                                if (cacheData.containsKey(key)) {
                                    cacheData.get(key).add(info);
                                } else {
                                    List<DeviceHistoryInfo> infos = new ArrayList<>();
                                    infos.add(info);
                                    cacheData.put(key, infos);
                                }
                            }

                            // Stored even when the month has no records, but the hit check above
                            // treats such a map as a miss.
                            ensureMonthCache().put(monthKey, cacheData);

                            if (view != null) {
                                view.onHistoryInfosLoaded(collect);
                                view.hideProgress();
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            // Nothing is cached on failure, so the next call for this month
                            // queries again. The view gets an empty list so it can clear its
                            // display.
                            super.onFailed(code, msg);
                            TagLogger.getLogger("PublicCalendarPresenter").debug("getMonthData onFailed: ");
                            if (view != null) {
                                view.onHistoryInfosLoaded(new ArrayList<DeviceHistoryInfo>());
                                view.hideProgress();
                            }
                        }
                    });
        }
        return null;
    }

    /**
     * Exposes the shared formatter so callers can build day keys that match the cache.
     */
    public static SimpleDateFormat getDayFormat() {
        return dayFormat;
    }

    /**
     * Always returns null. Cached records for the day are shown immediately, or an empty list when
     * there are none. The server is asked only while no month has been cached, and that day
     * query's result is never stored in the cache.
     */
    public List<DeviceHistoryInfo> getDayData(java.util.Calendar calendar) {
        TagLogger.getLogger("PublicCalendarPresenter").debug("getDayData: start-->");
        long start = TimeUtil.getStartOfDay(calendar).getTimeInMillis();
        long end = TimeUtil.getEndOfDay(calendar).getTimeInMillis();

        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("")
                .build();
        String monthKey = monthFormat.format(calendar.getTime());
        String dayKey = dayFormat.format(calendar.getTime());
        Map<String, List<DeviceHistoryInfo>> cachedData = ensureMonthCache().get(monthKey);

        List<DeviceHistoryInfo> cacheData = null;
        if (cachedData != null && cachedData.size() > 0) {
            cacheData = cachedData.get(dayKey);
        }
        if (cacheData == null) {
            cacheData = new ArrayList<>();;
        }
        // Sorts by DeviceHistoryInfo's natural order. A cached day list is sorted in place, so
        // this also reorders the list held in the cache.
        Collections.sort(cacheData);

        if (view != null) {
            view.onHistoryInfosUpdated(cacheData);
        }

        // query the server only while no month has been cached yet
        if (ensureMonthCache() != null && ensureMonthCache().size() == 0) {
            List<DeviceHistoryInfo> result = new ArrayList<>();
            List<String> names = DeviceHistoryHelper.getHistoryPropertyNames(resId);
            historyRepository
                    .queryHistoryByType(deviceId, start, end, names, true, hardwareId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResultObserver<List<DeviceHistoryInfo>>(tag) {
                        @Override
                        public void onSuccess(List<DeviceHistoryInfo> deviceHistoryInfos, String traceId) {
                            TagLogger.getLogger("PublicCalendarPresenter").debug("getDayData onSuccess: ");
                            if (view != null) {
                                view.hideProgress();
                                List<DeviceHistoryInfo> list = filterByDeviceType(deviceHistoryInfos);
                                // Applies the natural order after the newest-first sort from
                                // filterByDeviceType, so the final order follows
                                // DeviceHistoryInfo's own comparison.
                                Collections.sort(list);
                                view.onHistoryInfosUpdated(list);
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            super.onFailed(code, msg);
                            TagLogger.getLogger("PublicCalendarPresenter").debug("getDayData onFailed: ");
                            if (view != null) {
                                view.hideProgress();
                                view.onHistoryInfosUpdated(new ArrayList<DeviceHistoryInfo>());
                            }
                        }
                    });
        }
        return null;
    }

    /**
     * For blood pressure devices, a record without a blood oxygen param gets blood pressure text.
     * A record with that param gets blood oxygen text, unless the value is "0", in which case it
     * gets the normal text. Blood oxygen devices always get blood oxygen text, and every other
     * type gets the normal text. controlModel must be non-null for the two health types.
     */
    public String getStatusText(DeviceHistoryInfo record) {
        if ("TYPE_BLOODPRESS".equals(deviceType)) {
            String bloodOxygen = controlModel.getHealthDeviceControlParameter().getBloodOxygen();
            String resString;

            if (!record.getInfoParams().containsKey(bloodOxygen)) {
                resString = DeviceHistoryHelper.getBloodPressureScoreText(context, record, controlModel);
            } else {
                if (!record.getInfoParams().get(bloodOxygen).equals("0")) {
                    resString = DeviceHistoryHelper.getBloodOxygenScoreText(context, record, controlModel);
                } else {
                    resString = AppHost.getInstance().getContext().getString(AppResources.StringRes.hardware_public_calendar_normal);
                }
            }
            return resString;
        } else if ("TYPE_BLOODOXY".equals(deviceType)) {
            return DeviceHistoryHelper.getBloodOxygenScoreText(context, record, controlModel);
        }

        return AppHost.getInstance().getContext().getString(AppResources.StringRes.hardware_public_calendar_normal);
    }

    /**
     * Static accessors give other classes reach into the presenter's private state.
     */
    public static DeviceHistoryView getView(PublicCalendarPresenter presenter) {
        return presenter.view;
    }

    public static List filterRecords(PublicCalendarPresenter presenter, List list) {
        return presenter.filterByDeviceType(list);
    }

    /**
     * Returns the live map, creating it if needed, so changes made by a caller affect later
     * getMonthData and getDayData calls.
     */
    public static Map getMonthCache(PublicCalendarPresenter presenter) {
        return presenter.ensureMonthCache();
    }
}
