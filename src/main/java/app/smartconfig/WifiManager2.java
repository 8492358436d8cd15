/*
 * Keeps a process-wide registry of known gateways and of device and status listeners, all static
 * and guarded by the class lock. start opens the native session and clears the gateway list on
 * success. updateDevice adds, replaces or removes a gateway and tells device listeners about
 * additions and removals. notifyStatus passes a status report to each status listener, and finish
 * notifies device listeners before closing the native session.
 */
package app.smartconfig;

import android.util.Log;

import com.hismart.easylink.localjni.DevCallBack;
import com.hismart.easylink.localjni.HiConnect;
import com.hismart.easylink.localjni.JniCallBack;
import com.hismart.easylink.localjni.StatusCallBack;

import java.util.ArrayList;
import java.util.Iterator;

public class WifiManager2 {
    public static final String ALL_OFFLINE = "ALLOFFLINE";
    private static final String TAG = "Hi-App-WiFiManager";

    /**
     * Gateways are kept in insertion order. A replaced entry moves to the end, which decides which
     * gateway findGatewayId returns first.
     */
    private static ArrayList<GatewayInfo> devices = new ArrayList<>();
    private static ArrayList<DevCallBack> devCallBacks = new ArrayList<>();
    private static ArrayList<StatusCallBack> statusCallBacks = new ArrayList<>();

    public static boolean containsDevice(String deviceId) {
        synchronized (WifiManager2.class) {
            Iterator itDev = devices.iterator();
            while (itDev.hasNext()) {
                GatewayInfo device = (GatewayInfo) itDev.next();

                if (device.deviceId.equals(deviceId)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Every device listener gets devCb(null, false) before the native finish. The gateway list is
     * not cleared here; only a later successful start clears it.
     */
    public static int finish() {
        Log.e(TAG, "finish");
        synchronized (WifiManager2.class) {
            Iterator itDev = devCallBacks.iterator();
            while (itDev.hasNext()) {
                DevCallBack cb = (DevCallBack) itDev.next();
                cb.devCb(null, false);
            }
        }
        return HiConnect.finish();
    }

    /**
     * Returns the first entry with hType 254 in list order, or null if there is none;
     * listGatewayIds below collects all such IDs.
     */
    public static String findGatewayId() {
        synchronized (WifiManager2.class) {
            Iterator itDev = devices.iterator();
            while (itDev.hasNext()) {
                GatewayInfo device = (GatewayInfo) itDev.next();
                if (device.hType == 254) {
                    return device.deviceId;
                }
            }
        }
        return null;
    }

    public static ArrayList<String> listGatewayIds() {
        ArrayList<String> gatewayIds = new ArrayList<String>();
        synchronized (WifiManager2.class) {
            Iterator itDev = devices.iterator();
            while (itDev.hasNext()) {
                GatewayInfo device = (GatewayInfo) itDev.next();
                if (device.hType == 254) {
                    gatewayIds.add(device.deviceId);
                }
            }
        }
        return gatewayIds;
    }

    /**
     * Returns a new list holding the same GatewayInfo objects, so callers can iterate it without
     * the lock, but changes to its entries are seen by the registry.
     */
    public static ArrayList<GatewayInfo> getDevices() {
        ArrayList<GatewayInfo> ret = new ArrayList<GatewayInfo>();
        synchronized (WifiManager2.class) {
            Iterator itDev = devices.iterator();
            while (itDev.hasNext()) {
                GatewayInfo device = (GatewayInfo) itDev.next();
                ret.add(device);
            }
        }
        return ret;
    }

    /**
     * Duplicates are detected by identity (==), so registering the same listener twice keeps one
     * entry. Listeners are called in registration order.
     */
    public static void regDevCb(DevCallBack devcb) {
        if (devcb == null) {
            Log.d(TAG, "regDevCb: devCb==null");
            return;
        }
        synchronized (WifiManager2.class) {
            Iterator itDev = devCallBacks.iterator();
            while (itDev.hasNext()) {
                DevCallBack cb = (DevCallBack) itDev.next();
                if (cb == devcb) {
                    return;
                }
            }
            devCallBacks.add(devcb);
        }
        Log.d(TAG, "regDevCb: mDevcbList.size=" + devCallBacks.size());
    }

    public static void unregDevCb(DevCallBack devcb) {
        if (devcb == null) {
            return;
        }
        synchronized (WifiManager2.class) {
            Iterator itDev = devCallBacks.iterator();
            while (itDev.hasNext()) {
                DevCallBack cb = (DevCallBack) itDev.next();
                if (cb == devcb) {
                    // The return follows remove at once, so the iterator is not advanced after the
                    // list changes. The log below runs only when the listener was not registered.
                    devCallBacks.remove(devcb);
                    return;
                }
            }
        }
        Log.d(TAG, "cancelDevCb: mDevcbList.size=" + devCallBacks.size());
    }

    public static void regStatusCb(StatusCallBack statusCb) {
        boolean exists = false;
        if (statusCb == null) {
            return;
        }
        synchronized (WifiManager2.class) {
            Iterator itDev = statusCallBacks.iterator();
            while (itDev.hasNext()) {
                StatusCallBack cb = (StatusCallBack) itDev.next();
                if (cb == statusCb) {
                    exists = true;
                    break;
                }
            }
            if (exists == false) {
                statusCallBacks.add(statusCb);
            }
        }
    }

    public static void unregStatusCb(StatusCallBack statusCb) {
        if (statusCb == null) {
            return;
        }
        synchronized (WifiManager2.class) {
            Iterator itStatus = statusCallBacks.iterator();
            while (itStatus.hasNext()) {
                StatusCallBack cb = (StatusCallBack) itStatus.next();
                if (cb == statusCb) {
                    statusCallBacks.remove(statusCb);
                    break;
                }
            }
        }
    }

    public static int start(String wifiId) {
        // Each start passes a new JniCallBack. A non-zero result is returned as is and leaves the
        // gateway list untouched, while 0 empties the list for the new session.
        int ret = HiConnect.start(wifiId, new JniCallBack());
        Log.e(TAG, "start: " + ret);
        if (ret != 0) {
            return ret;
        }
        synchronized (WifiManager2.class) {
            devices.clear();
        }
        return ret;
    }

    public static void notifyStatus(DevStateRaw msg) {
        // Listeners run while the lock is held and the list is being iterated, so a listener must
        // not add or remove status listeners from inside statusCb.
        synchronized (WifiManager2.class) {
            Iterator itStatus = statusCallBacks.iterator();
            while (itStatus.hasNext()) {
                StatusCallBack cb = (StatusCallBack) itStatus.next();
                cb.statusCb(msg);
            }
        }
    }

    // act 2 removes a known device; any other act adds the device or replaces the known one
    public static void updateDevice(String deviceId, int newdev, GatewayInfo ndevice) {
        Log.d(TAG, "WifiManager.update act = " + newdev + "," + deviceId);
        synchronized (WifiManager2.class) {
            // After this block newdev is an event code: 0 means a new gateway was added, 1 a known
            // one was replaced, and 2 a known one was removed.
            boolean exists = false;
            Iterator itDev = devices.iterator();
            while (itDev.hasNext()) {
                GatewayInfo device = (GatewayInfo) itDev.next();
                // Matching uses the deviceId argument, not ndevice.deviceId. For act 2, ndevice is
                // then replaced by the stored entry, so listeners receive the removed object.
                if (device.deviceId.equals(deviceId)) {
                    devices.remove(device);
                    Log.e(TAG, "remove:" + deviceId);
                    if (newdev == 2) {
                        ndevice = device;
                    }
                    exists = true;
                    break;
                }
            }
            if (newdev == 2) {
                if (!exists) {
                    return;
                }
            } else {
                // Example: act 1 for an ID not yet listed appends the gateway and becomes 0, so
                // listeners get devCb(ndevice, true). The same call for a listed ID becomes 1 and
                // notifies no one.
                newdev = (exists == true) ? 1 : 0;
                devices.add(ndevice);
            }
        }
        Log.e(TAG, "wifi state: " + newdev + "," + ndevice.deviceId + "," + devCallBacks.size());
        synchronized (WifiManager2.class) {
            Iterator itDev = devCallBacks.iterator();
            while (itDev.hasNext()) {
                DevCallBack cb = (DevCallBack) itDev.next();
                // Replacements (1) are not reported; additions pass true and removals pass false.
                if (newdev == 0 || newdev == 2) {
                    cb.devCb(ndevice, newdev == 0);
                }
            }
        }
    }

}
