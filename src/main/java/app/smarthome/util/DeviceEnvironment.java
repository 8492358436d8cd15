/*
 * Reports facts about the client device and asks for the audio recording permission; every method
 * is static and no state is kept.
 */
package app.smarthome.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import app.log2.NetworkUtils;

public class DeviceEnvironment {

    /**
     * 请求录音权限，返回请求前的权限检查结果
     */
    public static int requestAudioPermission( final Activity activity) {
        int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);
        // The returned status is the one from before the request; the user's answer arrives later
        // through the activity's permission-result callback with request code 1, so a denied
        // return is not final.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.
                    requestPermissions(activity,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            1);
        }
        return permissionCheck;
    }

    /**
     * 客户端设备的型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 客户端设备的系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * 网络类型为2或3时返回true
     */
    public static boolean isMobileNetwork() {
        int type = NetworkUtils.getNetworkType();

        // Only network types 2 and 3 from NetworkUtils count as mobile; every other value returns
        // false.
        return type == 2 || type == 3;
    }
}
