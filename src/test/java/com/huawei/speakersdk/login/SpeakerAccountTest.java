package com.huawei.speakersdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import app.smarthome.control3.DeviceGuideLauncher;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.guide.andlink.manager.AddAndlink3DevicePreProcess;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.ScreenText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandInServer;

/**
 * A partner speaker found over Bluetooth (factory FACTORY_HUAWEI, cloud guide): before the guide, the app signs
 * the user in to the speaker's account; with no stored token that starts on the speaker SDK's log-in guide,
 * whose agreement dialog links the user experience plan.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerAccountTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The speaker as a nearby Bluetooth scan finds it: its name, MAC and the maker's advertised data. */
    private static AndlinkDataSet speakerFoundOverBluetooth() {
        BleDevice ble = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01"));
        ble.setName("Speaker-EE01");
        ble.setScanRecord(new byte[]{5, (byte) 0xFF, 0x7D, 0x02, 0x01, 0x02, 0});
        IotDevice<IotDevice.BluetoothDevice> found = new IotDevice<>(4, "500200", "AA:BB:CC:DD:EE:01",
                new IotDevice.BluetoothDevice("EE01", ble, "1"));
        SmartHomeDeviceType type = new SmartHomeDeviceType();
        type.setId(500200);
        type.setName("Partner Speaker");
        GuideModel guide = new GuideModel();
        guide.setGuideType(7);
        guide.setDeviceTypeId("500200");
        guide.setDeviceFactory("FACTORY_HUAWEI");
        AndlinkDataSet data = new AndlinkDataSet(type, true, found, guide, "", "", "", "", false);
        data.bleMode = true;
        return data;
    }

    @Test
    public void aPartnerSpeakerStartsOnItsAccountLogInAndItsAgreementLinksThePlan() throws Exception {
        Activity from = SmartHomeEntryTest.residentPastTheSplash("13800000641");
        DeviceGuideLauncher.startNativeGuide(from, speakerFoundOverBluetooth(), 1, null, 0, null);
        Intent pre;
        do { // (started screens are listed app-wide: the splash's own next screen may come first)
            pre = shadowOf(from).getNextStartedActivity();
        } while (pre != null && !AddAndlink3DevicePreProcess.class.getName().equals(pre.getComponent().getClassName()));
        AddAndlink3DevicePreProcess preProcess = Robolectric.buildActivity(AddAndlink3DevicePreProcess.class, pre).setup().get();
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(preProcess).getNextStartedActivity()) != null, 5_000));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
        login.findViewById(AppResources.IdRes.tv).performClick();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(agreement.isShowing());
        assertTrue(ScreenText.visibleTexts(agreement.getWindow().getDecorView()).contains(login.getString(AppResources.StringRes.huawei_ai_notice)));

        agreement.findViewById(AppResources.IdRes.tv_plan).performClick();
        Intent plan = shadowOf(login).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("plan", plan.getStringExtra("html_key"));
        AgreementActivity shown = Robolectric.buildActivity(AgreementActivity.class, plan).setup().get();
        assertEquals(login.getString(AppResources.StringRes.speaker_plan_title), shown.getTitle().toString());

        agreement.findViewById(AppResources.IdRes.button_cancle).performClick();
        assertFalse(agreement.isShowing());
        assertFalse(login.isFinishing());
    }
}
