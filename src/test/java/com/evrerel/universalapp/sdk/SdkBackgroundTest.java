package com.evrerel.universalapp.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.evrerel.universalapp.network.NetWorkMonitor;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonParser;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.StandInState;

/** What the smart-home SDK runs in the background: the network monitor (NetWorkMonitor) and the device-type store (HardwareProvider). */
@RunWith(RobolectricTestRunner.class)
public class SdkBackgroundTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void aChangeOfNetworkIsToldToTheUser() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash("13800000331");
        Context context = splash.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(ScreenText.idleUntil(() -> NetWorkMonitor.getLastNetworkType() == 1, 5_000));

        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        String mobile = context.getString(R.string.common_net_change_mobile);
        assertTrue(ScreenText.idleUntil(() -> mobile.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5_000));

        shadowOf(connectivity).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        String none = context.getString(R.string.common_network_cannot_use_check_again);
        assertTrue(ScreenText.idleUntil(() -> none.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5_000));

        // back on Wi-Fi: the notice names the network
        android.net.wifi.WifiInfo home = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("home-net");
        shadowOf((android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(home);
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(ScreenText.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("home-net"), 5_000));
    }

    @Test
    public void theDeviceTypesLoadedAreKeptInTheHardwareStore() throws Exception {
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.deviceBrands.add(JsonParser.parseString("{brandId:'b1',brandName:'Acme',brandAleph:'A'}").getAsJsonObject());
            state.deviceCategories.add(JsonParser.parseString("{categoryId:'1',categoryName:'Home',categoryOrder:1,"
                    + "subCategoryList:[{categoryId:'101',categoryName:'Hubs',categoryOrder:1,parentCategoryId:'1'}]}").getAsJsonObject());
            String common = "{name:'SdkQwzn',value:'1'},{name:'brandId',value:'b1'},{name:'mainCategoryId',value:'1'},{name:'subCategoryId',value:'101'}";
            state.deviceTypes.add(JsonParser.parseString("{id:20633,name:'Acme Fan',attributes:[" + common + "]}").getAsJsonObject());
        }
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash("13800000332");
        // the add-device page, as SdkSmartGuide.launchHYAddDevices opens it, loads the catalogue
        Robolectric.buildActivity(AddDeviceMainActivity.class, new Intent(splash, AddDeviceMainActivity.class)).setup();

        Uri types = Uri.parse("content://" + splash.getPackageName() + ".HardwareProvider/deviceType");
        assertTrue(ScreenText.idleUntil(() -> {
            try (Cursor c = splash.getContentResolver().query(types, new String[]{"name"}, "id = ?", new String[]{"20633"}, null)) {
                return c != null && c.moveToFirst() && "Acme Fan".equals(c.getString(0));
            }
        }, 10_000));
    }
}
