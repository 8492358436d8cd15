package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonParser;

import androidx.recyclerview.widget.RecyclerView;

import app.common.base.R;
import app.hardware.check.DeviceTypeCache;
import app.speaker.AppResources;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.control.XMLDownFailedActivity;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.ScanCodeProcessorActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DeviceTypeRepository;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.ResultCallback2;
import com.evrerel.universalapp.smarthome.guide.addprogress.hyrouter.AddHyRouterIF3Activity;
import com.evrerel.universalapp.smarthome.guide.scan.ScanFragment;
import com.evrerel.universalapp.smarthome.guide.scan.ScanQrCodeActivity;
import com.evrerel.universalapp.smarthome.model.HyRouterType;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import smarthome.devicetype.data.SmartHomeDeviceTypeData;
import standin.server.StandInServer;
import standin.server.StandInState;

/** Adding a device, as the "my home" tab's add entry reaches it (the HYAddDevices link). */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        // the type catalogue is cached app-wide and a test's page may load it while the next test runs:
        // every test sees the same catalogue
        seedCatalogue();
    }

    /** The add-device page, opened as the my-home tab's add entry opens it. */
    public static AddDeviceMainActivity addDevicePage() throws Exception {
        com.evrerel.universalapp.smarthome.control.ControlPages.noCatalogueCached();
        return addDevicePage(SmartHomeEntryTest.residentPastTheSplash());
    }

    /** The same page, for the resident MOBILE. */
    public static AddDeviceMainActivity addDevicePage(String mobile) throws Exception {
        com.evrerel.universalapp.smarthome.control.ControlPages.noCatalogueCached();
        return addDevicePage(SmartHomeEntryTest.residentPastTheSplash(mobile));
    }

    private static AddDeviceMainActivity addDevicePage(SplashActivity splash) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.zenritor.community://hejiaqinsdk/HYAddDevices"))
                .setClass(splash, RouterEntranceActivity.class);
        RouterEntranceActivity router = Robolectric.buildActivity(RouterEntranceActivity.class, link).setup().get();
        final Intent[] next = new Intent[1];
        // (started screens are listed app-wide: the splash's own next screen may come first)
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(router).getNextStartedActivity()) != null
                && AddDeviceMainActivity.class.getName().equals(next[0].getComponent().getClassName()), 30_000));
        return Robolectric.buildActivity(AddDeviceMainActivity.class, next[0]).setup().get();
    }

    /** A catalogue of one brand, one category and a lamp offered to this app (attribute SdkQwzn) and a plug that is not. */
    static void seedCatalogue() {
        StandInState state = StandInServer.state();
        synchronized (state) {
            if (!state.deviceTypes.isEmpty()) {
                return;
            }
            state.deviceBrands.add(json("{brandId:'b1',brandName:'Acme',brandAleph:'A'}"));
            state.deviceCategories.add(json("{categoryId:'1',categoryName:'Lighting',categoryOrder:1,"
                    + "subCategoryList:[{categoryId:'101',categoryName:'Lamps',categoryOrder:1,parentCategoryId:'1'}]}"));
            state.deviceTypes.add(json("{id:20601,name:'Acme Lamp',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'b1'},{name:'mainCategoryId',value:'1'},{name:'subCategoryId',value:'101'}]}"));
            state.deviceTypes.add(json("{id:20602,name:'Acme Plug',attributes:[{name:'OtherApp',value:'1'},"
                    + "{name:'brandId',value:'b1'},{name:'mainCategoryId',value:'1'},{name:'subCategoryId',value:'101'}]}"));
        }
    }

    /** Taps type NAME on the add-device PAGE once it is listed, and opens the add link the tap starts (as the app's link does). */
    public static void addType(AddDeviceMainActivity page, String name) throws Exception {
        RecyclerView types = page.findViewById(R.id.hardware_list_sub_category);
        View[] row = new View[1];
        assertTrue(ScreenText.idleUntil(() -> {
            laidOut(page);
            for (int i = 0; i < types.getChildCount(); i++) {
                if (ScreenText.visibleTexts(types.getChildAt(i)).contains(name)) {
                    row[0] = types.getChildAt(i);
                }
            }
            return row[0] != null;
        }, 30_000));
        row[0].performClick();
        Intent add = ControlPages.next(page, i -> i.getData() != null && i.getDataString().contains("addCommonDevice"));
        Robolectric.buildActivity(AddDeviceControllerActivity.class, add).setup();
    }

    /** The page's window, laid out 2400 pixels tall. */
    static View laidOut(android.app.Activity page) {
        ControlPages.laidOut(page.getWindow().getDecorView(), 2400);
        return page.getWindow().getDecorView();
    }

    @Test
    public void theCatalogueListsTheAppsTypesAndATypeStartsItsAddLink() throws Exception {
        seedCatalogue();
        AddDeviceMainActivity page = addDevicePage();
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(page)).contains("Acme Lamp"), 30_000));
        List<String> texts = ScreenText.visibleTexts(laidOut(page));
        assertTrue(texts.contains("Lamps"));
        assertTrue(!texts.contains("Acme Plug"));

        RecyclerView types = page.findViewById(R.id.hardware_list_sub_category);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, add.getAction());
        assertTrue(add.getDataString().startsWith("com.zenritor.community://hejiaqin/smarthome/addCommonDevice?dTypeModel="));
        List<ResolveInfo> found = page.getPackageManager().queryIntentActivities(add, 0);
        assertEquals(AddDeviceControllerActivity.class.getName(), found.get(0).activityInfo.name);

        AddDeviceControllerActivity controller = Robolectric.buildActivity(AddDeviceControllerActivity.class, add).setup().get();
        final Intent[] next = new Intent[1];
        // the type's guide package is not to be had here (no app list): the user is told so
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(controller).getNextStartedActivity()) != null, 30_000));
        assertEquals(XMLDownFailedActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(20601, ((SmartHomeDeviceType) next[0].getSerializableExtra("deviceType")).getId());
    }

    @Test
    public void anEmptyCategoryCacheFileLeavesTheCategoriesToTheNetwork() throws Exception {
        seedCatalogue();
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        ControlPages.noCatalogueCached();
        // the categories' cache file, there but empty (as a save can leave it)
        java.io.File empty = new java.io.File(new smarthome.hardware.store.DeviceCategoryFileStore().getFilePath());
        empty.getParentFile().mkdirs();
        java.nio.file.Files.write(empty.toPath(), new byte[0]);
        AddDeviceMainActivity page = addDevicePage(splash);
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(page)).contains("Lighting"), 30_000));
    }

    /**
     * The page once the catalogue has come in: a test that left its fetch in flight left the app-wide
     * catalogue waiting on it in the next test, whose page then never listed the types.
     */
    static AddDeviceMainActivity loadedPage() throws Exception {
        seedCatalogue();
        AddDeviceMainActivity page = addDevicePage();
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(page)).contains("Acme Lamp"), 30_000));
        return page;
    }

    @Test
    public void aRouterTypeFetchJoiningOneBeingAnsweredIsAnsweredToo() throws Exception {
        SmartHomeEntryTest.residentPastTheSplash();
        DeviceTypeRepository data = SmartHomeDeviceTypeData.getInstance();
        CountDownLatch answered = new CountDownLatch(1);
        ResultCallback2<Boolean, List<HyRouterType>> joining = new ResultCallback2<Boolean, List<HyRouterType>>() {
            @Override
            public void onSuccess(Boolean updated, List<HyRouterType> types) {
                answered.countDown();
            }

            @Override
            public void onFailed(String message) {
            }
        };
        AtomicBoolean joined = new AtomicBoolean();
        // as a page does that asks while the catalogue's own fetch is being answered
        data.loadHyRouters(new ResultCallback2<Boolean, List<HyRouterType>>() {
            @Override
            public void onSuccess(Boolean updated, List<HyRouterType> types) {
                if (joined.compareAndSet(false, true)) {
                    data.loadHyRouters(joining);
                }
            }

            @Override
            public void onFailed(String message) {
            }
        });
        assertTrue(answered.await(30, TimeUnit.SECONDS));
    }

    @Test
    public void aBrandOpensItsTypes() throws Exception {
        AddDeviceMainActivity page = loadedPage();
        ((RadioButton) page.findViewById(R.id.radiobutton_by_brand)).setChecked(true);
        laidOut(page);
        RecyclerView brands = page.findViewById(R.id.hardware_list_order_by_brand);
        brands.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent byBrand = shadowOf(page).getNextStartedActivity();
        List<ResolveInfo> found = page.getPackageManager().queryIntentActivities(byBrand, 0);
        assertEquals(AddDeviceByFilterActivity.class.getName(), found.get(0).activityInfo.name);

        AddDeviceByFilterActivity list = Robolectric.buildActivity(AddDeviceByFilterActivity.class, byBrand).setup().get();
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(list)).contains("Acme Lamp"), 30_000));
        assertTrue(ScreenText.visibleTexts(laidOut(list)).contains("Acme"));
    }

    @Test
    public void aBrandPageOpenedWhileTheTypeStoreIsBeingWrittenListsItsTypes() throws Exception {
        AddDeviceMainActivity page = loadedPage();
        // the store answers no types while another thread writes them: here its write lock is held
        Field lock = SmartHomeDeviceTypeData.class.getDeclaredField("lock");
        lock.setAccessible(true);
        Lock writing = ((ReadWriteLock) lock.get(SmartHomeDeviceTypeData.getInstance())).writeLock();
        writing.lock();
        try {
            AddDeviceByFilterActivity.startByBrandId(page, "b1", "Acme");
            Intent byBrand = ControlPages.next(page, i -> i.getData() != null && i.getDataString().contains("hardwareAddListCategory"));
            AddDeviceByFilterActivity list = Robolectric.buildActivity(AddDeviceByFilterActivity.class, byBrand).setup().get();
            assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(list)).contains("Acme Lamp"), 30_000));
        } finally {
            writing.unlock();
        }
    }

    @Test
    public void catalogueFilesSavedFromTwoThreadsAtOnceAreSavedWithoutAnError() throws Exception {
        // the start's and the add-device page's catalogue loads store their brand and category files at the same time
        java.io.File dir = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
        java.util.concurrent.atomic.AtomicReference<Throwable> thrown = new java.util.concurrent.atomic.AtomicReference<>();
        Thread[] savers = new Thread[2];
        for (int t = 0; t < savers.length; t++) {
            java.io.File file = new java.io.File(dir, "catalogue" + t + ".txt");
            savers[t] = new Thread(() -> {
                try {
                    for (int i = 0; i < 2000 && thrown.get() == null; i++) {
                        app.smarthome.util.FileHelper.getInstance().queueSaveToFile(file, new byte[4096]);
                    }
                } catch (Throwable e) {
                    thrown.compareAndSet(null, e);
                }
            });
            savers[t].start();
        }
        for (Thread saver : savers) {
            saver.join();
        }
        assertEquals(null, thrown.get());
    }

    @Test
    public void theTypesBuiltWhileTheTypeStoreIsBeingWrittenAreBuiltAgainOnTheNextRebuild() throws Exception {
        loadedPage();
        // a fresh process's empty catalogue over the store the start filled, first built while another thread writes it
        ControlPages.noCatalogueCached();
        DeviceTypeCache cache = DeviceTypeCache.getInstance();
        String province = UserInfo2.getInstance().getLevelCode();
        Field lock = SmartHomeDeviceTypeData.class.getDeclaredField("lock");
        lock.setAccessible(true);
        Lock writing = ((ReadWriteLock) lock.get(SmartHomeDeviceTypeData.getInstance())).writeLock();
        writing.lock();
        try {
            AtomicBoolean built = new AtomicBoolean();
            cache.observeBindingState(province).subscribe(done -> built.set(true));
            assertTrue(ScreenText.idleUntil(built::get, 30_000));
            assertTrue(!cache.isDataReady());
        } finally {
            writing.unlock();
        }
        // the next rebuild of that province, as a load that finds the types in the store makes it, reads them
        Method rebuild = DeviceTypeCache.class.getDeclaredMethod("refreshCache", String.class);
        rebuild.setAccessible(true);
        rebuild.invoke(cache, province);
        assertTrue(cache.isDataReady());
    }

    @Test
    public void aBrandNamedWithAnAmpersandKeepsItsWholeNameAsTheTitle() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        AddDeviceByFilterActivity.startByBrandId(splash, "b1", "Smith & Sons");
        Intent byBrand = ControlPages.next(splash, i -> i.getData() != null && i.getDataString().contains("hardwareAddListCategory"));
        AddDeviceByFilterActivity list = Robolectric.buildActivity(AddDeviceByFilterActivity.class, byBrand).setup().get();
        assertEquals("Smith & Sons", ((TextView) list.findViewById(R.id.text_view_common_title_bar_title)).getText().toString());
    }

    @Test
    public void searchFindsTypesByName() throws Exception {
        AddDeviceMainActivity page = loadedPage();
        // search opens only once the type catalogue has stopped syncing, which may end after its types show
        assertTrue(ScreenText.idleUntil(() -> {
            page.findViewById(R.id.button_search).performClick();
            return page.findViewById(R.id.area_search_device).getVisibility() == View.VISIBLE;
        }, 30_000));
        ((EditText) page.findViewById(R.id.input_search)).setText("lamp");
        RecyclerView results = page.findViewById(R.id.list_search_result);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(results, 2400) && ScreenText.visibleTexts(results).contains("Acme Lamp"), 30_000));
        ((EditText) page.findViewById(R.id.input_search)).setText("fridge");
        assertTrue(ScreenText.idleUntil(() -> !(ControlPages.laidOut(results, 2400) && ScreenText.visibleTexts(results).contains("Acme Lamp")), 30_000));
    }

    @Test
    public void nearbyAndScanButtonsOpenTheirScreens() throws Exception {
        AddDeviceMainActivity page = loadedPage();
        page.findViewById(R.id.hardware_button_scan_iot_devices).performClick();
        assertEquals(NearbyDevicesActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.hardware_button_add_device_by_scan_code).performClick();
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(ScanQrCodeActivity.class.getName(), scan.getComponent().getClassName());
        Robolectric.buildActivity(ScanQrCodeActivity.class, scan).setup();
    }

    @Test
    public void aScannedDeviceCodeStartsTheAddLinkOfItsType() throws Exception {
        String code = "860000000000601";
        synchronized (StandInServer.state()) {
            StandInServer.state().deviceCodes.put(code, 20601);
        }
        // (once the catalogue has come in: a type lookup joining its fetch in flight can be dropped)
        AddDeviceMainActivity page = loadedPage();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.findViewById(R.id.hardware_button_add_device_by_scan_code).performClick();
        ActivityController<ScanQrCodeActivity> shown = Robolectric.buildActivity(ScanQrCodeActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        ScanQrCodeActivity scan = shown.get();
        ScanFragment scanner = (ScanFragment) scan.getFragmentManager().findFragmentByTag("scan");
        laidOut(scan);
        // the preview's surface comes up: the camera opens on it and the decoder starts
        SurfaceView preview = scan.findViewById(AppResources.IdRes.scan_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // (the camera opens a tenth of a second after its surface comes)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ScreenText.idleUntil(() -> scanner.getHandler() != null, 30_000));
        // the decoder reads the device's code off a frame
        Message.obtain(scanner.getHandler(), AppResources.IdRes.decode_succeeded, new Result(code, null, null, BarcodeFormat.QR_CODE)).sendToTarget();
        Intent processing = ControlPages.next(scan, i -> i.getComponent() != null
                && ScanCodeProcessorActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals(code, processing.getStringExtra("extra_cmei"));
        assertTrue(ScreenText.idleUntil(scan::isFinishing, 30_000));
        shown.pause().stop();

        ScanCodeProcessorActivity processor = Robolectric.buildActivity(ScanCodeProcessorActivity.class, processing).setup().get();
        Intent add = ControlPages.next(processor, i -> i.getData() != null);
        SmartHomeDeviceType type = new Gson().fromJson(add.getData().getQueryParameter("dTypeModel"), SmartHomeDeviceType.class);
        assertEquals(20601, type.getId());
        assertEquals(code, type.getDeviceNum());
    }

    @Test
    public void nearbyDevicesOffersHelpWhenTheDeviceIsNotFound() throws Exception {
        AddDeviceMainActivity page = loadedPage();
        page.findViewById(R.id.hardware_button_scan_iot_devices).performClick();
        // Bluetooth on: with it off the scanner retries at once, each retry's second only moving Robolectric's clock
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<NearbyDevicesActivity> shown = Robolectric.buildActivity(NearbyDevicesActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        NearbyDevicesActivity nearby = shown.get();
        View[] help = new View[1];
        assertTrue(ScreenText.idleUntil(() -> (help[0] = laidOut(nearby).findViewById(R.id.text_can_not_find_unadded_device)) != null, 30_000));
        help[0].performClick();
        Intent next;
        do {
            // (started screens are listed app-wide: the splash's own next screen may come first)
            next = shadowOf(nearby).getNextStartedActivity();
        } while (next != null && !CanNotFindUnaddedDeviceActivity.class.getName().equals(next.getComponent().getClassName()));
        Robolectric.buildActivity(CanNotFindUnaddedDeviceActivity.class, next).setup();
        // leaving the screen ends its scan, whose loops (their sleeps only move Robolectric's clock) would spin on
        shown.pause().stop();
    }

    @Test
    public void aHomeRouterTypeFromTheAddLinkOpensTheRouterHelp() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.zenritor.community://hejiaqin/smarthome/addCommonDevice?dTypeModel="
                + "{\"id\":30105,\"name\":\"Home router\",\"attributes\":[{\"name\":\"if.protocol\",\"value\":\"0\"}]}"));
        AddDeviceControllerActivity controller = Robolectric.buildActivity(AddDeviceControllerActivity.class, link).setup().get();
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(controller).getNextStartedActivity()) != null
                && AddHyRouterIF3Activity.class.getName().equals(next[0].getComponent().getClassName()), 30_000));
        AddHyRouterIF3Activity help = Robolectric.buildActivity(AddHyRouterIF3Activity.class, next[0]).setup().get();
        help.findViewById(R.id.button_i_know).performClick();
        assertTrue(help.isFinishing());
    }
}
