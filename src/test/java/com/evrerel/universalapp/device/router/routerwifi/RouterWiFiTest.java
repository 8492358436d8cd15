package com.evrerel.universalapp.device.router.routerwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrerel.universalapp.device.gateway.wifisetting.model.WifiSettingModel;
import com.evrerel.universalapp.device.gateway.wifisetting.view.SignalPowerLevelActivity;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** A home router's Wi-Fi: the router page's Wi-Fi entry, its bands, and a band's security settings and signal power saved to the router. */
@RunWith(RobolectricTestRunner.class)
public class RouterWiFiTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** A router of that resident with one 2.4G band at full power, and that band's security settings as the router page's Wi-Fi entry opens them. */
    private static RouterWiFiSecuritySettingActivity bandSettings(String routerId, String phone) throws Exception {
        return bandSettings(routerId, phone, "oldpass123");
    }

    private static RouterWiFiSecuritySettingActivity bandSettings(String routerId, String phone, String pwd) throws Exception {
        JsonObject router = SmartHomeDevices.add(routerId, 30103, "Hall router", true);
        router.addProperty("owner", phone);
        router.add("wifi", JsonParser.parseString("{Configurations:[{Radio:'2.4G',Index:1,Enable:1,SSID:'home-24',"
                + "SecurityMode:'WPA2-PSK',Pwd:'" + pwd + "'}],Radios:[{Radio:'2.4G',Channel:6,TransmitPower:'100'}]}"));
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash(phone);

        // as the router page's "my Wi-Fi" entry opens it (RouterMainFragment.showWarning)
        Intent wifi = new Intent(splash, RouterWiFiSettingActivity.class).putExtra("deviceId", routerId);
        RouterWiFiSettingActivity bands = Robolectric.buildActivity(RouterWiFiSettingActivity.class, wifi).setup().get();
        assertTrue(ScreenText.idleUntil(() -> bands.findViewById(R.id.tv_wifi_name) != null
                && "home-24".equals(((TextView) bands.findViewById(R.id.tv_wifi_name)).getText().toString()), 30_000));
        bands.findViewById(R.id.tv_wifi_name).performClick();

        Intent security = ControlPages.next(bands, i -> i.getComponent() != null
                && RouterWiFiSecuritySettingActivity.class.getName().equals(i.getComponent().getClassName()));
        return Robolectric.buildActivity(RouterWiFiSecuritySettingActivity.class, security).setup().get();
    }

    private static JsonObject band(String routerId, String list) {
        synchronized (StandInServer.state()) {
            return StandInServer.state().devices.get(routerId).getAsJsonObject("wifi").getAsJsonArray(list).get(0).getAsJsonObject();
        }
    }

    @Test
    public void aBandOfTheRoutersWifiOpensItsSecuritySettingsWhichSaveANewName() throws Exception {
        RouterWiFiSecuritySettingActivity page = bandSettings("router-0361", "13800000361");
        assertEquals("home-24", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());

        page.findViewById(R.id.layout_name).performClick();
        EditText name = page.findViewById(R.id.edit_name);
        name.setText("home-new");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        page.findViewById(R.id.layout_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(ScreenText.idleUntil(() -> "home-new".equals(band("router-0361", "Configurations").get("SSID").getAsString()), 30_000));
    }

    @Test
    public void aPasswordLongerThanTheEditorTakesOpensTheEditorOnItsRow() throws Exception {
        RouterWiFiSecuritySettingActivity page = bandSettings("router-0363", "13800000363", "livingroom-wifi-2024");
        page.findViewById(R.id.layout_pwd).performClick();
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.layout_ed_pwd).getVisibility());
    }

    @Test
    public void theSignalPowerRowOpensTheBandsLevelWhosePresetIsSavedToTheRouter() throws Exception {
        RouterWiFiSecuritySettingActivity page = bandSettings("router-0362", "13800000362");
        page.findViewById(R.id.layout_powerlevel).performClick();
        IntentForResult started;
        do { // (started screens are listed app-wide)
            started = shadowOf(page).getNextStartedActivityForResult();
        } while (!SignalPowerLevelActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        SignalPowerLevelActivity power = Robolectric.buildActivity(SignalPowerLevelActivity.class, started.intent).setup().get();
        assertTrue(((RadioButton) power.findViewById(R.id.rb_signal_high)).isChecked());

        // the bar let go between two presets snaps to the nearer one
        SeekBar bar = power.findViewById(R.id.seek_signal_level);
        bar.setProgress(30);
        power.onStopTrackingTouch(bar);
        assertEquals(50, bar.getProgress());
        power.findViewById(R.id.signal_titlebar_back).performClick();
        shadowOf(page).receiveResult(started.intent, shadowOf(power).getResultCode(), shadowOf(power).getResultIntent());
        assertEquals(page.getString(R.string.gateway_middle_signal), ((TextView) page.findViewById(R.id.tv_powerlevel)).getText().toString());

        page.findViewById(R.id.layout_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        String middle = String.valueOf(WifiSettingModel.MIDDLE_POWER_LEVEL);
        assertTrue(ScreenText.idleUntil(() -> middle.equals(band("router-0362", "Radios").get("TransmitPower").getAsString()), 30_000));
    }
}
