package com.evrerel.universalapp.smarthome.control;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.ControlDispatcher;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;
import standin.server.StandInState;

/** Test helper: a device's control page, opened as the app opens it (HYControlDevice link → commonDevice URL). */
public final class ControlPages {
    public static final String OWNER = "13800000021";

    private static final List<ActivityController<?>> shown = new ArrayList<>();

    private ControlPages() {
    }

    /** Seeds a device of the resident past the splash (SmartHomeEntryTest) in the stand-in. */
    public static JsonObject seed(String id, int type, String name, boolean online, String... nameValues) {
        JsonObject device = SmartHomeDevices.add(id, type, name, online, nameValues);
        synchronized (StandInServer.state()) {
            device.addProperty("owner", OWNER);
        }
        return device;
    }

    /**
     * The device catalogue's in-memory caches and its loads in flight, a new process's (none). They are the app's
     * singletons and outlive a test, while the store the catalogue is kept in (a database) is each test's own: the
     * app, finding an earlier test's cache, asks no catalogue and rebuilds that cache from this test's still empty
     * store (the tap then opens no page), and a load the earlier test left unanswered has every later one wait on it.
     */
    public static void noCatalogueCached() throws Exception {
        for (Class<?> cache : new Class<?>[]{app.hardware.check.DeviceTypeCache.class, devicetype.cache.TypeCache.class, devicetype.cache.BrandCache.class,
                devicetype.cache.CategoryCache.class, devicetype.cache.RouterTypeCache.class,
                smarthome.devicetype.data.SmartHomeDeviceTypeData.class}) {
            java.lang.reflect.Field instance = cache.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Adds to the stand-in a device type of the brand (whose catalogue entry and package are seeded on its first type),
     * named in the package's device XML and given in its control XML a deviceControl of {@code control}: the elements
     * after its deviceTypeId (controlType, deviceType, a parameter group, ...). Its page opens as BrandDevicesTest.page.
     */
    public static void control(String brand, int type, String control) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            if (!state.devicePackages.containsKey(brand)) {
                state.deviceBrands.add(json("{brandId:'" + brand + "',brandName:'" + brand + "',brandAleph:'B'}"));
                state.deviceCategories.add(json("{categoryId:'3',categoryName:'Devices',categoryOrder:1,"
                        + "subCategoryList:[{categoryId:'301',categoryName:'Devices',categoryOrder:1,parentCategoryId:'3'}]}"));
                JsonObject files = new JsonObject();
                files.addProperty(brand + ".xml", "<devices><version>1.0</version></devices>");
                files.addProperty(brand + "_control.xml", "<controls><version>1.0</version></controls>");
                state.devicePackages.put(brand, json("{version:'1.0'}"));
                state.devicePackages.get(brand).add("files", files);
            }
            state.deviceTypes.add(json("{id:" + type + ",name:'T" + type + "',attributes:[{name:'SdkQwzn',value:'1'},{name:'brandId',value:'"
                    + brand + "'},{name:'mainCategoryId',value:'3'},{name:'subCategoryId',value:'301'},{name:'accessType',value:'1'}]}"));
            JsonObject files = state.devicePackages.get(brand).getAsJsonObject("files");
            files.addProperty(brand + ".xml", files.get(brand + ".xml").getAsString().replace("</devices>",
                    "<device><deviceTypeId>" + type + "</deviceTypeId><deviceName>T" + type + "</deviceName></device></devices>"));
            files.addProperty(brand + "_control.xml", files.get(brand + "_control.xml").getAsString().replace("</controls>",
                    "<deviceControl><deviceTypeId>" + type + "</deviceTypeId>" + control + "</deviceControl></controls>"));
        }
    }

    /** The intent of the page that the device's HYControlDevice link ends on. */
    public static Intent open(String id, int type) throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        SdkSmartGuide.launchHYControlDeviceWithDeviceType(splash, String.valueOf(type), id);
        Intent entry;
        do {
            entry = shadowOf(splash).getNextStartedActivity();
        } while (!RouterEntranceActivity.class.getName().equals(entry.getComponent().getClassName()));
        RouterEntranceActivity router = Robolectric.buildActivity(RouterEntranceActivity.class, entry).setup().get();
        return opened(next(router, i -> i.getData() != null && "hejiaqin".equals(i.getData().getHost())));
    }

    /** The intent of the page that a device's link (a hejiaqin URL, as its link or its row starts it) ends on. */
    public static Intent opened(Intent url) throws Exception {
        ResolveInfo opener = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(url, 0);
        assertEquals(OpenDeviceControllerActivity.class.getName(), opener.activityInfo.name);
        // the dispatcher ignores a second tap within a second, whichever page the last one opened
        lastTapAt(0L);
        OpenDeviceControllerActivity dispatch = Robolectric.buildActivity(OpenDeviceControllerActivity.class, url).setup().get();
        return next(dispatch, i -> i.getComponent() != null && !i.getComponent().getClassName().endsWith(".MainActivity"));
    }

    /** Dates the dispatcher's last tap (it times taps by the wall clock, app-wide, and ignores one within a second of the last). */
    public static void lastTapAt(long millis) throws Exception {
        java.lang.reflect.Field lastClick = app.smarthome.control.DeviceControlDispatcher.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, millis);
    }

    /**
     * The page that the dispatcher opens for a device of the stand-in with the control model that
     * the device's type describes (what OpenDeviceControllerActivity does once the model is fetched).
     */
    public static Intent dispatch(String id, int type, ControlModel model, int mode) throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        ControlDispatcher.dispatchControl(fetched(id), model, id, type, splash, mode, null);
        return next(splash, i -> i.getComponent() != null && !i.getComponent().getClassName().endsWith(".MainActivity"));
    }

    /** The device of that id, as the device list fetches it from the stand-in into its cache. */
    public static SmartHomeDevice fetched(String id) throws Exception {
        final SmartHomeDevice[] found = new SmartHomeDevice[1];
        SmartHomeDeviceManager.getInstance().findDeviceByIdAsync(id, new SmCallBackListener<Object>() {
            @Override
            public void onSuccess(String message, Object device) {
                found[0] = (SmartHomeDevice) device;
            }

            @Override
            public void onFailure(String message, Object device) {
            }
        });
        assertTrue(ScreenText.idleUntil(() -> found[0] != null, 30_000));
        return found[0];
    }

    /** A control model of that control type and device type name. */
    public static ControlModel model(int controlType, String deviceType) {
        ControlModel model = new ControlModel();
        model.setControlType(controlType);
        model.setDeviceType(deviceType);
        return model;
    }

    /** Opens the page of that intent (its component). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T show(Intent page) throws Exception {
        Class<T> type = (Class<T>) Class.forName(page.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, page);
        shown.add(controller);
        T activity = controller.setup().get();
        ScreenText.idleUntil(() -> false, 300);
        return activity;
    }

    /** Closes the pages that show() opened (their polling stops with them). */
    public static void closeAll() {
        for (ActivityController<?> controller : shown) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a page that finished itself
            }
        }
        shown.clear();
    }

    /** The next started activity that {@code wanted} accepts (started activities are the app's, not one activity's). */
    public static Intent next(Activity from, Predicate<Intent> wanted) throws InterruptedException {
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (wanted.test(i)) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        }, 5_000));
        return next[0];
    }

    /** Lays out a list whose page leaves it no height here (a weighted or nested list), as a screen's height would. */
    public static boolean laidOut(android.view.View list) {
        return laidOut(list, 1600);
    }

    /** The same, {@code height} pixels tall (a long list, all of whose rows a test reads). */
    public static boolean laidOut(android.view.View list, int height) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list instanceof android.view.ViewGroup && ((android.view.ViewGroup) list).getChildCount() > 0;
    }

    public static Intent next(Activity from) throws InterruptedException {
        return next(from, i -> true);
    }
}
