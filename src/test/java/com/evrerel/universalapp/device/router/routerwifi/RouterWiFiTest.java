package com.evrerel.universalapp.device.router.routerwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** A home router's Wi-Fi: the router page's Wi-Fi entry, its bands, and a band's security settings saved to the router. */
@RunWith(RobolectricTestRunner.class)
public class RouterWiFiTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void aBandOfTheRoutersWifiOpensItsSecuritySettingsWhichSaveANewName() throws Exception {
        JsonObject router = SmartHomeDevices.add("router-0361", 30103, "Hall router", true);
        router.addProperty("owner", "13800000361");
        router.add("wifi", JsonParser.parseString("{Configurations:[{Radio:'2.4G',Index:1,Enable:1,SSID:'home-24',"
                + "SecurityMode:'WPA2-PSK',Pwd:'oldpass123'}],Radios:[{Radio:'2.4G',Channel:6,TransmitPower:'100'}]}"));
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash("13800000361");

        // as the router page's "my Wi-Fi" entry opens it (RouterMainFragment.showWarning)
        Intent wifi = new Intent(splash, RouterWiFiSettingActivity.class).putExtra("deviceId", "router-0361");
        RouterWiFiSettingActivity bands = Robolectric.buildActivity(RouterWiFiSettingActivity.class, wifi).setup().get();
        assertTrue(ScreenText.idleUntil(() -> bands.findViewById(R.id.tv_wifi_name) != null
                && "home-24".equals(((TextView) bands.findViewById(R.id.tv_wifi_name)).getText().toString()), 10_000));
        bands.findViewById(R.id.tv_wifi_name).performClick();

        Intent security = ControlPages.next(bands, i -> i.getComponent() != null
                && RouterWiFiSecuritySettingActivity.class.getName().equals(i.getComponent().getClassName()));
        RouterWiFiSecuritySettingActivity page = Robolectric.buildActivity(RouterWiFiSecuritySettingActivity.class, security).setup().get();
        assertEquals("home-24", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());

        page.findViewById(R.id.layout_name).performClick();
        EditText name = page.findViewById(R.id.edit_name);
        name.setText("home-new");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        page.findViewById(R.id.layout_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (StandInServer.state()) {
                return "home-new".equals(router.getAsJsonObject("wifi").getAsJsonArray("Configurations").get(0)
                        .getAsJsonObject().get("SSID").getAsString());
            }
        }, 10_000));
    }
}
