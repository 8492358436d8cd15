package com.evrerel.universalapp.smarthome.hjkh.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The hints of the reminder and voice message lists stay until the account turns them off, and a
 * camera's mute state is kept per camera; both survive a new store on the same preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraPreferencesTest {

    @Test
    public void hintsAndMuteStateArePerAccountAndPerCamera() {
        CameraPreferences store = new CameraPreferences(RuntimeEnvironment.getApplication());
        assertTrue(store.isRemindEnabled("13800000000"));
        assertTrue(store.isVoiceMsgEnabled("13800000000"));

        store.setRemindEnabled("13800000000", false);
        store.setVoiceMsgEnabled("13800000000", false);
        store.setMuteState("cam-1", true);

        CameraPreferences again = new CameraPreferences(RuntimeEnvironment.getApplication());
        assertFalse(again.isRemindEnabled("13800000000"));
        assertFalse(again.isVoiceMsgEnabled("13800000000"));
        assertTrue(again.isRemindEnabled("13900000000"));
        assertTrue(again.getMuteState("cam-1", false));
        assertFalse(again.getMuteState("cam-2", false));
    }
}
