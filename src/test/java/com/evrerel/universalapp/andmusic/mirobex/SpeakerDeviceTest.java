package com.evrerel.universalapp.andmusic.mirobex;

import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.mineTab;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.open;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import app.image.glide.MusicLocalStore;
import app.speaker.AppResources;
import app.user.UserInfo2;

import com.evrerel.universalapp.andmusic.mirobex.device.DeviceInfoActivity;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.zenritor.community.ScreenText;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * The speaker itself, from the speaker home's "mine" tab (reached as SpeakerAssistantTest reaches
 * it): its header and its removal from the user's devices.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerDeviceTest {
    /** The smart-home id the speaker was bound under: CMCC-{type}-{the platform's id}. */
    private static final String BOUND = "CMCC-31889-SPK01";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void theMineTabShowsTheUserOnce() throws Exception {
        MusicHomeMirobexActivity home = mineTab();
        shown(home, "闹钟");
        String name = UserInfo2.getInstance().getDisplayName();
        assertTrue(name != null && !name.isEmpty());
        assertEquals(1, Collections.frequency(ScreenText.visibleTexts(home.getWindow().getDecorView()), name));
    }

    @Test
    public void theSpeakerInfoShowsItsSerialNumber() throws Exception {
        MusicHomeMirobexActivity home = mineTab();
        shown(home, "闹钟");
        assertTrue(ScreenText.idleUntil(() -> MusicLocalStore.getInstance().findSoundBoxInfo(home) != null, 10_000));
        home.findViewById(AppResources.IdRes.loudspeaker_box).performClick();
        DeviceInfoActivity info = open(home, DeviceInfoActivity.class);
        // (the speaker's tabs each cache its info on their load, and some put its type in the second SN row: the
        // row of the device's SN is the one that every load fills alike)
        assertEquals(SpeakerAssistantTest.SN, ((TextView) info.findViewById(AppResources.IdRes.tv_sn)).getText().toString());
    }

    @Test
    public void theSpeakerIsDeletedFromTheUsersDevices() throws Exception {
        ControlPages.seed(BOUND, 31889, "客厅音箱", true);
        MusicHomeMirobexActivity home = mineTab();
        shown(home, "闹钟");
        home.findViewById(AppResources.IdRes.loudspeaker_box).performClick();
        DeviceInfoActivity info = open(home, DeviceInfoActivity.class);
        info.findViewById(AppResources.IdRes.btn_delete_device).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(AppResources.IdRes.delete).performClick();
        assertTrue(ScreenText.idleUntil(() -> !StandInServer.state().devices.containsKey(BOUND), 10_000));
        // every screen of the speaker closes
        assertTrue(ScreenText.idleUntil(() -> info.isFinishing() && home.isFinishing(), 10_000));
    }
}
