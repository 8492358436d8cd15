package com.evrerel.universalapp.smarthome.guide.addprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.control3.DeviceGuideLauncher;
import app.speaker.AppResources;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.smarthome.base.image.view.AlbumPickTest;
import com.evrerel.universalapp.smarthome.base.image.view.ImageChooseCommonActivity;
import com.evrerel.universalapp.smarthome.base.image.view.ImageScanActivity;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.guide.adddevice.zigbee.XMLGuideNoGatewayActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.ApSdkGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.SelectModeActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.view.QRCodeGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.quickAndlinkGuide.view.QuickAndlinkGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.view.ScanGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AddAndlink3DevicePreProcess;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.bindbyscan.view.BindByScanActivity;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.ScreenText;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * The add flow once a type's guide is known (GuideModelCallback hands it to DeviceGuideLauncher.startNativeGuide):
 * the guide's type picks the screen that walks the user through connecting the device.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideFlowTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    static AndlinkDataSet dataSet(int guideType, String factory, String deviceType) {
        SmartHomeDeviceType type = new SmartHomeDeviceType();
        type.setId(20601);
        type.setName("Acme Lamp");
        GuideModel guide = new GuideModel();
        guide.setGuideType(guideType);
        guide.setDeviceTypeId("20601");
        guide.setDeviceName("Acme Lamp");
        guide.setDeviceFactory(factory);
        guide.setDeviceType(deviceType);
        return new AndlinkDataSet(type, false, null, guide, "", "", "", "", false);
    }

    /** The screen that the launcher opens for that guide. */
    private static Intent guideIntent(Activity from, AndlinkDataSet data) {
        DeviceGuideLauncher.startNativeGuide(from, data, 1, null, 0, null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static String screenOf(Activity from, AndlinkDataSet data) {
        return guideIntent(from, data).getComponent().getClassName();
    }

    /** A resident past the splash (the module's SDK started), with the splash's own next screens taken. */
    private static Activity home() throws Exception {
        Activity from = SmartHomeEntryTest.residentPastTheSplash();
        while (shadowOf(from).getNextStartedActivity() != null) {
            // the splash's own next screens
        }
        return from;
    }

    private static <T extends Activity> T shown(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        ControlPages.laidOut(activity.getWindow().getDecorView(), 2400);
        return activity;
    }

    @Test
    public void theGuideTypePicksTheGuideScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(QuickAndlinkGuideActivity.class.getName(), screenOf(from, dataSet(2, null, null)));
        AndlinkDataSet cloud = dataSet(2, null, null);
        cloud.guideModel.setSupportCloud(true);
        assertEquals(AddAndlink3DevicePreProcess.class.getName(), screenOf(from, cloud));
        assertEquals(AddAndlink3DevicePreProcess.class.getName(), screenOf(from, dataSet(7, null, null)));
        assertEquals(ApSdkGuideActivity.class.getName(), screenOf(from, dataSet(9, "FACTORY_HAIER", null)));
        assertEquals(ApSdkGuideActivity.class.getName(), screenOf(from, dataSet(5, "FACTORY_HAIER", null)));
        assertEquals(QRCodeGuideActivity.class.getName(), screenOf(from, dataSet(20, null, "TYPE_SD_DEVICE")));
        assertEquals(ScanGuideActivity.class.getName(), screenOf(from, dataSet(21, null, "TYPE_SD_DEVICE")));
        assertEquals(BindByScanActivity.class.getName(), screenOf(from, dataSet(11, null, null)));
        // a selection page comes before the guide type
        AndlinkDataSet select = dataSet(9, "FACTORY_HAIER", null);
        select.guideModel.setPageList(Arrays.asList(page("selectPage")));
        assertEquals(SelectModeActivity.class.getName(), screenOf(from, select));
    }

    private static GuidePage page(String type, GuideTip... tips) {
        GuidePage page = new GuidePage();
        page.setPageType(type);
        page.setTitle("How does it connect?");
        page.setGuideTipList(Arrays.asList(tips));
        return page;
    }

    private static GuideTip tip(String label, int mode) {
        GuideTip tip = new GuideTip();
        tip.setMainTips(label);
        tip.setSubguideType(mode);
        return tip;
    }

    private static List<String> texts(Activity shown) {
        return ScreenText.visibleTexts(shown.getWindow().getDecorView());
    }

    private static Object firstFragment(androidx.fragment.app.FragmentActivity shown) {
        return shown.getSupportFragmentManager().findFragmentById(AppResources.IdRes.hardware_fragment_container);
    }

    @Test
    public void quickAndlinkGuideFirstChecksTheGateway() throws Exception {
        Activity from = home();
        QuickAndlinkGuideActivity guide = shown(QuickAndlinkGuideActivity.class, guideIntent(from, dataSet(2, null, null)));
        assertEquals("FragmentQuickAndlinkCheck", firstFragment(guide).getClass().getSimpleName());
        assertTrue(texts(guide).contains("Acme Lamp"));
    }

    @Test
    public void theSelectionPageListsTheGuidesModesAndOpensTheChosenOne() throws Exception {
        Activity from = home();
        AndlinkDataSet data = dataSet(9, "FACTORY_BROADLINK", null);
        data.guideModel.setPageList(Arrays.asList(page("newSelectPage", tip("Hotspot", 5), tip("Scan its code", 21))));
        SelectModeActivity select = shown(SelectModeActivity.class, guideIntent(from, data));
        assertTrue(texts(select).containsAll(Arrays.asList("How does it connect?", "Hotspot", "Scan its code")));
        RecyclerView modes = select.findViewById(AppResources.IdRes.hardware_list_connection_modes);
        modes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(ScanGuideActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        modes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent ap = shadowOf(select).getNextStartedActivity();
        assertEquals(ApSdkGuideActivity.class.getName(), ap.getComponent().getClassName());
        assertEquals("FACTORY_BROADLINK", ((AndlinkDataSet) ap.getParcelableExtra("data.set")).guideModel.getDeviceFactory());
    }

    @Test
    public void theSelectionPageOpensWithoutAGuidePage() throws Exception {
        Activity from = home();
        SelectModeActivity.startActivity(from, dataSet(9, "FACTORY_BROADLINK", null), null);
        SelectModeActivity select = shown(SelectModeActivity.class, shadowOf(from).getNextStartedActivity());
        RecyclerView modes = select.findViewById(AppResources.IdRes.hardware_list_connection_modes);
        assertEquals(0, modes.getChildCount());
    }

    @Test
    public void bindingByScanStartsWithTheScanStep() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Activity from = home();
        BindByScanActivity scan = shown(BindByScanActivity.class, guideIntent(from, dataSet(11, null, null)));
        assertEquals("FragmentUniversalScanCode", firstFragment(scan).getClass().getSimpleName());

        // the album button: a picture chosen there is scanned, and the scan's result comes back to the step
        AlbumPickTest.albumWithAPicture();
        ((Fragment) firstFragment(scan)).requireView().findViewById(app.core.hardware.R.id.iv_scan_album).performClick();
        IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
        ImageChooseCommonActivity choose = AlbumPickTest.chooser(album.intent);
        AlbumPickTest.picture(choose).performClick();
        shadowOf(scan).receiveResult(album.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        IntentForResult scanning = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(AlbumPickTest.Pictures.path, scanning.intent.getStringExtra("scanQrCode"));
        ImageScanActivity image = Robolectric.buildActivity(ImageScanActivity.class, scanning.intent).setup().get();
        image.findViewById(app.core.common.R.id.image_title_more).performClick();
        assertTrue(ScreenText.idleUntil(image::isFinishing, 10_000));
        shadowOf(scan).receiveResult(scanning.intent, shadowOf(image).getResultCode(), shadowOf(image).getResultIntent());
        // no code in the picture: the step says the product is not found (ToastUtil's toast is a dialog)
        assertTrue(ScreenText.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ScreenText.visibleTexts(ShadowDialog.getLatestDialog())
                .contains(scan.getString(app.core.hardware.R.string.hardware_product_not_found)), 10_000));
    }

    @Test
    public void aZigbeeDeviceWithoutItsGatewayGetsTheNoGatewayHelp() throws Exception {
        Activity from = home();
        AndlinkDataSet data = dataSet(1, null, null);
        data.deviceType.addAttribute(new SmartHomeDeviceType.Attribute("dependencyDeviceTypes", "30101"));
        Intent help = guideIntent(from, data);
        assertEquals(XMLGuideNoGatewayActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("30101", help.getStringExtra("top.device.type.id"));
        assertEquals("Acme Lamp", help.getStringExtra("sub.device.name"));
        shown(XMLGuideNoGatewayActivity.class, help);
    }
}
