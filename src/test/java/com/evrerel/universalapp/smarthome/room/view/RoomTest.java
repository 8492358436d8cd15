package com.evrerel.universalapp.smarthome.room.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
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

    /** The settings screen for a new room, as the add-room template list opens it. */
    private static RoomSettingActivity newRoom(SplashActivity from, String template) {
        Intent intent = new Intent(from, RoomSettingActivity.class);
        intent.putExtra(SmartHomeConstant.SM_ROOM_SETTING_OR_LIST, true);
        intent.putExtra(SmartHomeConstant.SM_ROOM_SETTING_ROOM, new Room(0, template, "bedroom"));
        return Robolectric.buildActivity(RoomSettingActivity.class, intent).setup().get();
    }

    private static void save(RoomSettingActivity screen, String name) throws InterruptedException {
        ScreenText.idleUntil(() -> false, 500);
        ((EditText) screen.findViewById(R.id.tv_room_name)).setText(name);
        screen.findViewById(R.id.tv_setting_room_save).performClick();
    }

    @Test
    public void theRoomsOpenFromTheCommunityAndANewRoomIsSavedToTheCloud() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        SdkSmartGuide.gotoRoomActivity(splash);
        assertTrue(ScreenText.idleUntil(() -> {
            for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if (RoomMainActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        }, 3_000));

        RoomSettingActivity screen = newRoom(splash, "卧室");
        save(screen, "主卧");

        assertTrue(ScreenText.idleUntil(screen::isFinishing, 5_000));
        assertTrue(myRooms().stream().anyMatch(r -> "主卧".equals(r.get("name").getAsString())));
    }

    @Test
    public void aRoomAddedFromATemplateOfTheRoomListIsSavedAndListed() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        SdkSmartGuide.gotoRoomActivity(splash);
        RoomMainActivity rooms = Robolectric.buildActivity(RoomMainActivity.class, ControlPages.next(splash, opens(RoomMainActivity.class))).setup().get();
        rooms.findViewById(R.id.text_view_common_title_bar_right).performClick();
        ActivityController<RoomListActivity> list = Robolectric.buildActivity(RoomListActivity.class, ControlPages.next(rooms, opens(RoomListActivity.class))).setup();
        list.get().findViewById(R.id.iv_add_room).performClick();
        AddRoomActivity add = Robolectric.buildActivity(AddRoomActivity.class, ControlPages.next(list.get(), opens(AddRoomActivity.class))).setup().get();

        String kitchen = add.getString(R.string.hardware_room_model_kitchen);
        RecyclerView templates = add.findViewById(R.id.rl_room_models);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(templates) && ScreenText.visibleTexts(templates).contains(kitchen), 5_000));
        for (int i = 0; i < templates.getChildCount(); i++) {
            if (ScreenText.visibleTexts(templates.getChildAt(i)).contains(kitchen)) {
                templates.getChildAt(i).findViewById(R.id.rl_default_room).performClick();
            }
        }
        assertTrue(add.isFinishing());
        RoomSettingActivity setting = Robolectric.buildActivity(RoomSettingActivity.class, ControlPages.next(add, opens(RoomSettingActivity.class))).setup().get();
        ScreenText.idleUntil(() -> false, 500);
        // the template's name, as the settings screen takes it (at most 15 characters)
        String name = ((EditText) setting.findViewById(R.id.tv_room_name)).getText().toString();
        assertTrue(!name.isEmpty() && kitchen.startsWith(name));
        setting.findViewById(R.id.tv_setting_room_save).performClick();
        assertTrue(ScreenText.idleUntil(setting::isFinishing, 5_000));
        assertTrue(myRooms().stream().anyMatch(r -> name.equals(r.get("name").getAsString()) && "kitchen".equals(r.get("icon").getAsString())));

        list.pause().resume();
        RecyclerView shown = list.get().findViewById(R.id.rv);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(shown) && ScreenText.visibleTexts(shown).contains(name), 5_000));
    }

    private static java.util.function.Predicate<Intent> opens(Class<?> screen) {
        return i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName());
    }

    @Test
    public void aNameThatAnotherRoomHasIsRefused() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        RoomSettingActivity first = newRoom(splash, "书房");
        save(first, "书房");
        assertTrue(ScreenText.idleUntil(first::isFinishing, 5_000));
        int count = myRooms().size();

        RoomSettingActivity second = newRoom(splash, "书房");
        save(second, "书房");
        ScreenText.idleUntil(() -> false, 500);

        assertFalse(second.isFinishing());
        assertEquals(count, myRooms().size());
    }

    @Test
    public void aRoomOfTheListIsRenamedInTheCloud() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        RoomSettingActivity created = newRoom(splash, "客厅");
        save(created, "客厅");
        assertTrue(ScreenText.idleUntil(created::isFinishing, 5_000));
        JsonObject room = myRooms().stream().filter(r -> "客厅".equals(r.get("name").getAsString())).findFirst().get();

        // as the room list opens a room of its rows
        Intent intent = new Intent(splash, RoomSettingActivity.class);
        intent.putExtra(SmartHomeConstant.SM_ROOM_SETTING_OR_LIST, true);
        intent.putExtra(SmartHomeConstant.SM_ROOM_LIST,
                new RoomDevices(new Room(room.get("roomId").getAsInt(), "客厅", room.get("icon").getAsString()), new ArrayList<>(), 0));
        RoomSettingActivity screen = Robolectric.buildActivity(RoomSettingActivity.class, intent).setup().get();
        save(screen, "大客厅");

        assertTrue(ScreenText.idleUntil(screen::isFinishing, 5_000));
        assertEquals("大客厅", room.get("name").getAsString());
    }
}
