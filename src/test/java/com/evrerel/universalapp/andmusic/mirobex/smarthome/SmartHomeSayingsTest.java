package com.evrerel.universalapp.andmusic.mirobex.smarthome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.speaker.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A device row of the speaker's smart-home list opens its details: every saying, with the room and
 * the device's name put in (no room for an unassigned device).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartHomeSayingsTest {

    private Activity open(String room) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        MirobexSmartHomeDeviceDetailsActivity.startDeviceDetails(list, 7, room, "台灯",
                "打开{roomName}{desc}%!%关闭{roomName}{desc}%!%{desc}亮一点", "12", 7);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(MirobexSmartHomeDeviceDetailsActivity.class, intent).setup().get();
    }

    private static String saying(Activity details, int i) {
        ListView sayings = details.findViewById(AppResources.IdRes.smart_home_sayings_list);
        return (String) sayings.getAdapter().getItem(i);
    }

    @Test
    public void detailsFillInRoomAndName() {
        Activity details = open("卧室");
        ListView sayings = details.findViewById(AppResources.IdRes.smart_home_sayings_list);
        assertEquals(3, sayings.getAdapter().getCount());
        assertEquals("“打开卧室的台灯”", saying(details, 0));
        assertEquals("“台灯亮一点”", saying(details, 2));
        assertEquals("卧室", ((TextView) details.findViewById(AppResources.IdRes.smart_home_sayings_room)).getText().toString());

        Activity unassigned = open("未分配房间");
        assertEquals("“关闭台灯”", saying(unassigned, 1));
        assertEquals(View.GONE, unassigned.findViewById(AppResources.IdRes.smart_home_sayings_room).getVisibility());
    }
}
