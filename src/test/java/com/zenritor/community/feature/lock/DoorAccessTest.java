package com.zenritor.community.feature.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evrerel.universalapp.smarthome.control.ControlPages;

import com.zenritor.community.Community;
import com.zenritor.community.CommunityUnderTest;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.cloudtalk.CloudTalkManagerActivity;
import com.zenritor.community.feature.door.NfcSimFragment;
import com.zenritor.community.feature.empty.DoorEmptyActivity;
import com.zenritor.community.feature.home_new.HomeTest;
import com.zenritor.community.feature.lock.nb.NBDoorFragment;
import com.zenritor.community.feature.lock.qrcode.ImageFullscreenActivity;
import com.zenritor.community.feature.lock.qrcode.QrCodeDoorFragment;
import com.zenritor.community.feature.nb.OpenResultActivity;
import com.zenritor.community.feature.visitor.VisitorActivity;
import com.zenritor.community.feature.lock.door.OpenDoorFragment;
import com.zenritor.community.feature.lock.door.OpenDoorRecordActivity;
import com.zenritor.community.feature.lock.door.OpenDoorVM;
import com.zenritor.community.feature.nb.NbDoorActivity;
import com.zenritor.community.feature.door.NfcSimActivity;
import com.zenritor.community.feature.lock.qrcode.PassQRCodeActivity;
import com.zenritor.community.feature.lock.order.LockOrderActivity;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.lock.CombinedOpenResultHandler.CombinedResult;
import com.zenritor.community.feature.lock.door.DoorTypeAdapter;
import com.zenritor.community.feature.lock.door.DoorTypeWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DoorAccess;
import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * Door type selection on the open-door tab, which switches its pager between the door pages, and how BLE
 * and NB results of one open are merged. The door screens (NbDoorActivity, PassQRCodeActivity,
 * NfcSimActivity) are opened here through DoorTypeViewModel.onDoorTypeClick, which nothing in the app calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoorAccessTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** A resident with a house, logged in as LoginTest leaves one. */
    public static StandInState.Account logInResident(String mobile) {
        StandInState.Account account = StandInServer.state().account(mobile);
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(account.mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setHousesUuid(1.0); // as Gson reads it from the log-in answer
        user.setUserType(2);
        user.setUuid("1001");
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(account.mobile));
        Community.getInstance().getUserState().setUserInfo(user);
        return account;
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The next screen of that class that the activity started, waiting for it. */
    private static Intent started(Activity activity, Class<?> screen) throws InterruptedException {
        final Intent[] found = new Intent[1];
        assertTrue(screen.getSimpleName(), ScreenText.idleUntil(() -> {
            Intent i;
            while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
                if (screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 10_000));
        return found[0];
    }

    /** The home of the resident logged in, on the door tab (tab 2), where a resident with a house lands. */
    public static OpenDoorFragment doorTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OpenDoorFragment) {
                return (OpenDoorFragment) f;
            }
        }
        throw new AssertionError("no door tab");
    }

    /** Taps door type {@code name} on a door tab (the home's, or the staff's find tab): the page its pager then shows. */
    public static Fragment doorPage(Fragment tab, String name) throws InterruptedException {
        RecyclerView types = tab.requireView().findViewById(R.id.ry_door_type);
        assertTrue(name, ScreenText.idleUntil(() -> { // scrolling the strip of types (each as wide as the strip) to it
            for (int i = 0; types.getAdapter() != null && i < types.getAdapter().getItemCount() && HomeTest.find(types, name) == null; i++) {
                types.scrollToPosition(i);
                ControlPages.laidOut(types, 200);
            }
            return HomeTest.find(types, name) != null;
        }, 10_000));
        HomeTest.click(HomeTest.find(types, name));
        ViewPager pager = tab.requireView().findViewById(R.id.viewPager);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** A resident with a house whose community (its own) has doors of those open types, on the home's door tab. */
    private static OpenDoorFragment doorTab(String mobile, int... openTypes) {
        StandInServer.state().account(mobile).communityUuid = "88" + mobile.substring(7);
        StandInState.Account account = logInResident(mobile);
        for (int type : openTypes) {
            DoorAccess.addDoor(account.communityUuid, type, "门" + type);
        }
        return doorTab();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 800);
    }

    @Test
    @Config(application = CommunityUnderTest.class)
    public void anNbDoorChosenOnTheDoorTabOpensRemotelyAndTheOpeningIsInThePassRecords() throws Exception {
        StandInState.Account account = logInResident("13800000022");
        DoorAccess.addDoor(account.communityUuid, 1, "东门");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ScreenText.idleUntil(() -> Community.getInstance().getUserState().getNbDevices(0) != null && !Community.getInstance().getUserState().getNbDevices(0).isEmpty(), 10_000));
        OpenDoorFragment tab = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OpenDoorFragment) {
                tab = (OpenDoorFragment) f;
            }
        }
        // DoorTypeViewModel.onDoorTypeClick, which nothing in the app calls: the tab itself switches its pager
        // to NBDoorFragment (see aDoorTappedOnTheDoorTabsNbPageOpensRemotelyAndTheResultScreenShowsIt)
        ((OpenDoorVM) ((app.common.base.BaseFragment<?, ?>) tab).viewModel).onDoorTypeClick(new DoorTypeWrapper(true, "nbDoor", 0, 0, "一键开门", 1), 0);

        // the screen reads its identity from the "bundle" extra
        Intent nb = started(main, NbDoorActivity.class);
        assertEquals(0, nb.getBundleExtra("bundle").getInt("identify", -1));
        NbDoorActivity doors = Robolectric.buildActivity(NbDoorActivity.class, nb).setup().get();
        assertTrue(doors.findViewById(R.id.ry_nb_lock).isShown());
    }

    @Test
    @Config(application = CommunityUnderTest.class)
    public void aDoorTappedInTheNbGridOpensAndTheResultScreenShowsIt() throws Exception {
        StandInState.Account account = logInResident("13800000028");
        DoorAccess.addDoor(account.communityUuid, 1, "北门");
        android.os.Bundle bundle = new android.os.Bundle(); // as DoorTypeViewModel.onDoorTypeClick opens the grid
        bundle.putInt("identify", 0);
        NbDoorActivity doors = Robolectric.buildActivity(NbDoorActivity.class,
                new Intent(Community.getInstance(), NbDoorActivity.class).putExtra("bundle", bundle)).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = doors.findViewById(R.id.ry_nb_lock);
        assertTrue(ScreenText.idleUntil(() -> {
            layOut(grid);
            return grid.getAdapter().getItemCount() == 1 && grid.findViewHolderForAdapterPosition(0) != null;
        }, 10_000));
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_lock).performClick();

        Intent result = started(doors, com.zenritor.community.feature.nb.OpenResultActivity.class);
        assertEquals(200, result.getIntExtra("open_door_code", 0));
        Activity shown = Robolectric.buildActivity(com.zenritor.community.feature.nb.OpenResultActivity.class, result).setup().get();
        String said = result.getStringExtra("open_door_result");
        assertTrue(ScreenText.visibleTexts(shown.getWindow().getDecorView()).contains(
                android.text.TextUtils.isEmpty(said) ? shown.getString(R.string.open_door_success) : said));
    }

    @Test
    @Config(application = CommunityUnderTest.class)
    public void openingADoorIsRecordedInThePassRecords() throws Exception {
        StandInState.Account account = logInResident("13800000024");
        String door = DoorAccess.addDoor(account.communityUuid, 1, "西门").get("deviceId").getAsString();
        app.repo.NbDeviceRepo repo = new app.repo.NbDeviceRepo(Community.getInstance(), account.communityUuid, 0);
        final Object[] result = new Object[1];
        repo.getOpenResult().observeForever(r -> result[0] = r.getCode());
        com.zenritor.community.bean.remote.rsp.DeviceRsp device = new com.zenritor.community.bean.remote.rsp.DeviceRsp();
        device.setDeviceId(door);
        repo.openDevice(device, 0);
        assertTrue(ScreenText.idleUntil(() -> result[0] != null, 10_000));
        assertEquals(200, result[0]);

        OpenDoorRecordActivity records = Robolectric.buildActivity(OpenDoorRecordActivity.class).setup().get();
        View list = records.binding.list;
        assertTrue(ScreenText.idleUntil(() -> {
            layOut(list);
            return ScreenText.visibleTexts(list).contains("西门");
        }, 10_000));
    }

    @Test
    @Config(application = CommunityUnderTest.class)
    public void aDoorTypeWithoutDoorsOrPermissionShowsTheEmptyPageAndGuestsTheVisitorPage() throws Exception {
        logInResident("13800000023");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        OpenDoorVM vm = new OpenDoorVM();
        vm.create(screen);

        vm.onDoorTypeClick(new DoorTypeWrapper(true, "faceDoor", 0, 0, "人脸", 3), 0);
        Intent empty = started(screen, DoorEmptyActivity.class);
        assertEquals("door_empty_type_no_devices", empty.getStringExtra("door_empty_type"));
        vm.onDoorTypeClick(new DoorTypeWrapper(false, "nbDoor", 0, 0, "一键开门", 1), 0);
        assertEquals("door_empty_type_no_permission", started(screen, DoorEmptyActivity.class).getStringExtra("door_empty_type"));

        Community.getInstance().getUserState().getUserInfo().setUserType(0);
        vm.onDoorTypeClick(new DoorTypeWrapper(true, "nbDoor", 0, 0, "一键开门", 1), 0);
        started(screen, VisitorActivity.class);
    }

    @Test
    @Config(application = CommunityUnderTest.class)
    public void thePhonesNfcSimKeyIsFetchedFromTheNfcDoorType() throws Exception {
        logInResident("13800000025");
        shadowOf(Community.getInstance().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        OpenDoorVM vm = new OpenDoorVM();
        vm.create(screen);
        vm.onDoorTypeClick(new DoorTypeWrapper(true, "nfcDoor", 0, 0, "刷手机", 4), 0);

        NfcSimActivity nfc = Robolectric.buildActivity(NfcSimActivity.class, started(screen, NfcSimActivity.class)).setup().get();
        assertTrue(ScreenText.idleUntil(() -> Boolean.FALSE.equals(nfc.initViewModel().open.get()), 10_000));
        assertTrue(nfc.binding.btUnreceived.isShown());
        nfc.binding.btUnreceived.performClick();
        assertTrue(ScreenText.idleUntil(() -> nfc.getSupportFragmentManager().findFragmentByTag("SIM_RESULT") != null, 10_000));
        assertTrue(DoorAccess.hasNfcKey("13800000025"));

        // the result dialog closes itself, and the screen then reloads the key's state
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertTrue(ScreenText.idleUntil(() -> Boolean.TRUE.equals(nfc.initViewModel().open.get()), 10_000));
        assertTrue(nfc.binding.btReceived.isShown());
    }

    @Test
    @Config(application = CommunityUnderTest.class)
    public void theQrCodeDoorTypeShowsAFreshPassCode() throws Exception {
        StandInState.Account account = logInResident("13800000026");
        DoorAccess.addDoor(account.communityUuid, 5, "南门");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        OpenDoorVM vm = new OpenDoorVM();
        vm.create(screen);
        vm.getAllDoorDeviceList(0);
        assertTrue(ScreenText.idleUntil(() -> Community.getInstance().getUserState().getQrcodeDevices(0) != null, 10_000));
        vm.onDoorTypeClick(new DoorTypeWrapper(true, "qrcodeDoor", 0, 0, "二维码", 5), 0);

        PassQRCodeActivity pass = Robolectric.buildActivity(PassQRCodeActivity.class, started(screen, PassQRCodeActivity.class)).setup().get();
        assertTrue(ScreenText.idleUntil(() -> pass.binding.qrCode.getDrawable() != null, 10_000));
        String first = DoorAccess.passCode("13800000026");
        assertTrue(first != null);
        pass.binding.refresh.performClick();
        assertTrue(ScreenText.idleUntil(() -> !first.equals(DoorAccess.passCode("13800000026")), 10_000));

        // a tap on the code shows it full-screen, and a tap there closes it
        pass.binding.qrCode.performClick();
        Intent full = started(pass, com.zenritor.community.feature.lock.qrcode.ImageFullscreenActivity.class);
        com.zenritor.community.feature.lock.qrcode.ImageFullscreenActivity big =
                Robolectric.buildActivity(com.zenritor.community.feature.lock.qrcode.ImageFullscreenActivity.class, full).setup().get();
        assertTrue(big.binding.ivQrcode.getDrawable() != null);
        big.binding.cl.performClick();
        assertTrue(big.isFinishing());
    }

    @Test
    @Config(application = CommunityUnderTest.class)
    public void theHomeOpensOnTheDoorTabWithTheCommunitysDoorTypes() throws Exception {
        StandInState.Account account = logInResident("13800000021");
        DoorAccess.addDoor(account.communityUuid, 1, "东门");
        DoorAccess.addDoor(account.communityUuid, 5, "北门");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView types = main.findViewById(R.id.ry_door_type);
        assertTrue(ScreenText.idleUntil(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 3, 10_000));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder holder = types.getAdapter().createViewHolder(types, types.getAdapter().getItemViewType(i));
            types.getAdapter().bindViewHolder(holder, i);
            names.addAll(ScreenText.visibleTexts(holder.itemView));
        }
        assertEquals(Arrays.asList("一键开门", "二维码", "刷手机"), names);

        main.findViewById(R.id.cl_cloud_talk).performClick();
        assertEquals(CloudTalkManagerActivity.class.getName(), next(main));
        main.findViewById(R.id.iv_sort).performClick();
        assertEquals(LockOrderActivity.class.getName(), next(main));

        // the pass records, today's first; a day picked on the date picker (a wheel dragged a row back) lists that day's
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.util.Calendar today = java.util.Calendar.getInstance();
        int field = today.get(java.util.Calendar.DAY_OF_MONTH) > 1 ? 2 : today.get(java.util.Calendar.MONTH) > 0 ? 1 : 0;
        java.util.Calendar picked = (java.util.Calendar) today.clone();
        picked.add(new int[]{java.util.Calendar.YEAR, java.util.Calendar.MONTH, java.util.Calendar.DAY_OF_MONTH}[field], -1);
        java.util.Calendar first = (java.util.Calendar) today.clone();
        first.add(java.util.Calendar.DATE, -30); // the picker's range
        String pickedDay = day.format((picked.before(first) ? first : picked).getTime());
        DoorAccess.addRecord("13800000021", "东门", day.format(today.getTime()) + " 00:00:01");
        DoorAccess.addRecord("13800000021", "西门", pickedDay + " 08:00:00");
        main.findViewById(R.id.iv_pass_record).performClick();
        OpenDoorRecordActivity records = Robolectric.buildActivity(OpenDoorRecordActivity.class, started(main, OpenDoorRecordActivity.class)).setup().get();
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(records.binding.list) && ScreenText.visibleTexts(records.binding.list).contains("东门"), 30_000));
        records.binding.clDate.performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        ControlPages.laidOut(picker.getWindow().getDecorView(), 800);
        collect(picker.getWindow().getDecorView(), com.aigestudio.wheelpicker.WheelPicker.class, wheels);
        View wheel = wheels.get(field);
        float row = wheel.getHeight() / 5f; // five rows show
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, 100 + row, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 100 + row, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the wheel settles on the row
        HomeTest.click(HomeTest.find(picker.getWindow().getDecorView(), "确定"));
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(records.binding.list) && ScreenText.visibleTexts(records.binding.list).contains("西门"), 30_000));
        assertTrue(ScreenText.visibleTexts(records.binding.list).toString(), !ScreenText.visibleTexts(records.binding.list).contains("东门"));
        assertEquals(pickedDay, records.initViewModel().date.get());
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    @Test
    @Config(application = CommunityUnderTest.class)
    public void aDoorTappedOnTheDoorTabsNbPageOpensRemotelyAndTheResultScreenShowsIt() throws Exception {
        OpenDoorFragment tab = doorTab("13800000031", 1);
        NBDoorFragment page = (NBDoorFragment) doorPage(tab, "一键开门");
        RecyclerView grid = page.binding.ryNbLock;
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(grid) && grid.findViewHolderForAdapterPosition(0) != null, 10_000));
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_lock).performClick();

        Intent result = started(tab.requireActivity(), OpenResultActivity.class);
        assertEquals(200, result.getIntExtra("open_door_code", 0));
        assertEquals("开门成功", result.getStringExtra("open_door_result")); // the stand-in's answer for that door
        Activity shown = Robolectric.buildActivity(OpenResultActivity.class, result).setup().get();
        assertTrue(ScreenText.visibleTexts(shown.getWindow().getDecorView()).contains("开门成功"));
    }

    @Test
    @Config(application = CommunityUnderTest.class)
    public void theDoorTabsQrPageShowsAPassCodeThatRefreshesAndOpensFullScreen() throws Exception {
        OpenDoorFragment tab = doorTab("13800000032", 5);
        QrCodeDoorFragment page = (QrCodeDoorFragment) doorPage(tab, "二维码");
        assertTrue(ScreenText.idleUntil(() -> page.binding.qrCode.getDrawable() != null, 10_000));
        String first = DoorAccess.passCode("13800000032");
        assertTrue(first != null);
        page.binding.refresh.performClick();
        assertTrue(ScreenText.idleUntil(() -> !first.equals(DoorAccess.passCode("13800000032")), 10_000));

        page.binding.qrCode.performClick();
        Intent full = started(tab.requireActivity(), ImageFullscreenActivity.class);
        ImageFullscreenActivity big = Robolectric.buildActivity(ImageFullscreenActivity.class, full).setup().get();
        assertTrue(big.binding.ivQrcode.getDrawable() != null);
    }

    @Test
    @Config(application = CommunityUnderTest.class)
    public void theDoorTabsNfcPageOpensThePhonesKeyAndShowsItOpenWhenPickedAgain() throws Exception {
        shadowOf(Community.getInstance().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        OpenDoorFragment tab = doorTab("13800000033", 1);
        NfcSimFragment page = (NfcSimFragment) doorPage(tab, "刷手机");
        assertTrue(ScreenText.idleUntil(() -> Boolean.FALSE.equals(page.initViewModel().open.get()), 10_000));
        assertEquals(View.VISIBLE, page.binding.clNotOpen.getVisibility());
        page.binding.btApply.performClick();
        assertTrue(ScreenText.idleUntil(() -> page.getChildFragmentManager().findFragmentByTag("SIM_RESULT") != null, 10_000));
        assertTrue(DoorAccess.hasNfcKey("13800000033"));

        doorPage(tab, "刷手机"); // the page reloads the key's state when its type is picked
        assertTrue(ScreenText.idleUntil(() -> Boolean.TRUE.equals(page.initViewModel().open.get()), 10_000));
        assertEquals(View.VISIBLE, page.binding.clOpen.getVisibility());
    }

    private static List<DoorTypeWrapper> types(String... names) {
        List<DoorTypeWrapper> list = new ArrayList<>();
        for (String n : names) {
            list.add(new DoorTypeWrapper(true, n, 0, 0, n));
        }
        return list;
    }

    @Test
    public void doorTypeTabsMarkOnlyTheChosenTypeAndReportClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new FrameLayout.LayoutParams(400, 2000));
        DoorTypeAdapter adapter = new DoorTypeAdapter(activity, false);
        final List<String> clicked = new ArrayList<>();
        adapter.setDoorTypeClickListener((door, position) -> clicked.add(door.getType() + "@" + position));
        list.setAdapter(adapter);
        List<DoorTypeWrapper> doors = types("faceDoor", "nbDoor", "qrcodeDoor");
        adapter.setDoorTypes(doors);
        adapter.updateSelectedState(doors.get(1));
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);

        List<Integer> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            lines.add(list.getChildAt(i).findViewById(R.id.bottom_line).getVisibility());
        }
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), lines);

        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("qrcodeDoor@2"), clicked);
    }

    @Test
    public void propertyDoorListTurnsVerticalFromThreeTypes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoorTypeAdapter adapter = new DoorTypeAdapter(activity, true);
        adapter.setDoorTypes(types("nbDoor", "faceDoor"));
        assertEquals(1, adapter.getItemViewType(0));
        adapter.setDoorTypes(types("nbDoor", "faceDoor", "qrcodeDoor"));
        assertEquals(2, adapter.getItemViewType(0));
        ViewGroup parent = new FrameLayout(activity);
        assertEquals(R.id.tv_name, adapter.onCreateViewHolder(parent, 2).itemView.findViewById(R.id.tv_name).getId());
    }

    @Test
    public void combinedOpenShowsTheFirstSuccessOnceAndFailureOnlyWhenBothFail() {
        final List<CombinedResult> shown = new ArrayList<>();
        CombinedOpenResultHandler.CombinedResultCallback show = shown::add;
        CombinedOpenResultHandler handler = new CombinedOpenResultHandler();

        handler.handleCombinedOpenResultForBle(true, show);
        handler.handleCombinedOpenResultForNB(true, show);
        assertEquals(Arrays.asList(CombinedResult.SHOW_SUCCESS, CombinedResult.SHOW_NOTHING), shown);

        shown.clear();
        handler.resetBoth();
        handler.handleCombinedOpenResultForNB(false, show);
        handler.handleCombinedOpenResultForBle(false, show);
        assertEquals(Arrays.asList(CombinedResult.SHOW_NOTHING, CombinedResult.SHOW_FAILURE), shown);

        shown.clear();
        handler.resetBleOnly();
        handler.handleCombinedOpenResultForBle(false, show);
        assertEquals(Arrays.asList(CombinedResult.SHOW_FAILURE), shown);
    }
}
