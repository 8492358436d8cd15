package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.andlink.base.CoapServerService;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.SelectConnectionModeActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.view.CloudGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.eclipse.californium.core.CoapClient;
import org.eclipse.californium.core.CoapResponse;
import org.eclipse.californium.core.coap.CoAP;
import org.eclipse.californium.core.coap.MediaTypeRegistry;
import org.eclipse.californium.core.network.CoapEndpoint;
import org.eclipse.californium.core.network.config.NetworkConfig;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowScanResult;

import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * Adding a cloud (Andlink 3) device from its add link: the brand's guide package gives guide type 7, the
 * pre-process screen asks how the device connects (for the types that have a choice), checks the phone's Wi-Fi
 * and opens the cloud guide on its prepare step.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAddTest {
    static final String BRAND = "bspk";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.deviceBrands.add(json("{brandId:'" + BRAND + "',brandName:'Spk',brandAleph:'S'}"));
            state.deviceCategories.add(json("{categoryId:'7',categoryName:'Audio',categoryOrder:1,"
                    + "subCategoryList:[{categoryId:'701',categoryName:'Speakers',categoryOrder:1,parentCategoryId:'7'}]}"));
            state.deviceTypes.add(json("{id:31123,name:'Talking Speaker',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'" + BRAND + "'},{name:'mainCategoryId',value:'7'},{name:'subCategoryId',value:'701'},"
                    + "{name:'accessType',value:'1'}]}"));
            JsonObject files = new JsonObject();
            files.addProperty(BRAND + ".xml", "<devices><version>1.0</version></devices>");
            files.addProperty(BRAND + "_guide.xml", "<guides><version>1.0</version><deviceGuide>"
                    + "<deviceTypeId>31123</deviceTypeId><deviceName>Talking Speaker</deviceName><guideType>7</guideType>"
                    + "<guidePage><pageType>prepareDeviceA3</pageType><title>Power on the speaker</title><nextButton>Next</nextButton>"
                    + "<guideTip><mainTips>Hold its key for 5 s</mainTips></guideTip></guidePage>"
                    + "<guidePage><pageType>inputWifi</pageType><title>Home Wi-Fi</title></guidePage>"
                    + "</deviceGuide></guides>");
            JsonObject pack = new JsonObject();
            pack.addProperty("version", "1.0");
            pack.add("files", files);
            state.devicePackages.put(BRAND, pack);
        }
    }

    private static <T extends Activity> T shown(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        return activity;
    }

    /** The texts of the screen's window, laid out 2400 pixels tall. */
    private static List<String> texts(Activity shown) {
        ControlPages.laidOut(shown.getWindow().getDecorView(), 2400);
        return ScreenText.visibleTexts(shown.getWindow().getDecorView());
    }

    /** The pre-process screen that the speaker's add link opens once its guide package is in. */
    private static AddAndlink3DevicePreProcess preProcess(String mobile) throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash(mobile);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.zenritor.community://hejiaqin/smarthome/addCommonDevice?dType=31123"))
                .setClass(splash, AddDeviceControllerActivity.class);
        AddDeviceControllerActivity controller = Robolectric.buildActivity(AddDeviceControllerActivity.class, link).setup().get();
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(controller).getNextStartedActivity()) != null
                && AddAndlink3DevicePreProcess.class.getName().equals(next[0].getComponent().getClassName()), 20_000));
        return shown(AddAndlink3DevicePreProcess.class, next[0]);
    }

    /** The mode screen's answer when the user picks its first row (Wi-Fi). */
    private static Intent pickFirstMode(SelectConnectionModeActivity modes) {
        RecyclerView list = modes.findViewById(AppResources.IdRes.hardware_list_connection_modes);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(modes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(modes).getResultCode());
        return shadowOf(modes).getResultIntent();
    }

    /** The pre-process screen gets the chosen mode back; with the phone's Wi-Fi on and seeing a network, it opens the cloud guide. */
    private static Intent cloudGuideAfter(AddAndlink3DevicePreProcess pre, Intent ask, Intent chosen) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK]", -40, 2412)));
        shadowOf(pre).receiveResult(ask, Activity.RESULT_OK, chosen);
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(pre).getNextStartedActivity()) != null
                && CloudGuideActivity.class.getName().equals(next[0].getComponent().getClassName()), 10_000));
        return next[0];
    }

    /** The app's CoAP service as the system hands it to the guide that binds it (its server on the loopback address). */
    public static CoapServerService coapService() {
        Context app = RuntimeEnvironment.getApplication();
        NetworkConfig.setStandard(new NetworkConfig());
        ServiceController<CoapServerService> coap = Robolectric.buildService(CoapServerService.class).create();
        coap.get().coapServer.addEndpoint(new CoapEndpoint.Builder()
                .setInetSocketAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).build());
        Intent bind = new Intent(app, CoapServerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(), coap.get().onBind(bind));
        return coap.get();
    }

    @Test
    public void aDevicesReportReachesTheGuideThroughTheAppsCoapService() throws Exception {
        AddAndlink3DevicePreProcess pre = preProcess("13800000622");
        Intent ask = shadowOf(pre).getNextStartedActivityForResult().intent;
        Intent opened = cloudGuideAfter(pre, ask, pickFirstMode(shown(SelectConnectionModeActivity.class, ask)));
        CoapServerService service = coapService();
        CloudGuideActivity guide = shown(CloudGuideActivity.class, opened);
        assertEquals("mode.wifi", ((AndlinkDataSet) opened.getExtras().getParcelable("data.set")).connectionMode);
        assertTrue(guide.getSupportFragmentManager().findFragmentById(AppResources.IdRes.hardware_fragment_container) instanceof FragmentPrepareDevice);

        // the speaker, on the home network, reports its success (with its MAC) to the app's CoAP server
        int port = service.coapServer.getEndpoints().get(0).getAddress().getPort();
        CoapClient device = new CoapClient("coap://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/qlink/success");
        device.setEndpoint(new CoapEndpoint.Builder().setInetSocketAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).build());
        CoapResponse answer = device.setTimeout(5_000L).post("{\"deviceMac\":\"AA11BB22CC33\",\"deviceType\":\"31123\"}",
                MediaTypeRegistry.APPLICATION_JSON);
        assertEquals(CoAP.ResponseCode.CONTENT, answer.getCode());
        assertEquals("{\"result\":1}", answer.getResponseText());
        AndlinkDataSet flow = ((AddProgressBasePresenter) guide.mPresenter).mDataSet;
        assertTrue(ScreenText.idleUntil(() -> "AA11BB22CC33".equals(flow.deviceMac), 5_000));
    }
}
