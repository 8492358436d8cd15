/*
 * Drives a smart door lock screen: it builds a lock config from the device type and control model,
 * and answers the view's queries from that config and from the device's parameter map. After
 * loadHistory, a single-thread scheduler refreshes the device over HTTP every five seconds, swaps
 * in the fresh SmartHomeDevice, refreshes the activity and reloads the lock user list. reloadData
 * stops that polling. Most getters read the shared device field, which the polling callback
 * replaces on the main thread. Status text is assembled from config keys matched against parameter
 * values.
 */
package app.smarthome.control2;

import android.text.TextUtils;

import app.R;
import app.host.AppHost;
import app.log2.ThreadUtil;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceManagerImpl;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.SharedPrefsCache;
import app.smarthome.util.TimeUtil;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockStatus;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockStatusValue;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockControlView;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockControlModelBuilder;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockHistoryLoader;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 智能门锁控制
 */
public abstract class LockControlPresenter implements LockControlView {
    public String deviceId;
    public int deviceTypeId;
    public LockControlActivity activity;
    public SmartHomeDevice device;
    public LockControlConfig lockConfig;
    public LockHistoryLoader lockHelper;
    /**
     * Copied from the cached device at construction and stamped onto every polled device, so a
     * refreshed device keeps the proxy id of the first one.
     */
    private String proxyId;
    /**
     * Filled in place by polling and serialized for the user management entry; it stays null if
     * the constructor returned early.
     */
    private List<LockUser> lockUsers;
    private DeviceApi httpManager;
    private boolean isLoading;
    /**
     * The scheduler and pollingTask are created together in startPolling and cleared together in
     * stopPolling, so both are null whenever polling is off.
     */
    private ScheduledExecutorService scheduler;
    private ScheduledFuture pollingTask;

    /**
     * lockConfig is always built, but activity, device, proxyId, lockHelper and lockUsers are set
     * only when an activity is given and the device is found in the cache; otherwise they stay
     * null.
     */
    public LockControlPresenter(int deviceTypeId, String deviceId, LockControlActivity activity, ControlModel controlModel) {
        this.deviceTypeId = deviceTypeId;
        this.deviceId = deviceId;
        lockConfig = LockControlModelBuilder.buildConfig(deviceTypeId, controlModel);
        isLoading = false;
        if (activity == null) {
            return;
        }
        this.activity = activity;
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (device == null) {
            return;
        }
        proxyId = device.getProxyId();
        lockHelper = new LockHistoryLoader(activity, deviceId, deviceTypeId, lockConfig);
        this.lockUsers = new ArrayList<>();
    }

    private void startPolling() {
        // Calling this again while polling is running does nothing, so repeated loadHistory calls
        // never stack schedulers.
        if (pollingTask == null && scheduler == null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Each tick runs on the scheduler thread and builds a fresh tag whose retry
                    // text names this device's parameters path.
                    final ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
                    // The request runs on the io scheduler and the result is delivered on the main
                    // thread, so the device swap and refreshState happen on the UI thread.
                    getHttpManager().getDevices(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<List<SmartHomeDevice>>(1, tag) {
                        @Override
                        public void onSuccess(List<SmartHomeDevice> devices, String msg) {
                            // An empty result leaves the current device untouched.
                            if (devices.size() > 0) {
                                device = devices.get(0);
                                // The fetched device takes its connection flag from the cached
                                // copy, or is treated as connected when the cache has none.
                                SmartHomeDevice cachedDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
                                if (cachedDevice != null) {
                                    device.setConnected(cachedDevice.isConnected());
                                } else {
                                    device.setConnected(true);
                                }
                                device.setDeviceTypeId(deviceTypeId);
                                device.setProxyId(getProxyId(LockControlPresenter.this));
                                activity.refreshState();
                                if (device.getParametersMap().containsKey("wulian.users")) {
                                    Parameter parameter = device.getParametersMap().get("wulian.users");
                                    String jsonStr = parameter.getValue();
                                    // Parsing happens before clear, so a malformed value throws
                                    // before the list is touched and the previous users are kept;
                                    // an empty value also leaves the list unchanged.
                                    try {
                                        if (!TextUtils.isEmpty(jsonStr)) {
                                            List<LockUser> users = JSON.parseArray(jsonStr, LockUser.class);
                                            // The list is cleared and refilled rather than
                                            // replaced, so anyone holding the list from
                                            // getLockUsers sees the new users.
                                            getLockUsers(LockControlPresenter.this).clear();
                                            getLockUsers(LockControlPresenter.this).addAll(users);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                    // History is requested on every tick from the scheduler thread, right after
                    // the device request is issued and without waiting for its response.
                    lockHelper.fetchHistory(activity, 1, 3, 918840614000L, 7230274214000L, 1);
                }
            };
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // With an initial delay of 0 the first refresh runs at once, and each later run starts
            // 5 seconds after the previous one ends.
            pollingTask = scheduler.scheduleWithFixedDelay(runnable, 0L, 5L, TimeUnit.SECONDS);
        }
    }

    /**
     * Picks the shortest form that is still clear: a timestamp from today gives "HH:mm" such as
     * "09:30", one from earlier this year gives "MM-dd" such as "03-14", and anything older gives
     * "yyyy-MM-dd". It uses the default time zone.
     */
    private String formatTime(long ms) {
        long now = System.currentTimeMillis();
        if (TimeUtil.isSameDay(now, ms))
            return new SimpleDateFormat("HH:mm").format(new Date(ms));
        if (TimeUtil.isSameYear(now, ms))
            return new SimpleDateFormat("MM-dd").format(new Date(ms));
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    public static String getProxyId(LockControlPresenter presenter) {
        return presenter.proxyId;
    }

    /**
     * Returns the live list itself as a raw List, so callers mutate the presenter's state
     * directly.
     */
    public static List getLockUsers(LockControlPresenter presenter) {
        return presenter.lockUsers;
    }

    private void stopPolling() {
        // Does nothing unless both the scheduler and the task exist.
        if (pollingTask == null || scheduler == null) {
            return;
        }
        // cancel(false) lets a run already in progress finish rather than interrupting it.
        // Clearing both fields afterwards lets startPolling create a new scheduler later.
        pollingTask.cancel(false);
        scheduler.shutdown();
        pollingTask = null;
        scheduler = null;
    }

    public String getResString(int stringId) {
        return AppHost.getInstance().getContext().getString(stringId);
    }

    public String getFormattedString(int stringId, String format) {
        return AppHost.getInstance().getContext().getString(stringId, format);
    }

    /**
     * The call is posted to the main handler, so it can be made from any thread. The activity is
     * read when the runnable runs, and the call is skipped if it is null by then.
     */
    public void showProgressDialog(final String message) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                ZBaseActivity currentActivity = activity;
                if (currentActivity != null) {
                    currentActivity.showProgress(message);
                }
            }
        });
    }

    public DeviceApi getHttpManager() {
        // Created on first use and bound to the activity held at that moment, then reused for
        // every later request.
        if (httpManager == null) {
            httpManager = new DeviceManagerImpl(activity);
        }
        return httpManager;
    }

    public void hideProgressDialog() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                ZBaseActivity currentActivity = activity;
                if (currentActivity != null) {
                    currentActivity.hideProgress();
                }
            }
        });
    }

    @Override
    public void openSettings() {
    }

    @Override
    public List<LockControlConfig.LockFunctionButton> getFunctionButtons() {
        return lockConfig.getLockFunctions();
    }

    @Override
    public ArrayList<AboutSensorActivity.AdditionalFunction> getAdditionalFunctions() {
        // User management comes first when the config supports it. Each code in the config's
        // additional functions then adds its entry in config order. Unlisted codes add nothing,
        // and a repeated code adds its entry again.
        ArrayList<AboutSensorActivity.AdditionalFunction> functions = new ArrayList<>();
        if (lockConfig.getIsSupportUserManagement()) {
            functions.add(new AboutSensorActivity.AdditionalFunction("additional.function.user.management", ""));
        }
        if (lockConfig.getLockAdditionalFunctions() != null && lockConfig.getLockAdditionalFunctions().length > 0) {
            for (int i : lockConfig.getLockAdditionalFunctions()) {
                switch (i) {
                    case 7:
                        functions.add(new AboutSensorActivity.AdditionalFunction("additional.function.warning.setup", null));
                        break;
                    case 8:
                        functions.add(new AboutSensorActivity.AdditionalFunction("additional.function.customer.service", null));
                        break;
                    case 9:
                        functions.add(new AboutSensorActivity.AdditionalFunction("additional.function.smart.scene", null));
                        break;
                    case 5:
                        // The entry carries the current lock users as a JSON array, so its
                        // contents depend on the most recent poll.
                        functions.add(new AboutSensorActivity.AdditionalFunction("additional.function.user.management.njwl",
                                JSON.toJSONString(lockUsers)));
                        break;
                    case 6:
                        // The buckle flag is true only when the parameter exists and its value is
                        // exactly "1"; a missing, empty or other value gives false.
                        boolean buckleSet = false;
                        if (device.getParametersMap().containsKey("wulian.lockBuckleStatus")) {
                            Parameter parameter = device.getParametersMap().get("wulian.lockBuckleStatus");
                            String buckleValue = parameter.getValue();
                            if (!TextUtils.isEmpty(buckleValue) && "1".equals(buckleValue)) {
                                buckleSet = true;
                            }
                        }
                        functions.add(new AboutSensorActivity.AdditionalFunction("additional.function.setup.buckle",
                                buckleSet));
                        break;
                }
            }
        }
        return functions;
    }

    @Override
    public void init() {
    }

    @Override
    public boolean isConnected2() {
        return isLoading;
    }

    @Override
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public void loadHistory() {
        startPolling();
    }

    @Override
    public SmartHomeDevice getSmartHomeDevice() {
        return device;
    }

    @Override
    public boolean hasBatteryInfo() {
        // Battery info is shown only when the config names a battery key for the graphic status.
        return !TextUtils.isEmpty(lockConfig.getBatteryKeyForGraphicStatus());
    }

    @Override
    public int getSignalStrength() {
        return lockConfig.getRemoteUnlockPasswordMinLength();
    }

    @Override
    public String getLockStatusText() {
        return lockConfig.getRemoteUnlockPasswordInputTip();
    }

    @Override
    public Float getSignalRssi() {
        String voltageKey = lockConfig.getSignalKeyForGraphicStatus();
        // Returns null when the configured key is empty, the parameter map is null, the key is
        // absent, or the value cannot be parsed as a float. A null value fails inside
        // Float.valueOf and is caught the same way.
        if (!TextUtils.isEmpty(voltageKey) && device.getParametersMap() != null && device.getParametersMap().containsKey(voltageKey)) {
            Parameter parameter = device.getParametersMap().get(voltageKey);
            try {
                return Float.valueOf(parameter.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    public String getCurrentStatus() {
        // Each part is set only when its configured key exists and the parameter equals the
        // configured value as a string. For example, with both matching the result is secureText +
        // "，" + insideText, using a full-width comma; with only one, it is that text alone; with
        // neither, it is "".
        String secureStatus = "";
        String insideStatus = "";
        if (!TextUtils.isEmpty(lockConfig.getIsLockSecureKey()) && device.getParametersMap().containsKey(lockConfig.getIsLockSecureKey())) {
            Parameter parameter = device.getParametersMap().get(lockConfig.getIsLockSecureKey());
            String value = parameter.getValue();
            if (String.valueOf(lockConfig.getIsLockSecuredValue()).equals(value)) {
                secureStatus = getResString(R.string.hardware_lock_is_secure);
            }
        }
        if (!TextUtils.isEmpty(lockConfig.getIsLockFromInsideKey()) && device.getParametersMap().containsKey(lockConfig.getIsLockFromInsideKey())) {
            Parameter parameter = device.getParametersMap().get(lockConfig.getIsLockFromInsideKey());
            String value = parameter.getValue();
            if (String.valueOf(lockConfig.getIsLockFromInsideValue()).equals(value)) {
                insideStatus = getResString(R.string.hardware_lock_is_locked_from_inside);
            }
        }
        if (!TextUtils.isEmpty(secureStatus) && !TextUtils.isEmpty(insideStatus)) {
            return secureStatus + "，" + insideStatus;
        } else if (!TextUtils.isEmpty(secureStatus)) {
            return secureStatus;
        } else if (!TextUtils.isEmpty(insideStatus)) {
            return insideStatus;
        }
        return "";
    }

    @Override
    public int getDeviceType() {
        return lockConfig.getRemoteUnlockPasswordMaxLength();
    }

    /**
     * Online devices list the online text followed by status tips in config order. Offline devices
     * list only the offline text. Empty entries are skipped and the rest are joined with "|", for example
     * "id|tipA|tipB".
     */
    @Override
    public String getDeviceName() {
        List<String> states = new ArrayList<>();
        if (isConnected()) {
            states.add(getOnlineText());
            // Tips are added only when the map has entries and the config lists statuses. Statuses
            // whose key is missing, or whose mode is not 1, 2 or 3, add nothing.
            if (device.getParametersMap() != null && device.getParametersMap().size() > 0 && lockConfig.getLockStatusList() != null) {
                for (LockStatus lockStatus : lockConfig.getLockStatusList()) {
                    if (device.getParametersMap().containsKey(lockStatus.getKey())) {
                        String actualValue = device.getParametersMap().get(lockStatus.getKey()).getValue();
                        switch (lockStatus.getMode()) {
                            case 1:
                                // tip of the value equal to the parameter
                                for (LockStatusValue expected : lockStatus.getValues()) {
                                    // The first value equal to the parameter wins, and a parameter
                                    // matching no value adds no tip.
                                    if (expected.getValue().equals(actualValue)) {
                                        states.add(expected.getTip());
                                        break;
                                    }
                                }
                                break;
                            case 2:
                                // tip for whether the parameter is at most the target value
                                boolean withinTarget = true;
                                try {
                                    // For example, with target 20 a value of "15" keeps
                                    // withinTarget true, "25" makes it false, and a null or
                                    // non-numeric value also gives false. The tip is then looked
                                    // up by the value "true" or "false".
                                    if (Integer.parseInt(actualValue) > lockStatus.getTargetValue()) {
                                        withinTarget = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    withinTarget = false;
                                }
                                for (LockStatusValue expected : lockStatus.getValues()) {
                                    if (String.valueOf(withinTarget).equals(expected.getValue())) {
                                        states.add(expected.getTip());
                                        break;
                                    }
                                }
                                break;
                            case 3:
                                // formatted text, battery values also show their update time
                                if (lockStatus.getValues() != null && lockStatus.getValues().size() > 0) {
                                    // Only the first configured value is used. Its tip is a format
                                    // string that takes the parameter value, or the configured
                                    // value when the parameter is empty.
                                    LockStatusValue lockStatusValue = lockStatus.getValues().get(0);
                                    String keyValue = actualValue;
                                    if (TextUtils.isEmpty(keyValue)) {
                                        keyValue = lockStatusValue.getValue();
                                    }
                                    String keyTip = String.format(lockStatusValue.getTip(), keyValue);
                                    if ("batteryLevel".equals(lockStatus.getKey())
                                            || "voltageStatus".equals(lockStatus.getKey())) {
                                        long ms = device.getParametersMap().get(lockStatus.getKey()).getLastUpdateTimeMs();
                                        // A zero update time means none was recorded, so no update
                                        // time is appended.
                                        if (ms != 0) {
                                            keyTip += " " + getFormattedString(R.string.hardware_lock_graphic_static_battery_update, formatTime(ms));
                                        }
                                    }

                                    states.add(keyTip);
                                }
                                break;
                        }
                    }
                }
            }
        } else {
            states.add(getOfflineText());
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (String status : states) {
            if (!TextUtils.isEmpty(status)) {
                if (stringBuilder.length() != 0) {
                    stringBuilder.append("|");
                }

                stringBuilder.append(status);
            }
        }

        return stringBuilder.toString();
    }

    @Override
    public boolean hasSignalInfo() {
        // Signal info is shown only when the config names a signal key; getSignalRssi reads the
        // same key.
        return !TextUtils.isEmpty(lockConfig.getSignalKeyForGraphicStatus());
    }

    @Override
    public boolean isNetworkAvailable() {
        // Reads a per-device flag from the "lock.agreement.status.pl" preferences and inverts it,
        // so a device with no stored entry yields true.
        return !SharedPrefsCache.getPrefs(AppHost.getInstance().getContext(), "lock.agreement.status.pl").getBoolean(deviceId, false);
    }

    /**
     * Whether the lock status needs to be checked, as set in the lock config.
     */
    public boolean shouldCheckLockStatus() {
        return lockConfig.isCheckLockStatus();
    }

    /**
     * Returns true unless the locked parameter is present, parsable and differs from the configured locked value.
     */
    @Override
    public boolean isDoorOpen() {
        if (device.getParametersMap().containsKey(lockConfig.getIsLockedKey())) {
            try {
                // Values are compared as integers, so "01" matches a configured locked value of 1,
                // while a non-numeric value is logged and falls through to true.
                int doorStatus = Integer.parseInt(device.getParametersMap().get(lockConfig.getIsLockedKey()).getValue());
                return (doorStatus == lockConfig.getIsLockedValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public LockControlConfig getLockConfig() {
        return lockConfig;
    }

    @Override
    public void reloadData() {
        stopPolling();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void reconnect() {
    }
}
