package app.util;

import android.Manifest;

/**
 * The name a user reads for a runtime permission.
 */
public final class PermissionNameUtil {

    private PermissionNameUtil() {
    }

    public static String getPermissionName(String permission) {
        if (permission == null) {
            return "";
        }
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置";
            case Manifest.permission.READ_CONTACTS:
                return "通讯录";
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
                return "电话";
            default:
                return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }
}
