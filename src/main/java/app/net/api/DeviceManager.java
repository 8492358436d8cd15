/*
 * Holds one shared list of bound devices and answers lookups against it: by exact id, by id
 * substring, by lock type, by update status and by per-device function switches. refreshDevices
 * and refreshDeviceList fetch the account's bound devices from the camera service on an io thread
 * and map them. They append the camera manager's own bound devices and install the result on the
 * main thread through setDevices, which swaps the list reference. Only findDeviceContainedIn and
 * clear take the read/write lock. A string property map and a counter map, which getCounters loads
 * from a file store once, sit alongside the list.
 */
package app.net.api;

import android.text.TextUtils;
import android.util.ArrayMap;

import app.log2.TagLogger;
import app.session2.AppSession;
import app.user.UserInfo2;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceConfigModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBindedResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.DeviceListModelMapper;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.v2.nhe.model.ICameraInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import smarthome.hardware.store.HjkhSortOrderFileStore;

/**
 * 设备管理类 hjkh
 */

public class DeviceManager {

    /**
     * setDevices replaces this reference rather than filling the list, so a list obtained from
     * getDevices before a refresh keeps the old contents.
     */
    private List<BindedDeviceModel> devices = new ArrayList<>();// 当前绑定的所有设备
    /**
     * Sort-order values keyed by string; getCounters swaps this map for the file-loaded one on its
     * first call, and nextCounterValue reads whatever map is held at that moment.
     */
    private HashMap<String, Integer> counters = new HashMap<>();
    private int count;
    private TagLogger logger = TagLogger.getLogger("DeviceManager");

    private HashMap<String, String> properties = new HashMap<>();

    /**
     * volatile is required by the double-checked creation in getInstance, so a thread never sees a
     * reference to a half-built instance.
     */
    private static volatile DeviceManager instance;

    public DeviceManager() {
        new ArrayMap<>();
        // opens the account's preference file; the result is not kept
        AppSession.getInstance().getContext().getSharedPreferences(UserInfo2.getInstance().getLoginAccount() + "sp_name_app", 0);
        // The lock is only created here, after field initializers run; findDeviceContainedIn and
        // clear depend on it being non-null.
        lock = new ReentrantReadWriteLock();
    }

    /**
     * The outer null check skips synchronization once the instance exists; the inner check stops
     * two racing threads from each building one.
     */
    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    private ReentrantReadWriteLock lock;

    /**
     * Returns the first device, in list order, whose non-empty id occurs anywhere in data. For
     * example, data "evt:ABC123:on" matches id "ABC123". Null or empty data, an empty list or no
     * match give null, and an exception is printed and also gives null. The finally block releases
     * the read lock on every path, including the early returns.
     */
    public BindedDeviceModel findDeviceContainedIn(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            lock.readLock().lock();
            if (devices.size() == 0) {
                return null;
            }
            for (BindedDeviceModel device : devices) {
                if (device != null) {
                    if (TextUtils.isEmpty(device.getDeviceId())) {
                        continue;
                    }
                    if (data.contains(device.getDeviceId())) {
                        return device;
                    }
                }
            }
            return null;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.readLock().unlock();
        }
        return null;
    }


    /**
     * Hands out the live list, not a copy, so callers mutate the manager's state directly.
     */
    public List<BindedDeviceModel> getDevices() {
        return devices;
    }

    /**
     * Linear scan for an exact id match; null when the list is empty or no id equals
     * deviceUniqueId. findFunctionConfig, and through it isFunctionOn, rely on this lookup.
     */
    public BindedDeviceModel getDeviceById(String deviceUniqueId) {

        if (devices.size() == 0) {
            return null;
        }
        for (BindedDeviceModel device : devices) {
            if (device != null) {
                if (device.getDeviceId().equals(deviceUniqueId)) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Maps each id to getCameraName's result, which is "" for unknown cameras. For example,
     * ["A","B"] with only A known gives {"A":"<A's name>","B":""}. An empty array or an exception
     * returns "". A repeated id ends as one key, because JSONObject.put overwrites.
     */
    public String getCameraNamesJson(String[] deviceIds) {
        try {
            org.json.JSONObject jsobj = new org.json.JSONObject();
            if (deviceIds.length > 0) {
                for (int i = 0; i < deviceIds.length; i++) {
                    jsobj.put(deviceIds[i], getCameraName(deviceIds[i]));
                }
                return jsobj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 清除列表
     */
    public void clear() {
        // The write lock keeps findDeviceContainedIn from scanning while the list is emptied; the
        // list is emptied in place, so any holder of the same reference sees it empty.
        lock.writeLock().lock();
        try {
            devices.clear();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * With no listener this defers to refreshDeviceList. Otherwise it requests the bound list with
     * the arguments "1" and "100", does the network work on the io scheduler and delivers
     * callbacks, setDevices included, on the main thread.
     */
    public void refreshDevices(final SmCallBackListener callBackListener) {

        if(callBackListener == null){
            refreshDeviceList();
            return;
        }

        ApiClient.init(AppSession.getInstance().getContext()).createService(CameraService.class).getBindedDeviceList(UserInfo2.getInstance().getLoginAccount(), "1", "100").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<DeviceBindedResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("getDeviceList error");
                        callBackListener.onFailure("getDeviceList error", null);

                    }

                    @Override
                    public void onNext(DeviceBindedResult deviceBindResult) {
                        // Only the code "0" counts as success. On success with null or empty data
                        // the current list stays as it is, and the listener receives neither
                        // onSuccess nor onFailure.
                        if ("0".equals(deviceBindResult.getCode())) {

                            logger.debug("getDeviceList success");

                            if (deviceBindResult.getData() != null && deviceBindResult.getData().size() > 0) {//获取设备
                                List<BindedDeviceModel> list = new DeviceListModelMapper().transform(deviceBindResult).getDeviceList();
                                // Server devices come first, so first-match lookups prefer a
                                // server entry over a camera-manager entry with the same id.
                                list.addAll(CameraDeviceManager.getInstance().getBindedDeviceList());
                                setDevices(list);
                                callBackListener.onSuccess("", list);

                            }
                        } else {
                            logger.debug("getDeviceList error");
                            callBackListener.onFailure("getDeviceList error", null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 更新设备列表
     *
     * @param device
     */
    public void updateDevice(BindedDeviceModel device) {

        // Replaces only the first entry with the same id; an id not already in the list is not
        // added, and an empty list makes this a no-op.
        if (devices == null || devices.size() <= 0) return;

        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getDeviceId().equals(device.getDeviceId())) {
                devices.set(i, device);
                return;
            }
        }
    }

    public void putProperty(String key, String value) {
        properties.put(key, value);
    }

    /**
     * Keeps the caller's list itself, without the lock, so later edits by the caller show up here.
     */
    public void setDevices(List<BindedDeviceModel> devices) {
        this.devices = devices;
    }

    /**
     * The first device with a matching id decides: isEncrypt equal to 1 gives true and any other
     * value gives false. No match gives false.
     */
    public boolean isEncrypted(String deviceId) {
        if (devices.size() == 0) {
            return false;
        }
        for (BindedDeviceModel bindedDeviceModel : devices) {
            if (!bindedDeviceModel.getDeviceId().equals(deviceId)) {
                continue;
            }
            return bindedDeviceModel.getIsEncrypt() == 1;
        }
        return false;
    }

    /**
     * Fixed set of supported models; null and every model outside the set return false.
     */
    public boolean isMacSupported(MacModel macModel) {
        if (macModel == null) {
            return false;
        }
        if (macModel == MacModel.U_30 ||
                macModel == MacModel.U_50 ||
                macModel == MacModel.G26C ||
                macModel == MacModel.HDC_55_SW ||
                macModel == MacModel.HDC_51_SW ||
                macModel == MacModel.U_11 ||
                macModel == MacModel.CMTP7C ||
                macModel == MacModel.U_50_4G ||
                macModel == MacModel.DS_2CD2325CV3_ZHY ||
                macModel == MacModel.G33P ||
                macModel == MacModel.DS_2CD2225C_ZHY
                ) {
            return true;
        }
        return false;
    }

    /**
     * For "14" the feature is on when switch 14 is "on" and the device is not shared, or when
     * switch "32" is also "on". When 14 is not on, "32" on suffices alone. For example, shared
     * with 14 on and 32 off gives false, while shared with 14 off and 32 on gives true. "3" and
     * "15" count only for non-shared devices. Any other id just needs its switch "on". Unknown
     * devices or functions give false.
     */
    public boolean isFunctionOn(String deviceId, String functionId, boolean isShare) {
        switch (functionId) {
            case "14":
                BindedDeviceConfigModel config14 = findFunctionConfig(deviceId, functionId);
                BindedDeviceConfigModel configAILadder = findFunctionConfig(deviceId, "32");

                if (config14 != null && config14.getSwitchKey().equals("on")) {
                    if (isShare) {
                        if (configAILadder != null && configAILadder.getSwitchKey().equals("on")) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else if (configAILadder != null && configAILadder.getSwitchKey().equals("on")) {
                    return true;
                }
                break;
            case "3":
                BindedDeviceConfigModel config = findFunctionConfig(deviceId, functionId);
                if (config != null && config.getSwitchKey().equals("on")) {
                    if (!isShare) {
                        return true;
                    }
                }
                break;
            case "15":
                BindedDeviceConfigModel config15 = findFunctionConfig(deviceId, functionId);
                if (config15 != null && config15.getSwitchKey().equals("on")) {
                    if (!isShare) {
                        return true;
                    }
                }
                break;
            default: {
                BindedDeviceConfigModel functionConfig = findFunctionConfig(deviceId, functionId);
                if (functionConfig != null && functionConfig.getSwitchKey().equals("on")) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Looks the device up through the singleton rather than this, then returns its first config
     * whose functionId matches.
     */
    private BindedDeviceConfigModel findFunctionConfig(String deviceId, String functionId) {
        BindedDeviceModel device = DeviceManager.getInstance().getDeviceById(deviceId);
        if (device != null) {
            List<BindedDeviceConfigModel> functionConfig = device.getFunctionConfig();
            for (BindedDeviceConfigModel cfg : functionConfig) {
                if (functionId.equals(cfg.getFunctionId())) {
                    return cfg;
                }
            }
        }
        return null;
    }

    /**
     * Comma-joined ids of LOCK-type devices with the trailing comma dropped. For example, locks L1
     * and L2 give "L1,L2", and no locks give "".
     */
    public String getLockDeviceIds() {
        StringBuilder builder = new StringBuilder();
        if (devices.size() == 0) {
            return "";
        }
        for (BindedDeviceModel device : devices) {
            if (device.getMacType() == MacType.LOCK) {
                builder.append(device.getDeviceId())
                        .append(",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Looked up by serial in the camera manager; "" when no camera matches.
     */
    public String getCameraName(String deviceId) {
        ICameraInfo info = CameraDeviceManager.getInstance().findCameraBySerial(deviceId);
        if (info != null) {
            return info.getName();
        }
        return "";
    }

    /**
     * One more than the largest stored value, never below 1. For example, {a=3, b=7} gives 8, and
     * an empty map gives 1.
     */
    public int nextCounterValue() {
        int val = 1;
        if (counters == null || counters.entrySet() == null) {
            return val;
        }
        Iterator<Map.Entry<String, Integer>> entries = counters.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Integer> entry = entries.next();
            if (entry.getValue() >= val) {
                val = entry.getValue() + 1;
            }
        }
        return val;
    }

    /**
     * Missing keys read as ""; a key put with a null value still returns null.
     */
    public String getProperty(String key) {
        if (properties == null || !properties.containsKey(key)) {
            return "";
        }
        return properties.get(key);
    }

    /**
     * Set once the file store has been read, so later getCounters calls skip reloading.
     */
    private boolean countersLoaded;

    /**
     * The first call swaps in the file-loaded map, and later calls return that same instance, so
     * edits made through it persist in memory for the session.
     */
    public HashMap<String, Integer> getCounters() {
        if (counters != null) {
            if (!countersLoaded) {
                counters = new HjkhSortOrderFileStore().loadHjkhSortOrder();
                countersLoaded = true;
            }
            return counters;
        }
        return new HashMap<>();
    }

    public int getCount() {
        return count;
    }

    /**
     * Matches by id or serial, unlike getCameraName, which matches by serial only.
     */
    public boolean hasCamera(String deviceId) {
        return CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId) != null;
    }

    /**
     * True as soon as any device reports deviceUpdating; false for an empty list.
     */
    public boolean isAnyDeviceUpdating() {
        if (devices.size() == 0) {
            return false;
        }

        for (BindedDeviceModel device : devices) {
            if (device.getStatus() == DeviceStatus.deviceUpdating) {
                return true;
            }

        }

        return false;
    }

    /**
     * The same request and list replacement as refreshDevices, but failures are only logged, and
     * the outcome is visible only through the list that setDevices installs.
     */
    public void refreshDeviceList() {

        ApiClient.init(AppSession.getInstance().getContext()).createService(CameraService.class).getBindedDeviceList(UserInfo2.getInstance().getLoginAccount(), "1", "100").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<DeviceBindedResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("getDeviceList error");

                    }

                    @Override
                    public void onNext(DeviceBindedResult deviceBindResult) {
                        if ("0".equals(deviceBindResult.getCode())) {

                            logger.debug("getDeviceList success");

                            if (deviceBindResult.getData() != null && deviceBindResult.getData().size() > 0) {//获取设备
                                List<BindedDeviceModel> list = new DeviceListModelMapper().transform(deviceBindResult).getDeviceList();
                                list.addAll(CameraDeviceManager.getInstance().getBindedDeviceList());
                                setDevices(list);

                            }
                        } else {
                            logger.debug("getDeviceList error");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
