package app.smarthome.guide.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import andlink.gateway.AndlinkFlags;
import app.hardware.check.DeviceTypeCache;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.google.gson.JsonParser;
import com.zenritor.community.ScreenText;

import com.evrerel.universalapp.smarthome.devices.baidu.BaiduUtil;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.HardwareInteceptWebviewActivity;

import java.net.URLEncoder;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.feature.splash.SplashActivity;

import standin.server.StandInServer;

/**
 * The web log-in page that BindByScanCloudPresenter opens in HardwareInteceptWebviewActivity before a bind by QR
 * code: it finishes its host with a result code once it sees a URL it recognises.
 */
@RunWith(RobolectricTestRunner.class)
public class H5LoginTest {

    private static final String LOGIN_URL = "https://login.invalid/authorize?client=hjq";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @After
    public void flagOff() {
        AndlinkFlags.enabled = false;
        BaiduUtil.setDeviceType(null);
        BaiduUtil.setIntercepting(false);
    }

    /** The intent BindByScanCloudPresenter builds for the bind URL's log-in page, for a resident past the splash. */
    private static HardwareInteceptWebviewActivity loginPage() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash("13800000051");
        Intent intent = new Intent(splash, HardwareInteceptWebviewActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", LOGIN_URL);
        intent.putExtra("decoder", false);
        return Robolectric.buildActivity(HardwareInteceptWebviewActivity.class, intent).setup().get();
    }

    private static WebView webOf(HardwareInteceptWebviewActivity page) {
        return ((H5LoginFragment) page.getSupportFragmentManager().findFragmentByTag("tag")).getWebView();
    }

    /** The page navigates: the WebView asks its client whether the app takes the URL. */
    private static boolean navigate(WebView web, String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void andlinkLoginSuccessFinishesTheHostWithOk() throws Exception {
        AndlinkFlags.enabled = true;
        HardwareInteceptWebviewActivity page = loginPage();
        WebView web = webOf(page);
        assertEquals(LOGIN_URL, shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());

        assertTrue(navigate(web, "https://login.invalid/loginSuccess?uid=7"));

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void closeMarkerOnPageStartFinishesOnlyWithTheFlag() throws Exception {
        HardwareInteceptWebviewActivity page = loginPage();
        WebView web = webOf(page);
        shadowOf(web).getWebViewClient().onPageStarted(web, LOGIN_URL + "#closewebview", null);
        assertFalse(page.isFinishing());

        AndlinkFlags.enabled = true;
        shadowOf(web).getWebViewClient().onPageStarted(web, LOGIN_URL + "#closewebview", null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void tokenUrlKeepsItsPlusAndFinishesWithOk() throws Exception {
        HardwareInteceptWebviewActivity page = loginPage();

        assertTrue(navigate(webOf(page), "https://login.invalid/back?token=ab+cd"));

        assertEquals("ab+cd", BaiduUtil.getAccessToken());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void speakerReturnUrlFinishesWithItsStatus() throws Exception {
        StandInServer.state().deviceBrands.add(JsonParser.parseString("{brandId:'39',brandName:'Speaker',brandAleph:'S'}").getAsJsonObject());
        StandInServer.state().deviceCategories.add(JsonParser.parseString("{categoryId:'9',categoryName:'Speakers',categoryOrder:1,"
                + "subCategoryList:[{categoryId:'901',categoryName:'Smart speakers',categoryOrder:1,parentCategoryId:'9'}]}").getAsJsonObject());
        StandInServer.state().deviceTypes.add(JsonParser.parseString("{id:20901,name:'Speaker',attributes:[{name:'SdkQwzn',value:'1'},"
                + "{name:'brandId',value:'39'},{name:'mainCategoryId',value:'9'},{name:'subCategoryId',value:'901'}]}").getAsJsonObject());
        HardwareInteceptWebviewActivity page = loginPage();
        final boolean[] loaded = {false};
        DeviceTypeCache.getInstance().loadBrands("", new DataCallback<List<SmartHomeDeviceBrand>>() {
            @Override
            public void onSuccess(List<SmartHomeDeviceBrand> brands) {
                loaded[0] = true;
            }

            @Override
            public void onFailed(String message) {
                throw new AssertionError(message);
            }
        });
        assertTrue(ScreenText.idleUntil(() -> loaded[0], 10_000));
        SmartHomeDeviceType speaker = new SmartHomeDeviceType();
        speaker.addAttribute(new SmartHomeDeviceType.Attribute("brandId", "39"));
        // as BindByScanCloudPresenter sets them before it opens the page of the bind reply's h5_url
        BaiduUtil.setDeviceType(speaker);
        BaiduUtil.setReturnUrl("dueros://close?result=");
        BaiduUtil.setIntercepting(true);

        assertTrue(navigate(webOf(page), "dueros://close?result=" + URLEncoder.encode("{\"status\":1}", "UTF-8")));
        assertTrue(page.isFinishing());
        assertEquals(-47, shadowOf(page).getResultCode());

        page = loginPage();
        String ok = "{\"status\":0,\"data\":\"{\\\"cmcc_enc_token\\\":\\\"t-9\\\"}\"}";
        assertTrue(navigate(webOf(page), "dueros://close?result=" + URLEncoder.encode(ok, "UTF-8")));
        assertEquals("t-9", BaiduUtil.getAccessToken());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
