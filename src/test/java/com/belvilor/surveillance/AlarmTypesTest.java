package com.belvilor.surveillance;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.belvilor.surveillance.helper.AlarmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The alarm list's filter groups and type names come from the platform's alarm type keys. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmTypesTest {

    @Test
    public void alarmTypesFallIntoTheirFilterGroupsAndNameThemselves() {
        AlarmHelper helper = AlarmHelper.getInstance();
        assertEquals(1, AlarmHelper.getAlarmGroupType("ALARM_PU_OFFLINE"));
        assertEquals(3, AlarmHelper.getAlarmGroupType("ALARM_TYPE_MOVE_DECTION"));
        assertEquals(4, AlarmHelper.getAlarmGroupType("ALARM_DISK_FULL_ON"));
        assertEquals(5, AlarmHelper.getAlarmGroupType("ALARM_MAU_VQD_DARKNESS"));
        assertEquals(2, AlarmHelper.getAlarmGroupType("ALARM_AI_STRAW_BURNING"));
        assertEquals(2, AlarmHelper.getAlarmGroupType("SOMETHING_NEW"));

        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Device offline", app.getString(helper.getAlarmTypeRes("ALARM_PU_OFFLINE")));
        assertEquals("Disk full on", app.getString(helper.getAlarmTypeRes("ALARM_DISK_FULL_ON")));
        assertEquals(0, helper.getAlarmTypeRes("SOMETHING_NEW"));
    }
}
