package com.evrerel.universalapp.smarthome.room.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.home.hardware.R;
import standin.server.StandInServer;

/** Managing the rooms of the smart home: the room list's edit mode, and choosing a device's room. */
@RunWith(RobolectricTestRunner.class)
public class RoomManageTest {
    private static final String PHONE = "13800000021";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** A room the user has in the cloud already. */
    private static JsonObject cloudRoom(String name) {
        synchronized (StandInServer.state()) {
            JsonObject room = new JsonObject();
            room.addProperty("roomId", Integer.parseInt(StandInServer.state().newCode(6)));
            room.addProperty("name", name);
            room.addProperty("icon", "bedroom");
            StandInServer.state().rooms.computeIfAbsent(PHONE, k -> new ArrayList<>()).add(room);
            return room;
        }
    }

    private static List<JsonObject> myRooms() {
        synchronized (StandInServer.state()) {
            return new ArrayList<>(StandInServer.state().rooms.getOrDefault(PHONE, new ArrayList<>()));
        }
    }

    /** The row view of the list that shows that room name, once it shows. */
    private static View row(RecyclerView list, String name) throws InterruptedException {
        ScreenText.idleUntil(() -> shown(list, name) != null, 5_000);
        return shown(list, name);
    }

    private static View shown(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.tv_room_name);
            if (text != null && name.equals(text.getText().toString())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void aRoomIsDeletedFromTheRoomListInEditMode() throws Exception {
        JsonObject room = cloudRoom("储物间");
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        SdkSmartGuide.gotoRoomActivity(splash);
        Intent main = null;
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            main = RoomMainActivity.class.getName().equals(next.getComponent().getClassName()) ? next : main;
        }
        RoomMainActivity rooms = Robolectric.buildActivity(RoomMainActivity.class, main).setup().get();
        rooms.findViewById(R.id.text_view_common_title_bar_right).performClick();
        Intent listIntent = shadowOf(rooms).getNextStartedActivity();
        assertEquals(RoomListActivity.class.getName(), listIntent.getComponent().getClassName());
        RoomListActivity list = Robolectric.buildActivity(RoomListActivity.class, listIntent).setup().get();

        list.findViewById(R.id.tv_room_manager).performClick();
        View row = row(list.findViewById(R.id.rv), "储物间");
        row.findViewById(R.id.iv_delete).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.delete));

        assertTrue(ScreenText.idleUntil(() -> myRooms().stream().noneMatch(r -> r.get("roomId").equals(room.get("roomId"))), 5_000));
        assertTrue(ScreenText.idleUntil(() -> shown(list.findViewById(R.id.rv), "储物间") == null, 3_000));
    }

    private static java.util.function.Predicate<Intent> opens(Class<?> screen) {
        return i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName());
    }

    @org.junit.After
    public void closePages() {
        ControlPages.closeAll();
    }

    private static boolean clickText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theRoomChosenForADeviceGetsItInTheCloud() throws Exception {
        JsonObject study = cloudRoom("衣帽间");
        JsonObject kitchen = cloudRoom("阳台");
        synchronized (StandInServer.state()) {
            com.google.gson.JsonArray devices = new com.google.gson.JsonArray();
            devices.add("sensor-7");
            study.add("devices", devices);
        }
        ControlPages.seed("sensor-7", 30788, "窗帘", true, "curtainStatus", "2");

        // the device page's more button opens its settings, whose room row opens the room choice
        android.app.Activity curtain = ControlPages.show(ControlPages.open("sensor-7", 30788));
        curtain.findViewById(R.id.image_view_common_title_bar_more).performClick();
        android.app.Activity about = ControlPages.show(ControlPages.next(curtain, opens(AboutSensorActivity.class)));
        about.findViewById(R.id.layout_sensor_room).performClick();
        RoomChooseActivity choose = ControlPages.show(ControlPages.next(about, opens(RoomChooseActivity.class)));
        row(choose.findViewById(R.id.rv), "阳台").findViewById(R.id.sm_rl_room_list).performClick();

        assertTrue(ScreenText.idleUntil(() -> kitchen.has("devices") && kitchen.getAsJsonArray("devices").toString().contains("sensor-7"), 5_000));
        assertFalse(study.getAsJsonArray("devices").toString().contains("sensor-7"));
    }
}
