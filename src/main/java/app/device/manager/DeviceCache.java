/*
 * Singleton that holds the device currently being set up (its id and AndlinkDataSet) and the type
 * id of a bind in progress, and picks the result page to open when a bind ends. bindDeviceFromList
 * records the ids of local devices of the bound type, then fetches the remote list and treats a
 * device of that type that was not recorded, or is flagged new, as the bound one. bindDeviceById
 * opens the success page at once when the device is already known locally; otherwise it fetches
 * the device and registers it, or a placeholder, first. The success pages take their connect-type
 * name from whichever AndlinkDataSet setCurrentDevice stored at that moment.
 */
package app.device.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.host.AppHost;
import app.log2.TagLogger;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.support.event.LocalEventBus;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddDeviceFailedActivity2;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.AddDeviceSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.http.model.listener.SmartHomeOneDeviceListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomePublicListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能家居设备信息缓存
 */
public class DeviceCache {
    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance from any
     * thread.
     */
    private static volatile DeviceCache instance;
    /**
     * An empty string, not null, marks "no current device"; reset and clearDeviceIfMatches restore
     * it.
     */
    private String currentDeviceId = "";
    private AndlinkDataSet currentDevice = null;
    private LocalEventBus eventBus;
    private String deviceIdList;
    private String selectedDeviceId;
    /** The device type whose bind is under way; the success page opens only for this type. */
    private String bindingDeviceTypeId;

    /**
     * Passes the judge code through and a null tip, and any exception from starting the page is
     * logged and swallowed, so the fetch callbacks that call this still reach their listener.
     */
    private void startSuccessActivity(Context context, String deviceId, int deviceTypeId, String deviceNum, String judge) {
        try {
            AddDeviceSuccessActivity.startWithTip(context, deviceId, deviceTypeId, null, judge, SmartHomeDeviceUtil.getConnectTypeName(getAndlinkDevice()));
        } catch (Exception e) {
            e.printStackTrace();
            TagLogger.getLogger("SmartHomeBindPopManager").debug("onEvent: exception " + e.getMessage());
        }
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both passed the outer one from creating two instances.
     */
    public static DeviceCache getInstance() {
        if (instance == null) {
            synchronized (DeviceCache.class) {
                if (null == instance) {
                    instance = new DeviceCache();
                }
            }
        }
        return instance;
    }

    public AndlinkDataSet getAndlinkDevice() {
        return currentDevice;
    }

    /**
     * Reads the device type from andlinkDataSet at once, so andlinkDataSet must not be null.
     * Example: local devices of type 7 are a1 and b2; the remote list returns a1, b2 and c3, so c3
     * is selected and the success page opens with judge "3". If the remote list has no such
     * device, or is null, the failure page opens with the caller's arguments.
     */
    public void bindDeviceFromList(final Context context,final AndlinkDataSet andlinkDataSet, final int type, final String id, final String deviceName, final boolean isOnline, final String sn){
        final int deviceTypeId = andlinkDataSet.getDeviceTypeId();
        final List<String> list = new ArrayList<>();
        // The local ids are recorded before the remote fetch, so the fetched list can be compared
        // against the state from before the bind.
        for (SmartHomeDevice item : SmartHomeDeviceManager.getInstance().getDeviceList()) {
            if (deviceTypeId == item.getDeviceTypeId()) {
                list.add(item.getId());
            }
        }
        // The ids are kept as the list's string form, for example "[a1, b2]". The contains() check
        // below tests the id list itself, so only whole ids match.
        deviceIdList = list.toString();
        SmartHomeDeviceManager.getInstance().fetchRemoteDeviceList(new SmartHomePublicListener() {
            @Override
            public void onGetDeviceList(List<SmartHomeDevice> deviceList) {
                if (null == deviceList) {
                    AddDeviceFailedActivity2.startActivity(context, andlinkDataSet, type, id, deviceName, isOnline, sn);
                    return;
                }
                boolean isAdded = false;
                // The first matching device wins and null entries are skipped; selectedDeviceId
                // keeps its old value when nothing matches.
                for (SmartHomeDevice item : deviceList) {
                    if (null == item) {
                        continue;
                    }
                    if (deviceTypeId == item.getDeviceTypeId()) {
                        // A device flagged new is accepted even when its id was already known
                        // locally.
                        if (!list.contains(item.getId()) || item.isNewDevice()) {
                            selectedDeviceId = item.getId();
                            isAdded = true;
                            break;
                        }
                    }
                }
                if (isAdded) {
                    startSuccessActivity(context, selectedDeviceId, deviceTypeId, "", "3");
                } else {
                    AddDeviceFailedActivity2.startActivity(context, andlinkDataSet, type, id, deviceName, isOnline, sn);
                }
            }
        }, 5);

    }

    /**
     * An empty or null id returns without opening a page or calling the listener. In every other
     * case the success page opens with judge "2" and the listener gets onSuccess with two empty
     * strings.
     */
    public void bindDeviceById(final Context context, final String deviceId, final int deviceTypeId, String deviceNum, final SmCallBackListener listener) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (SmartHomeDeviceManager.getInstance().containsDevice(deviceId)) {
            startSuccessActivity(context, deviceId, deviceTypeId, deviceNum, "2");
            if (listener != null) {
                listener.onSuccess("", "");
            }
        } else {
            SmartHomeDeviceManager.getInstance().fetchDevice(deviceId, new SmartHomeOneDeviceListener() {
                @Override
                public void onGetDevice(SmartHomeDevice smartHomeDevice) {
                    // Checked again inside the callback because the device may have been added to
                    // the manager while the fetch was running, which would otherwise add it twice.
                    if (!SmartHomeDeviceManager.getInstance().containsDevice(deviceId)) {
                        if (null == smartHomeDevice) {
                            // When the fetch returns nothing, a placeholder with only the id and
                            // type is registered, so the success page still opens for that id.
                            smartHomeDevice = new SmartHomeDevice();
                            smartHomeDevice.setId(deviceId);
                            smartHomeDevice.setDeviceTypeId(deviceTypeId);
                        }
                        SmartHomeDeviceManager.getInstance().addDevice(smartHomeDevice);
                    }
                    startSuccessActivity(context, deviceId, deviceTypeId, deviceNum, "2");
                    if (listener != null) {
                        listener.onSuccess("", "");
                    }
                }
            });
        }
    }

    public void setCurrentDeviceId(String currentDeviceId) {
        this.currentDeviceId = currentDeviceId;
    }

    /**
     * Also stores the data set that startSuccessActivity and showSuccessPage read for the
     * connect-type name.
     */
    public void setCurrentDevice(String currentDeviceId, AndlinkDataSet Dvc) {
        this.currentDeviceId = currentDeviceId;
        this.currentDevice = Dvc;
    }

    public String getCurrentDeviceId() {
        return currentDeviceId;
    }

    /**
     * An empty id never clears anything, even though currentDeviceId is empty when no device is
     * set.
     */
    public void clearDeviceIfMatches(String deviceId) {
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(currentDeviceId)) {
            currentDeviceId = "";
            currentDevice = null;
        }
    }

    /**
     * Reads the host's context, so AppHost must be initialised before the first getInstance call.
     */
    public DeviceCache() {
        eventBus = LocalEventBus.getInstance(AppHost.getInstance().getContext());
    }

    public LocalEventBus getEventBus() {
        return eventBus;
    }

    /**
     * Clears only the current device; bindingDeviceTypeId is left as it is and has its own reset
     * methods.
     */
    public void reset() {
        currentDeviceId = "";
        currentDevice = null;
    }

    /**
     * setDeviceType and updateTypeId both delegate here, and getBindingDeviceTypeId and
     * getPendingDeviceType both read the same field.
     */
    public void saveDeviceType(String deviceTypeId) {
        bindingDeviceTypeId = deviceTypeId;
    }

    public void setDeviceType(String deviceTypeId) {
        saveDeviceType(deviceTypeId);
    }

    public void updateTypeId(String deviceTypeId) {
        saveDeviceType(deviceTypeId);
    }

    public String getBindingDeviceTypeId() {
        return bindingDeviceTypeId;
    }

    public String getPendingDeviceType() {
        return bindingDeviceTypeId;
    }

    public void resetBindingState() {
        bindingDeviceTypeId = null;
    }

    public void clearPendingDeviceType() {
        resetBindingState();
    }

    /**
     * Looks up the manager on every call instead of keeping it in a field.
     */
    public LocalBroadcastManager getBroadcaster() {
        return LocalBroadcastManager.getInstance(AppHost.getInstance().getContext());
    }

    /**
     * Opens the success page with judge "1" and the cached device's connect-type name.
     */
    public void showSuccessPage(Context context, String deviceId, int deviceTypeId, String deviceName, String tip) {
        AddDeviceSuccessActivity.startDeviceSuccess(context, deviceId, deviceTypeId, deviceName, 0, tip, "1", SmartHomeDeviceUtil.getConnectTypeName(getAndlinkDevice()));
    }

    public void showFailedPage(Context context, AndlinkDataSet dataSet, int failedType, String failedDesc, String failedDescForLog, boolean isAddTrace, String deviceMac) {
        TagLogger.getLogger("DeviceCache").debug("bind failed: " + failedDescForLog + " mac " + deviceMac);
        // Only failedType and failedDesc reach the page; the log text and MAC address are written
        // to the debug log only.
        AddDeviceFailedActivity2.startActivity(context, dataSet, failedType, failedDesc, null, false, null);
    }
}
