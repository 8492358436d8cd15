package app.lock.temporarypassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The rules a temporary lock password list rests on: how a server item is read, and when a
 * password still counts as usable (uses left and an end time in the future).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockTemporaryPasswordRulesTest {

    private static String at(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    private static JSONObject item(String endTime, int left, String userName) {
        JSONObject item = new JSONObject();
        item.put("tmpPwdId", 7);
        item.put("tmpPwdKey", "204816");
        item.put("tmpPwdStartTime", "2020-01-02 03:04:05");
        item.put("tmpPwdEndTime", endTime);
        item.put("tmpPwdNum", 5);
        item.put("tmpPwdNumAvailable", left);
        if (userName != null) {
            item.put("tmpPwdUserName", userName);
        }
        return item;
    }

    @Test
    public void serverItemIsReadWithUserAndCellphoneSplit() {
        LockTemporaryPassword password = LockTemporaryPasswordParser.parsePassword(
                item("2030-06-01 12:00:00", 3, "Lin:13800000000"));
        assertEquals(7, password.getPasswordId());
        assertEquals("204816", password.getPassword());
        assertEquals("2020-01-02 03:04:05", password.getStartTimeInString());
        assertEquals("2030-06-01 12:00:00", password.getEndTimeInString());
        assertEquals(5, password.getAvailableTimes());
        assertEquals(3, password.getAvailableTimesLeft());
        assertEquals("Lin", password.getUserName());
        assertEquals("13800000000", password.getCellphone());
    }

    @Test
    public void userNameWithoutCellphoneIsLeftUnset() {
        LockTemporaryPassword password = LockTemporaryPasswordParser.parsePassword(
                item("2030-06-01 12:00:00", 3, "Lin"));
        assertNull(password.getUserName());
        assertNull(password.getCellphone());
    }

    @Test
    public void passwordIsAvailableOnlyWithUsesLeftBeforeItsEnd() {
        long now = System.currentTimeMillis();
        String future = at(now + 24L * 3600 * 1000);
        String past = at(now - 24L * 3600 * 1000);
        assertTrue(LockTemporaryPasswordParser.isPasswordAvailable(
                LockTemporaryPasswordParser.parsePassword(item(future, 1, null))));
        assertFalse("no uses left", LockTemporaryPasswordParser.isPasswordAvailable(
                LockTemporaryPasswordParser.parsePassword(item(future, 0, null))));
        assertFalse("expired", LockTemporaryPasswordParser.isPasswordAvailable(
                LockTemporaryPasswordParser.parsePassword(item(past, 4, null))));
    }
}
