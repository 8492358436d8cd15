package com.evrerel.universalapp.smarthome.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonParser;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.Gson;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * Adding a device by the code on its label (the HYBindByCmei link a QR scan leads to): the cloud names the
 * code's type and the add link starts for it; a code that is not a number is no product.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {
    private static final String CODE = "860000000000001";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.deviceTypes.add(JsonParser.parseString("{id:20801,name:'Smart Plug',attributes:[{name:'SdkQwzn',value:'1'}]}").getAsJsonObject());
            state.deviceCodes.put(CODE, 20801);
        }
    }

    /** The processing screen that the link opens, through the smart-home entrance, for a resident past the splash. */
    private static ScanCodeProcessorActivity processing(String code) throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash("13800000651");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.zenritor.community://hejiaqinsdk/HYBindByCmei?extra_cmei=" + code))
                .setClass(splash, RouterEntranceActivity.class);
        RouterEntranceActivity router = Robolectric.buildActivity(RouterEntranceActivity.class, link).setup().get();
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(router).getNextStartedActivity()) != null
                && ScanCodeProcessorActivity.class.getName().equals(next[0].getComponent().getClassName()), 10_000));
        assertEquals(code, next[0].getStringExtra("extra_cmei"));
        return Robolectric.buildActivity(ScanCodeProcessorActivity.class, next[0]).setup().get();
    }

    @Test
    public void aDevicesCodeStartsTheAddLinkOfItsType() throws Exception {
        ScanCodeProcessorActivity processor = processing(CODE);
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(processor).getNextStartedActivity()) != null
                && next[0].getData() != null, 10_000));
        Uri add = next[0].getData();
        assertTrue(add.toString().startsWith("com.zenritor.community://hejiaqin/smarthome/addCommonDevice?dTypeModel="));
        SmartHomeDeviceType type = new Gson().fromJson(add.getQueryParameter("dTypeModel"), SmartHomeDeviceType.class);
        assertEquals(20801, type.getId());
        assertEquals(CODE, type.getDeviceNum());
        assertTrue(ScreenText.idleUntil(processor::isFinishing, 3_000));
    }

    @Test
    public void aCodeThatIsNoNumberIsNoProduct() throws Exception {
        ScanCodeProcessorActivity processor = processing("LABEL-1");
        assertTrue(ScreenText.idleUntil(processor::isFinishing, 3_000));
        assertEquals(processor.getString(AppResources.StringRes.hardware_product_not_found), ShadowToast.getTextOfLatestToast());
    }
}
