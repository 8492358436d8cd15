package com.evrerel.universalapp.smarthome.room.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.sdk.SdkSmartGuide;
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

import app.home.hardware.R;
import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** The order of the rooms, as the room list's edit mode drags them. */
@RunWith(RobolectricTestRunner.class)
public class RoomOrderTest {
    private static final String PHONE = "13800000401";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static void cloudRoom(String name) {
        synchronized (StandInServer.state()) {
            JsonObject room = new JsonObject();
            room.addProperty("roomId", Integer.parseInt(StandInServer.state().newCode(6)));
            room.addProperty("name", name);
            room.addProperty("icon", "bedroom");
            StandInServer.state().rooms.computeIfAbsent(PHONE, k -> new ArrayList<>()).add(room);
        }
    }

    /** The room names the list shows, top to bottom. */
    private static List<String> shown(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_room_name);
            if (name != null && name.getText().length() > 0) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static RoomListActivity roomList(android.app.Activity from, Intent intent) throws Exception {
        RoomListActivity list = Robolectric.buildActivity(RoomListActivity.class, intent).setup().get();
        assertTrue(ScreenText.idleUntil(() -> shown(list.findViewById(R.id.rv)).size() >= 3, 5_000));
        return list;
    }

    @Test
    public void aRoomDraggedAboveAnotherStaysThereWhenTheListOpensAgain() throws Exception {
        cloudRoom("书房");
        cloudRoom("客厅");
        // a device in no room: the list's last row, "other", holds it
        SmartHomeDevices.add("plug-0401", 20601, "Plug", true).addProperty("owner", PHONE);
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash(PHONE);
        SdkSmartGuide.gotoRoomActivity(splash);
        Intent main = null;
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            main = RoomMainActivity.class.getName().equals(next.getComponent().getClassName()) ? next : main;
        }
        RoomMainActivity rooms = Robolectric.buildActivity(RoomMainActivity.class, main).setup().get();
        rooms.findViewById(R.id.text_view_common_title_bar_right).performClick();
        Intent listIntent = shadowOf(rooms).getNextStartedActivity();
        RoomListActivity list = roomList(rooms, listIntent);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals("书房", shown(rv).get(0));

        list.findViewById(R.id.tv_room_manager).performClick();
        shown(rv);
        ItemTouchHelper.Callback drag = null;
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                java.lang.reflect.Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                drag = (ItemTouchHelper.Callback) callback.get(rv.getItemDecorationAt(i));
            }
        }
        // the handle's drag, one step down, as ItemTouchHelper reports it
        drag.onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        list.findViewById(R.id.tv_room_manager).performClick();
        assertEquals("客厅", shown(rv).get(0));
        list.finish();

        RoomListActivity again = roomList(rooms, listIntent);
        assertEquals("客厅", shown(again.findViewById(R.id.rv)).get(0));
        assertEquals("书房", shown(again.findViewById(R.id.rv)).get(1));
    }
}
