/*
 * Stateless helpers that convert raw JSON user records into LockUser models and pick fallback
 * names when a user has none.
 */
package app.lock.user;

import android.text.TextUtils;

import app.speaker.AppResources;
import app.smarthome.util.ResourceUtil;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;

import java.util.ArrayList;
import java.util.List;

public class LockUserUtils {

    public static String getDefaultName(LockUser lockUser) {
        // The default name is a fixed text prefix followed by the id, so id "3" yields that prefix
        // plus "3".
        return "用户" + lockUser.getId();
    }

    public static List<LockUser> parseUserList(List<JSONObject> users) {
        List<LockUser> result = new ArrayList<>();
        for (JSONObject user : users) {
            LockUser lockUser = new LockUser();
            // fastjson's getIntValue yields 0 for a missing key, so a record without userPrintId
            // gets id "0".
            lockUser.setId(String.valueOf(user.getIntValue("userPrintId")));
            lockUser.setNickname(user.getString("userName"));
            // Only an isAdministrator value of exactly 1 marks an admin (type 1); any other value,
            // including a missing one, becomes a normal user (type 2), matching the adapter's
            // grouping.
            lockUser.setType(user.getIntValue("isAdministrator") == 1 ? 1 : 2);
            result.add(lockUser);
        }
        return result;
    }

    public static String getDisplayNickname(LockUser lockUser) {
        // A null or empty nickname falls back to the localized default nickname string.
        if (TextUtils.isEmpty(lockUser.getNickname())) {
            return ResourceUtil.getStringById(AppResources.StringRes.hardware_lock_user_default_nickname);
        }
        return lockUser.getNickname();
    }
}
