package com.evrerel.universalapp.smarthome.room.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.smarthome.control.ControlPages;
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
import org.robolectric.android.controller.ActivityController;

import app.core.common.R;
import standin.server.StandInServer;

/** Rooms of the smart home, opened from the community app through SdkSmartGuide.gotoRoomActivity. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static List<JsonObject> myRooms() {
        synchronized (StandInServer.state()) {
            return new ArrayList<>(StandInServer.state().rooms.getOrDefault("13800000021", new ArrayList<>()));
        }
    }

    /** A room the user has in the cloud already. */
    private static JsonObject cloudRoom(String name) {
        synchronized (StandInServer.state()) {
            JsonObject room = new JsonObject();
            room.addProperty("roomId", Integer.parseInt(StandInServer.state().newCode(6)));
            room.addProperty("name", name);
            room.addProperty("icon", "bedroom");
            StandInServer.state().rooms.computeIfAbsent("13800000021", k -> new ArrayList<>()).add(room);
            return room;
        }
    }

    /** The room list, as the community's rooms entry (SdkSmartGuide.gotoRoomActivity) and the rooms screen's manage button open it. */
    private static ActivityController<RoomListActivity> roomList() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        SdkSmartGuide.gotoRoomActivity(splash);
        RoomMainActivity rooms = Robolectric.buildActivity(RoomMainActivity.class, ControlPages.next(splash, opens(RoomMainActivity.class))).setup().get();
        rooms.findViewById(R.id.text_view_common_title_bar_right).performClick();
        return Robolectric.buildActivity(RoomListActivity.class, ControlPages.next(rooms, opens(RoomListActivity.class))).setup();
    }

    /** The settings screen of a new room, as the room list's add button and a template row of AddRoomActivity open it. */
    private static RoomSettingActivity fromTemplate(RoomListActivity list, String template) throws Exception {
        list.findViewById(R.id.iv_add_room).performClick();
        AddRoomActivity add = Robolectric.buildActivity(AddRoomActivity.class, ControlPages.next(list, opens(AddRoomActivity.class))).setup().get();
        RecyclerView templates = add.findViewById(R.id.rl_room_models);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(templates) && ScreenText.visibleTexts(templates).contains(template), 30_000));
        for (int i = 0; i < templates.getChildCount(); i++) {
            if (ScreenText.visibleTexts(templates.getChildAt(i)).contains(template)) {
                templates.getChildAt(i).findViewById(R.id.rl_default_room).performClick();
            }
        }
        assertTrue(add.isFinishing());
        RoomSettingActivity setting = Robolectric.buildActivity(RoomSettingActivity.class, ControlPages.next(add, opens(RoomSettingActivity.class))).setup().get();
        ScreenText.idleUntil(() -> false, 500);
        return setting;
    }

    private static void save(RoomSettingActivity screen, String name) throws InterruptedException {
        ScreenText.idleUntil(() -> false, 500);
        ((EditText) screen.findViewById(R.id.tv_room_name)).setText(name);
        screen.findViewById(R.id.tv_setting_room_save).performClick();
    }

    @Test
    public void aRoomAddedFromATemplateOfTheRoomListIsSavedAndListed() throws Exception {
        ActivityController<RoomListActivity> list = roomList();
        String kitchen = list.get().getString(R.string.hardware_room_model_kitchen);
        RoomSettingActivity setting = fromTemplate(list.get(), kitchen);
        // the template's name, as the settings screen takes it (at most 15 characters)
        String name = ((EditText) setting.findViewById(R.id.tv_room_name)).getText().toString();
        assertTrue(!name.isEmpty() && kitchen.startsWith(name));
        setting.findViewById(R.id.tv_setting_room_save).performClick();
        assertTrue(ScreenText.idleUntil(setting::isFinishing, 30_000));
        assertTrue(myRooms().stream().anyMatch(r -> name.equals(r.get("name").getAsString()) && "kitchen".equals(r.get("icon").getAsString())));

        list.pause().resume();
        RecyclerView shown = list.get().findViewById(R.id.rv);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(shown) && ScreenText.visibleTexts(shown).contains(name), 30_000));
    }

    private static java.util.function.Predicate<Intent> opens(Class<?> screen) {
        return i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName());
    }

    @Test
    public void aNameThatAnotherRoomHasIsRefused() throws Exception {
        cloudRoom("书房");
        ActivityController<RoomListActivity> list = roomList();
        String balcony = list.get().getString(R.string.hardware_room_model_balcony);
        int count = myRooms().size();

        RoomSettingActivity second = fromTemplate(list.get(), balcony);
        save(second, "书房");
        ScreenText.idleUntil(() -> false, 500);

        assertFalse(second.isFinishing());
        assertEquals(count, myRooms().size());
    }

    @Test
    public void aRoomOfTheListIsRenamedInTheCloud() throws Exception {
        ActivityController<RoomListActivity> list = roomList();
        RoomSettingActivity created = fromTemplate(list.get(), list.get().getString(R.string.hardware_room_model_bathroom));
        save(created, "客厅");
        assertTrue(ScreenText.idleUntil(created::isFinishing, 30_000));
        JsonObject room = myRooms().stream().filter(r -> "客厅".equals(r.get("name").getAsString())).findFirst().get();
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.rv);
        View[] row = new View[1];
        assertTrue(ScreenText.idleUntil(() -> {
            ControlPages.laidOut(rows, 3000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View name = rows.getChildAt(i).findViewById(R.id.tv_room_name);
                row[0] = name instanceof android.widget.TextView && "客厅".equals(((android.widget.TextView) name).getText().toString()) ? rows.getChildAt(i) : row[0];
            }
            return row[0] != null;
        }, 30_000));
        // the row opens the room's settings (RoomListAdapter)
        row[0].findViewById(R.id.sm_rl_room_list).performClick();
        RoomSettingActivity screen = Robolectric.buildActivity(RoomSettingActivity.class, ControlPages.next(list.get(), opens(RoomSettingActivity.class))).setup().get();
        save(screen, "大客厅");

        assertTrue(ScreenText.idleUntil(screen::isFinishing, 30_000));
        assertEquals("大客厅", room.get("name").getAsString());
    }

    @Test
    public void aDeviceTakenOutOfARoomStaysOutWhenTheRoomIsAlsoRenamed() throws Exception {
        JsonObject room = cloudRoom("琴房");
        JsonObject curtain = ControlPages.seed("cur31", 30788, "琴房窗帘", true, "curtainStatus", "2");
        synchronized (StandInServer.state()) {
            com.google.gson.JsonArray devices = new com.google.gson.JsonArray();
            devices.add("cur31");
            room.add("devices", devices);
            curtain.add("roomId", room.get("roomId"));
        }
        ActivityController<RoomListActivity> list = roomList();
        Object[] found = new Object[1];
        app.device.manager.SmartHomeDeviceManager.getInstance().findDeviceByIdAsync("cur31", new com.evrerel.universalapp.base.listener.SmCallBackListener<Object>() {
            @Override
            public void onSuccess(String message, Object device) {
                found[0] = device;
            }

            @Override
            public void onFailure(String message, Object device) {
            }
        });
        assertTrue(ScreenText.idleUntil(() -> found[0] != null, 30_000));
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.rv);
        View[] row = new View[1];
        assertTrue(ScreenText.idleUntil(() -> {
            ControlPages.laidOut(rows, 3000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View name = rows.getChildAt(i).findViewById(R.id.tv_room_name);
                row[0] = name instanceof android.widget.TextView && "琴房".equals(((android.widget.TextView) name).getText().toString()) ? rows.getChildAt(i) : row[0];
            }
            return row[0] != null;
        }, 30_000));
        row[0].findViewById(R.id.sm_rl_room_list).performClick();
        RoomSettingActivity screen = Robolectric.buildActivity(RoomSettingActivity.class, ControlPages.next(list.get(), opens(RoomSettingActivity.class))).setup().get();
        RecyclerView devices = screen.findViewById(R.id.rv_mydevices);
        View[] device = new View[1];
        assertTrue(ScreenText.idleUntil(() -> {
            ControlPages.laidOut(devices);
            for (int i = 0; i < devices.getChildCount(); i++) {
                device[0] = ScreenText.visibleTexts(devices.getChildAt(i)).contains("琴房窗帘") ? devices.getChildAt(i) : device[0];
            }
            return device[0] != null;
        }, 30_000));

        // the user takes the curtain out of the room, then renames the room (which redraws the list) and saves
        device[0].findViewById(R.id.iv_select_room).performClick();
        ((EditText) screen.findViewById(R.id.tv_room_name)).setText("小琴房");
        ControlPages.laidOut(devices);
        ScreenText.idleUntil(() -> false, 500);
        ControlPages.laidOut(devices);
        screen.findViewById(R.id.tv_setting_room_save).performClick();

        assertTrue(ScreenText.idleUntil(screen::isFinishing, 30_000));
        assertEquals("小琴房", room.get("name").getAsString());
        assertFalse(room.getAsJsonArray("devices").toString(), room.getAsJsonArray("devices").toString().contains("cur31"));
    }
}
