package app.hardware.version;

import android.app.Activity;

import app.log2.ToastUtil;

/**
 * Tells the user that the device needs a newer version of the app to be controlled.
 */
public class VersionReporter {

    public static void reportVersion(Activity activity, int deviceTypeId, String deviceId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ToastUtil.showShortToast(activity, "当前版本暂不支持控制该设备，请升级到最新版本");
    }
}
