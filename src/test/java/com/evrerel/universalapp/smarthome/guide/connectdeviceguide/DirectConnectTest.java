package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;

import app.guide.section.ConnectFailedFragment;
import app.guide.section.PrepareGatewaySectionFragment;
import app.speaker.AppResources;

import app.hardware.check.DeviceTypeCache;

import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.google.gson.Gson;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * A directly connected (Andlink) home network device from its add link: the add action hands the type to the
 * addAndlinkDevice link, which opens the direct-connect guide on its prepare section, whose next button waits
 * for the user to tick the condition; with no device answering, its connecting section ends on the failed section, whose retry starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectConnectTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.deviceBrands.add(json("{brandId:'bhw',brandName:'Hw',brandAleph:'H'}"));
            state.deviceCategories.add(json("{categoryId:'8',categoryName:'Network',categoryOrder:1,"
                    + "subCategoryList:[{categoryId:'801',categoryName:'Hubs',categoryOrder:1,parentCategoryId:'8'}]}"));
            state.deviceTypes.add(json("{id:20901,name:'Hub Sensor',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'bhw'},{name:'mainCategoryId',value:'8'},{name:'subCategoryId',value:'801'}]}"));
            state.deviceTypes.add(json("{id:30104,name:'Home Hub',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'bhw'},{name:'mainCategoryId',value:'8'},{name:'subCategoryId',value:'801'}]}"));
            // a home network device: the router type list gives its interface protocol (1: Andlink, not IF3)
            state.routerTypes.add(json("{id:30104,name:'Home Hub',ifProtocol:'1',updateTime:1}"));
        }
    }

    private static Fragment section(PublicDirectConnectWifiDeviceGuideActivity guide) {
        return guide.getSupportFragmentManager().findFragmentById(AppResources.IdRes.frame_layout_fragment_container);
    }

    @Test
    public void aHomeNetworkTypesAddLinkOpensTheDirectConnectGuideOnItsPrepareSection() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash("13800000631");
        // the add-device page loads the catalogue, the home network types with it
        Intent addPage = new Intent(Intent.ACTION_VIEW, Uri.parse("com.zenritor.community://hejiaqinsdk/HYAddDevices"))
                .setClass(splash, RouterEntranceActivity.class);
        RouterEntranceActivity router = Robolectric.buildActivity(RouterEntranceActivity.class, addPage).setup().get();
        final Intent[] page = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (page[0] = shadowOf(router).getNextStartedActivity()) != null
                && AddDeviceMainActivity.class.getName().equals(page[0].getComponent().getClassName()), 10_000));
        Robolectric.buildActivity(AddDeviceMainActivity.class, page[0]).setup();
        assertTrue(ScreenText.idleUntil(() -> DeviceTypeCache.getInstance().getTypeAt(30104) != null, 20_000));
        // the type's row starts its add link with the type itself
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.zenritor.community://hejiaqin/smarthome/addCommonDevice?dTypeModel="
                + Uri.encode(new Gson().toJson(DeviceTypeCache.getInstance().getTypeAt(30104)))))
                .setClass(splash, AddDeviceControllerActivity.class);
        AddDeviceControllerActivity controller = Robolectric.buildActivity(AddDeviceControllerActivity.class, link).setup().get();
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(controller).getNextStartedActivity()) != null
                && next[0].getData() != null && next[0].getDataString().contains("addAndlinkDevice"), 20_000));
        List<ResolveInfo> found = controller.getPackageManager().queryIntentActivities(next[0], 0);
        assertEquals(PublicDirectConnectWifiDeviceGuideActivity.class.getName(), found.get(0).activityInfo.name);
        assertEquals("30104", next[0].getData().getQueryParameter("deviceTypeId"));

        PublicDirectConnectWifiDeviceGuideActivity guide = Robolectric.buildActivity(PublicDirectConnectWifiDeviceGuideActivity.class,
                new Intent(next[0]).setClass(controller, PublicDirectConnectWifiDeviceGuideActivity.class)).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        assertFalse(guide.isFinishing());
        assertTrue(section(guide) instanceof PrepareGatewaySectionFragment);
        PrepareGatewaySectionFragment prepare = (PrepareGatewaySectionFragment) section(guide);
        assertFalse(prepare.nextButton.isEnabled());
        ((CheckBox) prepare.getView().findViewById(AppResources.IdRes.check_ongoing_condition)).setChecked(true);
        assertTrue(prepare.nextButton.isEnabled());
        // next moves the guide on to its connecting section; no device answers its search, so it ends on its failed section
        prepare.nextButton.performClick();
        assertTrue(ScreenText.idleUntil(() -> section(guide) instanceof ConnectFailedFragment, 10_000));
        assertFalse(guide.isFinishing());
        // retry starts again from the prepare section
        section(guide).getView().findViewById(AppResources.IdRes.button_retry).performClick();
        assertTrue(ScreenText.idleUntil(() -> section(guide) instanceof PrepareGatewaySectionFragment, 5_000));
    }
}
