/*
 * Loads a health device's readings page by page, filters them by device type and groups them by
 * local day into one flat list of item wrappers, which it hands to the view together with a header
 * record. reloadData starts again from offset zero. For multi-user devices it first fetches the
 * newest reading to learn its index and then queries that index. loadMore appends the next page at
 * the current offset. Query results are observed on the main thread and every EventBus handler
 * runs on the main thread, so within this class listItems, addedTimes, offset and initialized are
 * changed there. Pushes received between onStart and onStop can append batches, switch the online
 * state, update the view or start a reload.
 */
package com.evrerel.universalapp.smarthome.control.devicehistory;

import android.text.TextUtils;

import app.speaker.AppResources;
import app.host.AppHost;
import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import c.n.b.s.h.device.Flags;
import c.n.b.s.h.device.HistoryBatch;
import c.n.b.s.h.device.ReportMarker;
import c.n.b.s.h.device.ResetToken;
import c.n.b.s.h.device.ResultCode2;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.util.DeviceHistoryHelper;
import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.smarthome.control.healthdevice.model.DeviceHistoryListItemWrapper;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.HealthDeviceControlParameter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceHistoryPresenterImpl implements DeviceHistoryPresenter {
    /**
     * Receives every list, header, progress, online and error update; the ReportMarker and
     * ResetToken handlers check it for null, the other handlers do not.
     */
    private DeviceHistoryView view;
    private String deviceId;
    private ControlModel controlModel;
    /**
     * Comes from the constructor's sensor flag; while it is true, neither buildItems nor the
     * offline handler adds the offline placeholder row.
     */
    private boolean showHeader;
    /**
     * When non-empty, loadMore pages through the indexed query using lastIndex instead of the
     * plain history query.
     */
    public ArrayList<String> filterValues = new ArrayList<>();

    private String deviceType;
    private int modelType;

    /**
     * Timestamp of the last HistoryBatch push; it stays zero until one arrives, and while it is
     * zero every matching data-change push triggers a reload.
     */
    private long lastPushTime;
    /**
     * Static, so one value is shared by all presenter instances; it is set to the newest record's
     * time on each reload success and on each batch push.
     */
    public static long latestTimeStamp = 0;

    /**
     * Rows handed to the view: an optional offline placeholder, one day row per local calendar day
     * and one row per record. Reloads clear it once new data arrives; loadMore and batch pushes
     * append to it.
     */
    public List<DeviceHistoryListItemWrapper> listItems = new ArrayList<>();

    /**
     * offset grows by pageSize after each successful page, so pages are requested at 0, 12, 24 and
     * so on; reloadData resets it to 0.
     */
    private int pageSize = 12;
    private int offset = 0;
    /**
     * Index for the indexed query; it stays empty until a multi-user reload reads it from the
     * newest reading, falling back to "0".
     */
    private String lastIndex = "";

    /**
     * Seeded by the constructor, then changed by the online, offline and Flags pushes;
     * isDeviceOnline ignores it for model types without an online status.
     */
    private boolean online = false;
    /**
     * False during a reload's first build, which lets buildItems add the offline placeholder and
     * refresh the header; loadMore sets it to true, so later pages only append.
     */
    private boolean initialized = false;

    /**
     * reloadData reads its multi-user flag to choose between the two-step indexed path and the
     * plain query.
     */
    private HealthDeviceControlParameter controlParameter;//控制协议


    //去重复使用
    private HashMap<Long, Long> addedTimes = new HashMap<>();

    /**
     * Set in the constructor to a DeviceManagerImpl; all three history queries go through it.
     */
    private DeviceApi historyRepository;

    private static final TagLogger logger = TagLogger.getLogger(DeviceHistoryPresenterImpl.class.getSimpleName());

    /**
     * controlModel must be non-null because its health control parameter is read here. sensor
     * becomes showHeader, isOnline seeds the online flag, and paging starts at offset 0.
     */
    public DeviceHistoryPresenterImpl(DeviceHistoryView view, String deviceId, int modelType, String deviceType, boolean sensor, ControlModel controlModel, boolean isOnline) {
        this.view = view;
        this.deviceId = deviceId;
        this.modelType = modelType;
        this.deviceType = deviceType;
        online = isOnline;
        this.showHeader = sensor;
        this.controlModel = controlModel;
        DeviceManagerImpl deviceManager = new DeviceManagerImpl(null);
        historyRepository = deviceManager;
        offset = 0;
        controlParameter = controlModel.getHealthDeviceControlParameter();
    }

    /**
     * Resolves a string resource through the application context held by AppHost.
     */
    public String getString(int id) {
        return AppHost.getInstance().getContext().getString(id);
    }

    /**
     * Model types flagged as having no online status always count as online, so buildItems never
     * adds the offline placeholder for them.
     */
    @Override
    public boolean isDeviceOnline() {
        //设备是没有在线状态的
        if (SmartHomeDeviceUtil.isNoOnlineStatusDevice(modelType)) {
            return true;
        }
        return online;
    }

    @Override
    public String getOnlineStatusText() {
        // Returns an empty string for model types without an online status; otherwise it returns
        // the hardware_online resource whatever the online field holds.
        if (SmartHomeDeviceUtil.isNoOnlineStatusDevice(modelType)) {
            return "";
        }
        return getString(AppResources.StringRes.hardware_online);
    }

    //历史数据加载回调
    public interface HistoryLoadCallback {
        /**
         * In this class it is called only with a non-empty list; the second argument receives the
         * msg string from BaseResultObserver.
         */
        void onSuccess(List<DeviceHistoryInfo> list, String lastIndex);

        /**
         * Called when a query returns a null or empty list; loadLatestIndex also calls it on a
         * network failure.
         */
        void onFailure(String msg);
    }

    //加载设备历史数据
    private void loadHistory(String deviceId, int pageSize, int offset, final HistoryLoadCallback callback) {
        // The query window runs from a fixed start, built with the deprecated year-offset Date
        // constructor in local time, up to the current time.
        long startTime = new Date(117, 0, 1).getTime();
        long endTime = new Date().getTime();
        // The requested property names come from the helper, keyed by modelType.
        List<String> propertyNames = DeviceHistoryHelper.getHistoryPropertyNames(modelType);
        boolean isDesc = true;
        String dataType = "readings";
        String sortKey = "timeStampMs";
        String order = "desc";
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("").build();
        // Results move to the main thread before the identity map and the observer, so the
        // callbacks can touch the view and list state directly.
        historyRepository.queryHistoryFiltered(deviceId, startTime, endTime, propertyNames,
                isDesc, dataType, sortKey, order, pageSize, offset)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<DeviceHistoryInfo>, List<DeviceHistoryInfo>>() {
                    @Override
                    public List<DeviceHistoryInfo> apply(List<DeviceHistoryInfo> deviceHistoryInfos) throws Exception {
                        return deviceHistoryInfos;
                    }
                })
                .subscribe(new BaseResultObserver<List<DeviceHistoryInfo>>(1, observerTag) {

                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> deviceHistoryInfos, String msg) {
                        // 结果逻辑处理
                        TagLogger.getLogger("healthDevicehistory").debug("get device reading history success ：（无index）");
                        // A null or empty page is reported as onFailure, so onSuccess always gets
                        // at least one record.
                        if (callback != null) {
                            if (deviceHistoryInfos != null && deviceHistoryInfos.size() >= 1) {
                                callback.onSuccess(deviceHistoryInfos, msg);
                            } else {
                                callback.onFailure(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Only the base observer's handling runs here.
                        super.onFailed(code, msg);
                    }
                });
    }

    //加载最新的索引
    private void loadLatestIndex(String deviceId, final HistoryLoadCallback callback) {
        // Same window and ordering as loadHistory, but a page of one at offset 0, so the single
        // result is the newest reading.
        long startTime = new Date(117, 0, 1).getTime();
        long endTime = new Date().getTime();
        List<String> propertyNames = DeviceHistoryHelper.getHistoryPropertyNames(modelType);
        boolean isDesc = true;
        String dataType = "readings";
        String sortKey = "timeStampMs";
        String order = "desc";
        int pageSize = 1;
        int offset = 0;
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("").build();
        historyRepository.queryHistoryFiltered(deviceId, startTime, endTime, propertyNames,
                isDesc, dataType, sortKey, order, pageSize, offset)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<DeviceHistoryInfo>, List<DeviceHistoryInfo>>() {
                    @Override
                    public List<DeviceHistoryInfo> apply(List<DeviceHistoryInfo> deviceHistoryInfos) throws Exception {
                        return deviceHistoryInfos;
                    }
                })
                .subscribe(new BaseResultObserver<List<DeviceHistoryInfo>>(1, observerTag) {

                    // callback is used without a null check, so callers must pass one; an empty
                    // result and a network failure both end in onFailure.
                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> deviceHistoryInfos, String msg) {
                        // 结果逻辑处理
                        if (deviceHistoryInfos != null && deviceHistoryInfos.size() >= 1) {
                            callback.onSuccess(deviceHistoryInfos, msg);
                        } else {
                            //数据为空
                            callback.onFailure(msg);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        callback.onFailure(msg);
                    }
                });
    }

    //按索引加载历史数据
    private void loadHistoryByType(String deviceId, String type, int pageSize, int offset, final HistoryLoadCallback callback) {
        // Same window and ordering as loadHistory, but through the detailed query with an extra
        // type argument, which every caller here fills with lastIndex.
        long startTime = new Date(117, 0, 1).getTime();
        long endTime = new Date().getTime();
        List<String> propertyNames = DeviceHistoryHelper.getHistoryPropertyNames(modelType);
        boolean isDesc = true;
        String dataType = "readings";
        String sortKey = "timeStampMs";
        String order = "desc";
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("").build();
        historyRepository.queryHistoryDetailed(deviceId, startTime, endTime, propertyNames,
                isDesc, type, dataType, sortKey, order, pageSize, offset)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<DeviceHistoryInfo>, List<DeviceHistoryInfo>>() {
                    @Override
                    public List<DeviceHistoryInfo> apply(List<DeviceHistoryInfo> deviceHistoryInfos) throws Exception {
                        return deviceHistoryInfos;
                    }
                })
                .subscribe(new BaseResultObserver<List<DeviceHistoryInfo>>(1, observerTag) {

                    @Override
                    public void onSuccess(List<DeviceHistoryInfo> deviceHistoryInfos, String msg) {
                        // 结果逻辑处理
                        if (callback != null) {
                            // Like loadHistory, a null or empty page goes to onFailure and a
                            // non-empty one to onSuccess.
                            if (deviceHistoryInfos != null && deviceHistoryInfos.size() >= 1) {
                                callback.onSuccess(deviceHistoryInfos, msg);
                            } else {
                                callback.onFailure(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                    }
                });
    }

    @Override
    public void loadMore() {
        // Marks the presenter initialized before querying, so the page is appended without the
        // placeholder or a header refresh; the callbacks read the field when the response arrives.
        if (!initialized) {
            initialized = true;
        }
        // A non-empty filterValues selects the indexed query with the current lastIndex; otherwise
        // the plain history query is used.
        if (filterValues.size() > 0) {
            loadHistoryByType(deviceId, lastIndex, pageSize, offset, new HistoryLoadCallback() {
                @Override
                public void onSuccess(List<DeviceHistoryInfo> list, String msg) {
                    if (list != null) {
                        // offset advances only after a page arrives. An empty page lands in
                        // onFailure, which does nothing, so after pages at 0 and 12 succeed,
                        // offset is 24 and stays 24 until that page returns data.
                        offset += pageSize;
                        // Records are filtered before grouping; listItems is not cleared, so the
                        // new rows follow the existing ones.
                        buildItems(filterValidRecords(list), initialized);
                    }
                }

                @Override
                public void onFailure(String msg) {
                }
            });
        } else {
            loadHistory(deviceId, pageSize, offset, new HistoryLoadCallback() {
                @Override
                public void onSuccess(List<DeviceHistoryInfo> list, String msg) {
                    if (list != null) {
                        offset += pageSize;
                        buildItems(filterValidRecords(list), initialized);
                    }
                }

                @Override
                public void onFailure(String msg) {
                }
            });
        }
    }

    /**
     * Returns the index read by the last multi-user reload, or the empty string before any such
     * reload.
     */
    @Override
    public String getLastIndex() {
        return lastIndex;
    }

    //构建items
    //列表展示的数据
    public void buildItems(List<DeviceHistoryInfo> result, boolean initialized) {
        TagLogger.getLogger("healthDevice:").debug("generateDeviceHistoryRecyData:" + deviceType);
        // Default header wrapper, sent to updateHeader on a first build when no record is chosen
        // as the header.
        DeviceHistoryListItemWrapper listItemWrapper = new DeviceHistoryListItemWrapper("", 1);
        // The placeholder is added only on a first build, only when there is no sensor header, and
        // only when the device does not count as online.
        if (!showHeader && !isDeviceOnline() && !initialized) {
            listItems.add(new DeviceHistoryListItemWrapper("", 0));
        }
        if (result != null) {
            // Same-timestamp records are merged for blood pressure and oxygen devices and the list
            // is sorted newest first, so on a first build the header record is the newest one.
            result = mergeByTimestamp(result);
            // Ensures that only the first record of this call becomes the header.
            boolean initListItem = false;
            for (int i = 0; i < result.size(); i++) {
                DeviceHistoryInfo deviceHistoryInfo = result.get(i);
                // Each record's time is moved to 23:59:59.999 of its local day, which gives one
                // key per calendar day; readings at 08:10 and 21:30 on the same day share one key.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(deviceHistoryInfo.getTimeStampMs());

                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                long millis = calendar.getTimeInMillis();
                //去重复时间
                if (!addedTimes.containsKey(millis)) {
                    // addedTimes keeps its keys across loadMore pages and batch pushes, so a day
                    // row is added once per day until a reload clears the map. Because records are
                    // newest first, the day row lands just before that day's first record row.
                    addedTimes.put(millis, millis);
                    listItems.add(new DeviceHistoryListItemWrapper(millis, 2));
                }
                // 体重列表项
                if ("TYPE_WEIGHT_MACHINE".equals(deviceType)) {
                    // Each device type maps to its own item code; device types not listed here get
                    // day rows but no record rows.
                    listItems.add(new DeviceHistoryListItemWrapper(deviceHistoryInfo, 3));
                    if (!initialized && !initListItem) {
                        listItemWrapper = new DeviceHistoryListItemWrapper(deviceHistoryInfo, 3);
                        initListItem = true;
                    }
                } else if ("TYPE_WEIGHT_BODY_FAT_MACHINE".equals(deviceType)) { // 体脂秤列表项
                    listItems.add(new DeviceHistoryListItemWrapper(deviceHistoryInfo, 6));
                    if (!initialized && !initListItem) {
                        listItemWrapper = new DeviceHistoryListItemWrapper(deviceHistoryInfo, 6);
                        initListItem = true;
                    }
                } else if ("TYPE_BLOODPRESS".equals(deviceType)) {
                    //处理血压项
                    String bloodOxygenKey = DeviceHistoryHelper.getBloodOxygenKey(controlModel);
                    // Blood pressure readings with a non-zero blood oxygen value use item code 5,
                    // the same code as blood-oxygen devices; the others use code 4.
                    if (deviceHistoryInfo.getInfoParams().containsKey(bloodOxygenKey)
                            && !deviceHistoryInfo.getInfoParams().get(bloodOxygenKey).equals("0")) {
                        listItems.add(new DeviceHistoryListItemWrapper(deviceHistoryInfo, 5));
                        if (!initialized && !initListItem) {
                            listItemWrapper = new DeviceHistoryListItemWrapper(deviceHistoryInfo, 5);
                            initListItem = true;
                        }
                    } else {
                        listItems.add(new DeviceHistoryListItemWrapper(deviceHistoryInfo, 4));
                        if (!initialized && !initListItem) {
                            listItemWrapper = new DeviceHistoryListItemWrapper(deviceHistoryInfo, 4);
                            initListItem = true;
                        }
                    }

                } else if ("TYPE_BLOODOXY".equals(deviceType)) {//血氧类型
                    listItems.add(new DeviceHistoryListItemWrapper(deviceHistoryInfo, 5));
                    if (!initialized && !initListItem) {
                        listItemWrapper = new DeviceHistoryListItemWrapper(deviceHistoryInfo, 5);
                        initListItem = true;
                    }
                } else if ("TYPE_BLOOD_GLUCOSE".equals(deviceType)) {
                    listItems.add(new DeviceHistoryListItemWrapper(deviceHistoryInfo, 7));
                    if (!initialized && !initListItem) {
                        listItemWrapper = new DeviceHistoryListItemWrapper(deviceHistoryInfo, 7);
                        initListItem = true;
                    }
                }

            }
        }
        // Both branches show the list; only a first build also refreshes the header with the
        // chosen wrapper and the current lastIndex.
        if (initialized) {
            view.showItems(listItems);
        } else {
            view.showItems(listItems);
            //刷新Header
            view.updateHeader(listItemWrapper, lastIndex);
            TagLogger.getLogger("healthDevice:").debug("头部更新");
        }
    }

    //刷新
    @Override
    public void reloadData() {
        // Resetting offset and initialized first makes the next build a first build, which can add
        // the placeholder and refresh the header.
        offset = 0;
        initialized = false;
        //当前设备是单人多账户设备  (需要获取最新的索引进行查询)
        if (controlParameter.isMultiUser()) {
            // Multi-user devices need two calls in order: the newest reading supplies the index,
            // and then the first page for that index is queried.
            loadLatestIndex(deviceId, new HistoryLoadCallback() {
                @Override
                public void onSuccess(List<DeviceHistoryInfo> list, String msg) {
                    // The list has at least one element here, because loadLatestIndex calls
                    // onSuccess only for a non-empty result.
                    DeviceHistoryInfo deviceHistoryInfo = list.get(0);
                    // A missing or empty index param becomes "0" before it reaches the view and
                    // the indexed query.
                    lastIndex = deviceHistoryInfo.getInfoParams().get("index");
                    if (TextUtils.isEmpty(lastIndex)) {
                        lastIndex = "0";
                    }
                    view.setLastIndex(lastIndex);
                    //加载索引
                    loadHistoryByType(deviceId, lastIndex, pageSize, offset, new HistoryLoadCallback() {
                        @Override
                        public void onSuccess(List<DeviceHistoryInfo> list, String msg) {
                            if (list != null) {
                                // latestTimeStamp comes from the raw first element, the newest
                                // because results are descending. listItems and addedTimes are
                                // cleared only when new data arrives, so the old rows stay shown
                                // until then.
                                updateLatestTimeStamp(list);
                                listItems.clear();
                                addedTimes.clear();
                                offset += pageSize;
                                //过滤非法数据 生成ui数据List
                                buildItems(filterValidRecords(list), initialized);
                            }
                        }

                        // When a call yields no data, buildItems runs with null: it may add the
                        // placeholder, then shows the list as it stands and sends the default
                        // header wrapper.
                        @Override
                        public void onFailure(String msg) {
                            //数据无
                            buildItems(null, initialized);
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    //数据无
                    buildItems(null, initialized);
                }
            });
        } else {
            // Single-user path: one plain history query at offset 0, whose result is handled like
            // the indexed result above.
            loadHistory(deviceId, pageSize, offset, new HistoryLoadCallback() {
                @Override
                public void onSuccess(List<DeviceHistoryInfo> list, String msg) {
                    if (list != null) {
                        updateLatestTimeStamp(list);
                        listItems.clear();
                        addedTimes.clear();
                        offset += pageSize;
                        buildItems(filterValidRecords(list), initialized);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    //数据无
                    buildItems(null, initialized);
                }
            });
        }
    }

    //去除非法数据
    public List<DeviceHistoryInfo> filterValidRecords(List<DeviceHistoryInfo> result) {
        // Builds a new list of the records whose key readings are set; device types not matched
        // below get an empty list.
        List<DeviceHistoryInfo> finalResult = new ArrayList<>();
        if ("TYPE_WEIGHT_MACHINE".equals(deviceType)
                || "TYPE_WEIGHT_BODY_FAT_MACHINE".equals(deviceType)) {
            // Weight and body-fat records need a weight value that is not null, not empty and not
            // "0".
            String weight = DeviceHistoryHelper.getWeightKey(controlModel);
            for (DeviceHistoryInfo deviceHistoryInfo : result) {
                if (!TextUtils.isEmpty(deviceHistoryInfo.getInfoParams().get(weight))
                        && !"".equals(deviceHistoryInfo.getInfoParams().get(weight))
                        && !"0".equals(deviceHistoryInfo.getInfoParams().get(weight))) {
                    finalResult.add(deviceHistoryInfo);
                }
            }
        } else if ("TYPE_BLOODPRESS".equals(deviceType)) {
            // A blood pressure record is kept if any one of low, high, blood oxygen or heart rate
            // is present and not "0"; low "0" with heart rate "72" is kept.
            String bpla = DeviceHistoryHelper.getBloodPressureLowKey(controlModel);
            String bph = DeviceHistoryHelper.getBloodPressureHighKey(controlModel);
            String bo = DeviceHistoryHelper.getBloodOxygenKey(controlModel);
            String heartbeat = DeviceHistoryHelper.getHeartRateKey(controlModel);
            for (DeviceHistoryInfo deviceHistoryInfo : result) {
                if ((deviceHistoryInfo.getInfoParams().containsKey(bpla) && !deviceHistoryInfo.getInfoParams().get(bpla).equals("0"))
                        || (deviceHistoryInfo.getInfoParams().containsKey(bph) && !deviceHistoryInfo.getInfoParams().get(bph).equals("0"))
                        || (deviceHistoryInfo.getInfoParams().containsKey(bo) && !deviceHistoryInfo.getInfoParams().get(bo).equals("0"))
                        || (deviceHistoryInfo.getInfoParams().containsKey(heartbeat) && !deviceHistoryInfo.getInfoParams().get(heartbeat).equals("0"))) {
                    finalResult.add(deviceHistoryInfo);
                }
            }
        } else if ("TYPE_BLOODOXY".equals(deviceType)) {
            // A blood oxygen record is kept if either the oxygen or the heart rate value is
            // non-empty and not "0".
            String bo = DeviceHistoryHelper.getBloodOxygenKey(controlModel);
            String heartbeat = DeviceHistoryHelper.getHeartRateKey(controlModel);
            for (DeviceHistoryInfo deviceHistoryInfo : result) {
                if ((!TextUtils.isEmpty(deviceHistoryInfo.getInfoParams().get(bo))
                        && !deviceHistoryInfo.getInfoParams().get(bo).equals("")
                        && !deviceHistoryInfo.getInfoParams().get(bo).equals("0"))
                        || (!TextUtils.isEmpty(deviceHistoryInfo.getInfoParams().get(heartbeat))
                        && !deviceHistoryInfo.getInfoParams().get(heartbeat).equals("")
                        && !deviceHistoryInfo.getInfoParams().get(heartbeat).equals("0"))) {
                    finalResult.add(deviceHistoryInfo);
                }
            }
        } else if ("TYPE_BLOOD_GLUCOSE".equals(deviceType)) {//血糖仪的过滤逻辑
            // Glucose records only need a non-empty value, so a "0" reading is kept.
            String bloodGlucoseKey = DeviceHistoryHelper.getBloodGlucoseKey(controlModel);//血糖key
            for (DeviceHistoryInfo info : result) {
                if (!TextUtils.isEmpty(info.getInfoParams().get(bloodGlucoseKey))) {
                    finalResult.add(info);
                }
            }
        }
        return finalResult;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HistoryBatch event) {
        // A pushed batch is sorted newest first in place and then built with initialized false, so
        // the placeholder check and the header refresh run. It skips filterValidRecords and
        // appends to listItems without clearing it.
        if (event != null && event.infos != null && event.infos.size() > 0) {
            // The data-change handler compares against this value to skip reloads that follow soon
            // after a batch.
            lastPushTime = event.timestamp;
            Collections.sort(event.infos, new Comparator<DeviceHistoryInfo>() {
                @Override
                public int compare(DeviceHistoryInfo o1, DeviceHistoryInfo o2) {
                    return Long.compare(o2.getTimeStampMs(), o1.getTimeStampMs());
                }
            });
            //记录时间
            latestTimeStamp = event.infos.get(0).getTimeStampMs();
            //渲染到界面上
            buildItems(event.infos, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReportMarker reportMark) {
        // Only asks the view to refresh; no data is reloaded here.
        if (view != null) {
            //刷新界面
            view.onDataChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetToken resetToken) {
        // The empty state is shown without changing listItems, offset or lastIndex.
        if (view != null) {
            view.showEmptyState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultCode2 devicePushEvent) {
        view.showProgress(devicePushEvent.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Flags devicePushEvent) {
        // The pushed enabled flag also becomes the online state; the control error is shown only
        // when locked, not visible and not enabled all hold at once.
        online = devicePushEvent.enabled;
        view.updateControlState(devicePushEvent.enabled, devicePushEvent);
        if (devicePushEvent.locked && !devicePushEvent.visible && !devicePushEvent.enabled) {
            view.showControlError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceDataChangePushEvent devicePushEvent) {
        TagLogger.getLogger("DeviceDataChangePushEvent:").debug(devicePushEvent.toString());
        boolean reportTime = false;
        // While lastPushTime is 0, reportTime stays false and a push for this device always
        // reloads.
        if (lastPushTime > 0) {
            long now = Calendar.getInstance().getTimeInMillis();
            // Compared against the current time in milliseconds: with lastPushTime 50000 and now
            // 53000, the gap of 3000 is at most 10000, so the reload is skipped; with now 65000
            // the gap is 15000 and it reloads.
            if (now - lastPushTime <= 10000) {
                reportTime = true;
            } else {
                reportTime = false;
            }
        }
        if (devicePushEvent.getDeviceId().equals(deviceId) && !reportTime) {//不在可控时间之内,才刷新数据
            reloadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOfflinePushEvent event) {
        TagLogger.getLogger("DeviceOfflinePushEvent:").debug(event.toString());
        // Acts only on a change from online to offline for this device; the placeholder is added
        // only without a sensor header and only when the list holds no wrapper equal to it.
        if (event.getDeviceId().equals(deviceId)
                && online) {
            online = false;
            view.setOnlineState(false);
            if (!showHeader && !listItems.contains(new DeviceHistoryListItemWrapper("", 0))) {
                listItems.add(new DeviceHistoryListItemWrapper("", 0));
                view.showItems(listItems);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlinePushEvent event) {
        TagLogger.getLogger("DeviceOnlinePushEvent:").debug(event.toString());
        // The reverse of the offline handler: on a change to online, one wrapper equal to the
        // placeholder is removed and the list is shown again.
        if (event.getDeviceId().equals(deviceId)
                && !online) {
            online = true;
            view.setOnlineState(true);
            if (listItems.contains(new DeviceHistoryListItemWrapper("", 0))) {
                listItems.remove(new DeviceHistoryListItemWrapper("", 0));
                view.showItems(listItems);
            }
        }
    }

    private List<DeviceHistoryInfo> mergeByTimestamp(List<DeviceHistoryInfo> deviceHistoryInfos) {
        List<DeviceHistoryInfo> deviceHistoryInfoList = new ArrayList<>();
        // For blood pressure and oxygen devices, records that share a timestamp are merged by
        // adding the later record's params to the first one kept; two records at time 1000 with
        // one param each become one record with two.
        if ("TYPE_BLOODPRESS".equals(deviceType)
                || "TYPE_BLOODOXY".equals(deviceType)) {
            HashMap<Long, DeviceHistoryInfo> deviceHistoryInfoMap = new HashMap<>();
            for (DeviceHistoryInfo deviceHistoryInfo : deviceHistoryInfos) {
                TagLogger.getLogger("transformBloodPressDataByTime start").debug("time:" + deviceHistoryInfo.getTimeStampMs() + ", " + deviceHistoryInfo.getParams().size() + ", deviceHistoryInfos.size():" + deviceHistoryInfos.size());
                if (deviceHistoryInfoMap.containsKey(deviceHistoryInfo.getTimeStampMs())) {
                    DeviceHistoryInfo mergedInfo = deviceHistoryInfoMap.get(deviceHistoryInfo.getTimeStampMs());
                    mergedInfo.getParams().addAll(deviceHistoryInfo.getParams());
                    deviceHistoryInfoMap.put(deviceHistoryInfo.getTimeStampMs(), mergedInfo);
                    TagLogger.getLogger("transformBloodPressDataByTime").debug("time:" + deviceHistoryInfo.getTimeStampMs() + ", " + mergedInfo.getParams().size());
                } else {
                    deviceHistoryInfoMap.put(deviceHistoryInfo.getTimeStampMs(), deviceHistoryInfo);
                    TagLogger.getLogger("transformBloodPressDataByTime !").debug("time:" + deviceHistoryInfo.getTimeStampMs() + ", " + deviceHistoryInfo.getParams().size());
                }
            }
            // HashMap iteration order is arbitrary, which is why the merged list is sorted
            // afterwards.
            Iterator<Map.Entry<Long, DeviceHistoryInfo>> entryIterator = deviceHistoryInfoMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                DeviceHistoryInfo value = entryIterator.next().getValue();
                value.setParams(value.getParams());
                deviceHistoryInfoList.add(value);
            }
        } else {
            deviceHistoryInfoList.addAll(deviceHistoryInfos);
        }

        // Every result, merged or only copied, is sorted newest first by timeStampMs.
        Collections.sort(deviceHistoryInfoList, new Comparator<DeviceHistoryInfo>() {
            @Override
            public int compare(DeviceHistoryInfo o1, DeviceHistoryInfo o2) {
                return Long.compare(o2.getTimeStampMs(), o1.getTimeStampMs());
            }
        });
        return deviceHistoryInfoList;
    }

    private void updateLatestTimeStamp(List<DeviceHistoryInfo> result) {
        // Treats the first element as the newest, which holds because query results are
        // descending; null or empty input leaves the value unchanged.
        if (result != null && result.size() > 0) {
            latestTimeStamp = result.get(0).getTimeStampMs();
        }
    }

    @Override
    public void onStart() {
        // Guarded because EventBus throws when an already registered subscriber registers again;
        // the @Subscribe handlers receive events only between onStart and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
