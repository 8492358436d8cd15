/*
 * Picks a display name for a lock user: the user's own name if one is set, otherwise a localized
 * label for the user type followed by the id.
 */
package app.lock.user.adapter;

import android.text.TextUtils;

import app.speaker.AppResources;
import app.smarthome.util.ResourceUtil;

import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;

public class LockUserNameFormatter {

    public static String getDisplayName(LockUser lockUser) {
        if (!TextUtils.isEmpty(lockUser.getName())) {
            return lockUser.getName();
        }

        // For type 2 with id "5", the result is the normal-user label followed by "5"; an
        // unrecognised type gives just the id, and a null id gives just the label.
        String typeName = "";
        switch (lockUser.getType()) {
            case 1:
                typeName = ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_administrators);
                break;
            case 2:
                typeName = ResourceUtil.getResourceString(AppResources.StringRes.hardware_device_history_normal_user);
                break;
            case 3:
                typeName = ResourceUtil.getResourceString(AppResources.StringRes.hardware_lock_function_temporary_password);
                break;
        }
        return typeName + (lockUser.getId() != null ? lockUser.getId() : "");
    }
}
