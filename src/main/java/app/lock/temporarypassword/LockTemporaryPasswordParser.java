/*
 * Maps one JSON record of a temporary password onto a LockTemporaryPassword, and judges whether a
 * parsed password can still be used. parsePassword copies each tmpPwd field only when its key is
 * present, so absent keys leave the model's own defaults. isPasswordAvailable then reads the
 * parsed remaining count and end time.
 */
package app.lock.temporarypassword;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;

import java.util.Date;

/**
 * 临时密码解析器
 */
public class LockTemporaryPasswordParser {

    public static LockTemporaryPassword parsePassword(JSONObject item) {
        LockTemporaryPassword temporaryPassword = new LockTemporaryPassword();
        if (item.containsKey("tmpPwdId")) {
            temporaryPassword.setPasswordId(item.getIntValue("tmpPwdId"));
        }
        if (item.containsKey("tmpPwdKey")) {
            temporaryPassword.setPassword(item.getString("tmpPwdKey"));
        }
        if (item.containsKey("tmpPwdStartTime")) {
            temporaryPassword.setStartTime(item.getString("tmpPwdStartTime"));
        }
        if (item.containsKey("tmpPwdEndTime")) {
            temporaryPassword.setEndTime(item.getString("tmpPwdEndTime"));
        }
        if (item.containsKey("tmpPwdNum")) {
            temporaryPassword.setAvailableTimes(item.getIntValue("tmpPwdNum"));
        }
        if (item.containsKey("tmpPwdNumAvailable")) {
            temporaryPassword.setAvailableTimesLeft(item.getIntValue("tmpPwdNumAvailable"));
        }
        if (item.containsKey("tmpPwdUserId")) {
            temporaryPassword.setUserId(item.getString("tmpPwdUserId"));
        }
        if (item.containsKey("tmpPwdUserName")) {
            // The value holds name and cellphone joined by a colon, so "name:phone" sets name
            // "name" and cellphone "phone".
            String userIdentity = item.getString("tmpPwdUserName");
            String[] userNameAndCellphone = userIdentity.split(":");
            // With no colon, or more than one, the split does not give exactly two parts, and both
            // name and cellphone stay unset.
            if (userNameAndCellphone.length == 2) {
                temporaryPassword.setUserName(userNameAndCellphone[0]);
                temporaryPassword.setCellphone(userNameAndCellphone[1]);
            }
        }
        return temporaryPassword;
    }

    public static boolean isPasswordAvailable(LockTemporaryPassword item) {
        // Both must hold: at least one use left, and an end time, parsed by the Date(String)
        // constructor, later than now.
        return item.getAvailableTimesLeft() > 0 && new Date(item.getEndTime()).after(new Date());
    }
}
