/*
 * Keeps per-device facts and small control state in one private SharedPreferences file. Approved
 * MAC addresses live in a single comma-separated string that validation reads and extends. Device
 * details sit under keys made of a prefix plus the MAC, and scanDelay keeps recent scan start
 * times to space out scans. Every access goes through ApplicationContext.context, which must be
 * set before any call.
 */
package com.calrovia.android.ble.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.serializer.ServiceProtocol;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.util.List;

public class DeviceInfoCache {
    public static String PREFERENCE_NAME = "TrineaAndroidCommon";

    private static final String AUTH_DEVICE_SEPARATOR = ",";

    /**
     * Appends without checking for an existing entry; the first address is stored alone and each
     * later one after a comma.
     */
    public static void addAuthDevice(String macAddress) {
        String existing = getString("ACL_DEVICE", "");
        putString("ACL_DEVICE", TextUtils.isEmpty(existing) ? macAddress : existing + AUTH_DEVICE_SEPARATOR + macAddress);
    }

    /**
     * Matches whole entries only, so an address that is merely a prefix of a stored one does not
     * count; empty input or an empty list gives false.
     */
    public static boolean authedDevice(String macAddress) {
        String authDevices = getString("ACL_DEVICE");
        if (TextUtils.isEmpty(authDevices) || TextUtils.isEmpty(macAddress)) {
            return false;
        }
        for (String entry : authDevices.split(AUTH_DEVICE_SEPARATOR)) {
            if (entry.equals(macAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Name, protocol and type are always written, so getProtocolType and getDeviceType must not be
     * null. A null device id leaves any earlier stored id in place.
     */
    public static void cacheDeviceInfo(String macAddress, DeviceInfo deviceInfo) {
        putString("deviceName_" + macAddress, deviceInfo.getDeviceName());
        putString("protocolType_" + macAddress, deviceInfo.getProtocolType().name());
        putString("deviceType_" + macAddress, deviceInfo.getDeviceType().name());
        if (deviceInfo.getDeviceId() != null) {
            putString("deviceId_" + macAddress, deviceInfo.getDeviceId());
        }
    }

    public static void clearDeviceName(List<String> macAddresses) {
        if (macAddresses != null && macAddresses.size() != 0) {
            for (String macAddress : macAddresses) {
                // Putting null removes the key, so getDeviceName returns null afterwards.
                putString("deviceName_" + macAddress, null);
            }
        }
    }

    public static String getDeviceId(String macAddress) {
        return getString("deviceId_" + macAddress);
    }

    public static String getDeviceName(String macAddress) {
        return getString("deviceName_" + macAddress);
    }

    // 获取设备类型
    public static DeviceType getDeviceType(String macAddress) {
        // With no stored value this parses the name of ServiceProtocol.UNKNOWN as a DeviceType;
        // valueOf throws IllegalArgumentException for a name the enum lacks.
        return DeviceType.valueOf(getString("deviceType_" + macAddress, ServiceProtocol.UNKNOWN.name()));
    }

    public static int getInt(String key) {
        return getInt(key, -1);
    }

    public static ServiceProtocol getProtocolType(String macAddress) {
        return ServiceProtocol.valueOf(getString("protocolType_" + macAddress, ServiceProtocol.UNKNOWN.name()));
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    /**
     * A timestamp later than now gives a negative difference, so future entries always count as
     * inside the window.
     */
    private static boolean isWithinWindow(long now, Long timestamp) {
        return now - timestamp < 30000;
    }

    @SuppressLint({"CommitPrefEdits"})
    public static boolean putInt(String key, int value) {
        SharedPreferences.Editor edit = ApplicationContext.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        // commit writes synchronously and returns whether the write succeeded.
        return edit.commit();
    }

    @SuppressLint({"CommitPrefEdits"})
    public static boolean putString(String key, String value) {
        SharedPreferences.Editor edit = ApplicationContext.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        return edit.commit();
    }

    /**
     * Allows up to five scan starts per 30-second window without waiting. Each call drops stored
     * times older than the window and rewrites the list.
     */
    public static long scanDelay() {
        String stored = getString("scan_control");
        if (TextUtils.isEmpty(stored)) {
            putString("scan_control", String.valueOf(System.currentTimeMillis()));
            // On the first call, or whenever the key is empty, this records the current time and
            // returns 0.
            return 0;
        }
        long currentTimeMillis = System.currentTimeMillis();
        List list = Stream.of(stored.split(",")).map(java.lang.Long::parseLong).filter(timestamp -> isWithinWindow(currentTimeMillis, timestamp)).toList();
        // With four or fewer recent starts, the current one fits in the window and is recorded
        // with no delay.
        if (list.size() <= 4) {
            list.add(currentTimeMillis);
            putString("scan_control", TextUtils.join(",", list));
            return 0;
        }
        // Waits until the fifth most recent start leaves the window, plus 100 ms. If that one is
        // 20000 ms old, this is 30000 - 20000 + 100 = 10100 ms.
        long delay = ((30 * 1000) - (currentTimeMillis - ((Long) list.get(list.size() - 5)))) + 100;
        // Records the time the delayed scan will start. That future value keeps counting as
        // recent, so calls made in the meantime queue behind it.
        list.add(currentTimeMillis + delay);
        putString("scan_control", TextUtils.join(",", list));
        return delay;
    }

    public static int getInt(String key, int defValue) {
        return ApplicationContext.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return ApplicationContext.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
