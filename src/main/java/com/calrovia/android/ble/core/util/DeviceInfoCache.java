package com.calrovia.android.ble.core.util;

import android.annotation.SuppressLint;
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
     * Appends the id to a comma-joined list. Duplicates are kept, and an id that itself contains a
     * comma would later split into separate entries.
     */
    public static void addAuthDevice(String str) {
        String existing = getString("ACL_DEVICE", "");
        putString("ACL_DEVICE", TextUtils.isEmpty(existing) ? str : existing + AUTH_DEVICE_SEPARATOR + str);
    }

    /**
     * Matches whole entries only, so "AA:BB" does not match a stored "AA:BB:CC". Returns false
     * when either the id or the list is empty.
     */
    public static boolean authedDevice(String str) {
        String string = getString("ACL_DEVICE");
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(str)) {
            return false;
        }
        for (String entry : string.split(AUTH_DEVICE_SEPARATOR)) {
            if (entry.equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The deviceId entry is written only when non-null, so an id cached earlier for the same key
     * stays in place.
     */
    public static void cacheDeviceInfo(String str, DeviceInfo deviceInfo) {
        putString("deviceName_" + str, deviceInfo.getDeviceName());
        putString("protocolType_" + str, deviceInfo.getProtocolType().name());
        putString("deviceType_" + str, deviceInfo.getDeviceType().name());
        if (deviceInfo.getDeviceId() != null) {
            putString("deviceId_" + str, deviceInfo.getDeviceId());
        }
    }

    /**
     * Writing null through SharedPreferences removes the key, so this clears each listed name.
     */
    public static void clearDeviceName(List<String> list) {
        if (list != null && list.size() != 0) {
            for (String str : list) {
                putString("deviceName_" + str, null);
            }
        }
    }

    public static String getDeviceId(String str) {
        return getString("deviceId_" + str);
    }

    public static String getDeviceName(String str) {
        return getString("deviceName_" + str);
    }

    // 获取设备类型
    public static DeviceType getDeviceType(String macAddress) {
        return DeviceType.valueOf(getString("deviceType_" + macAddress, ServiceProtocol.UNKNOWN.name()));
    }

    public static int getInt(String str) {
        return getInt(str, -1);
    }

    /**
     * Falls back to UNKNOWN when nothing is cached. valueOf throws IllegalArgumentException if the
     * stored name matches no constant.
     */
    public static ServiceProtocol getProtocolType(String str) {
        return ServiceProtocol.valueOf(getString("protocolType_" + str, ServiceProtocol.UNKNOWN.name()));
    }

    public static String getString(String str) {
        return getString(str, null);
    }

    /**
     * A timestamp later than j gives a negative difference, so future entries always count as
     * inside the window.
     */
    private static boolean isWithinWindow(long j, Long l) {
        return j - l < 30000;
    }

    /**
     * commit() writes synchronously and reports success, unlike apply().
     */
    @SuppressLint({"CommitPrefEdits"})
    public static boolean putInt(String str, int i) {
        SharedPreferences.Editor edit = ApplicationContext.context.getSharedPreferences(PREFERENCE_NAME, 0).edit();
        edit.putInt(str, i);
        return edit.commit();
    }

    @SuppressLint({"CommitPrefEdits"})
    public static boolean putString(String str, String str2) {
        SharedPreferences.Editor edit = ApplicationContext.context.getSharedPreferences(PREFERENCE_NAME, 0).edit();
        edit.putString(str, str2);
        return edit.commit();
    }

    /**
     * Keeps at most five scan starts per 30 s window. Timestamps older than 30 s are dropped on
     * each call, and every entry must parse as a long.
     */
    public static long scanDelay() {
        String string = getString("scan_control");
        if (TextUtils.isEmpty(string)) {
            putString("scan_control", String.valueOf(System.currentTimeMillis()));
            return 0;
        }
        long currentTimeMillis = System.currentTimeMillis();
        List list = Stream.of(string.split(",")).map(java.lang.Long::parseLong).filter(l -> isWithinWindow(currentTimeMillis, l)).toList();
        // Four or fewer recent starts: record this one and allow the scan at once.
        if (list.size() <= 4) {
            list.add(currentTimeMillis);
            putString("scan_control", TextUtils.join(",", list));
            return 0;
        }
        // Waits until the fifth most recent start leaves the window, plus 100 ms. If that one is
        // 20000 ms old, this is 30000 - 20000 + 100 = 10100 ms.
        long j = ((30 * 1000) - (currentTimeMillis - ((Long) list.get(list.size() - 5)))) + 100;
        // Records the delayed start time rather than now, so the next calls count this scan at the
        // moment it will run.
        list.add(currentTimeMillis + j);
        putString("scan_control", TextUtils.join(",", list));
        return j;
    }

    public static int getInt(String str, int i) {
        return ApplicationContext.context.getSharedPreferences(PREFERENCE_NAME, 0).getInt(str, i);
    }

    public static String getString(String str, String str2) {
        return ApplicationContext.context.getSharedPreferences(PREFERENCE_NAME, 0).getString(str, str2);
    }
}
