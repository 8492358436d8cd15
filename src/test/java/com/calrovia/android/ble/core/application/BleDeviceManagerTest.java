package com.calrovia.android.ble.core.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.app.Notification;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.content.Intent;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;

import com.calrovia.android.ble.core.BleSearchClient;
import com.calrovia.android.ble.core.ancs.AncsManager;
import com.calrovia.android.ble.core.ancs.model.AppMessage;
import com.calrovia.android.ble.core.application.service.DefaultNotificationListenerService;
import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.serializer.ServiceProtocol;
import com.calrovia.android.ble.core.util.DeviceInfoCache;
import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.application.model.HeartRates;
import com.calrovia.android.ble.core.application.model.RopeSkippingResult;
import com.calrovia.android.ble.core.application.model.Sleep;
import com.calrovia.android.ble.core.application.model.Step;
import com.calrovia.android.ble.core.application.model.config.FileDialPlate;
import com.calrovia.android.ble.core.application.model.config.RealTimeHeartRateSwitch;
import com.calrovia.android.ble.core.application.model.config.SynchronizeData;
import com.calrovia.android.ble.core.application.model.config.Weathers;
import com.calrovia.android.ble.core.application.model.config.Lost;
import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.application.model.wifi.res.WifiConnectState;
import com.calrovia.android.ble.core.application.model.wifi.res.WifiInfo;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.ble.core.valueobject.GattCharacteristic;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.functions.Consumer;
import standin.server.StandInServer;
import standin.server.WearableWeather;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The wearable SDK as the wristband screen drives it: init, search and bind, the bonded band's
 * reconnect, the maker's activation check, calls made by mac (answered through their callbacks
 * for unknown devices, refused before init), and phone notifications and SMS turned into the
 * messages the band fetches; then a band linked behind the activation check (BandStandIn): data
 * sync, battery, settings, dial, forwarded calls and notifications, a scale's Wi-Fi; the weather
 * from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleDeviceManagerTest {
    private static final String MAC = "C8:0F:10:A5:00:01";
    private static final int BAND = 0xA500;
    private static final int SCALE = 0xA602;
    private static final int ROPE = 0xFFD0;
    private final BleDeviceManager manager = BleDeviceManager.getDefaultManager();
    private BandStandIn band;
    private final List<BindState> bindStates = new ArrayList<>();
    private int numberRequests;
    private final BindReceiver bindReceiver = new BindReceiver() {
        @Override
        public void onReceiveBindState(BindState state) {
            bindStates.add(state);
        }

        @Override
        public void onReceiveRandomNumberRequest() {
            numberRequests++;
        }
    };

    @After
    public void release() {
        manager.releaseResource();
    }

    private void init(String... bonded) {
        manager.init(RuntimeEnvironment.getApplication(), "app", new ArrayList<>(Arrays.asList(bonded)), data -> { });
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Once a scan runs, the system reports a band advertising the 16-bit pedometer service 0xA500
     * (or the stand-in's own service: a scale's 0xA602, a skip rope's 0xFFD0).
     */
    private void bandInRange() throws Exception {
        // the adapter the SDK's scan client took when it was first made (it outlives a test)
        BluetoothAdapter adapter = ReflectionHelpers.getField(BleSearchClient.getClient(), "bluetoothAdapter");
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        await(() -> !scanner.getScanCallbacks().isEmpty());
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("band");
        if (band != null) {
            shadowOf(device).setGattConnectionInterceptor(band::connectTo);
        }
        scanner.getScanCallbacks().iterator().next().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(device, ScanRecord.parseFromBytes(new byte[]{3, 3, (byte) (band == null ? BAND : band.service),
                        (byte) ((band == null ? BAND : band.service) >> 8)}), -50, 0));
    }

    private DeviceInfo searchBand() throws Exception {
        List<DeviceInfo> found = new ArrayList<>();
        manager.search(10000, found::add);
        bandInRange();
        await(() -> !found.isEmpty());
        return found.get(0);
    }

    /**
     * Binds the band in range and links it. Its model goes to the maker's activation service
     * (AuthorizationValidator), which stays in force and is not reachable here: the test begins
     * behind that check, at the steps GattConnection.onCharacteristicRead runs after a passed one.
     */
    private GattConnection<?> linkedBand(int service, Consumer<AbstractMeasureData> dataReceiver) throws Exception {
        init();
        band = new BandStandIn(service);
        if (dataReceiver != null) {
            manager.registerDataReceiver(dataReceiver);
        }
        manager.bind(searchBand(), bindReceiver);
        GattConnection<?> connection = manager.getPeripheral(MAC);
        assertTrue(ScreenText.idleUntil(() -> band.modelAsked, 10_000));
        connection.afterCharacteristicRead(GattCharacteristic.MODEL_CHARACTERISTIC_UUID);
        connection.getBluetoothGattAttributes().read();
        return connection;
    }

    private void connectedBand(Consumer<AbstractMeasureData> dataReceiver) throws Exception {
        linkedBand(BAND, dataReceiver);
        assertTrue(ScreenText.idleUntil(() -> manager.getDeviceConnectState(MAC) == ConnectionState.CONNECTED, 10_000));
    }

    @Test
    public void aLinkedScaleListsJoinsAndForgetsNetworksInReach() throws Exception {
        GattConnection<?> scale = linkedBand(SCALE, null);
        assertTrue(ScreenText.idleUntil(() -> manager.getDeviceConnectState(MAC) == ConnectionState.CONNECT_GATT, 10_000));
        List<WifiConnectState> states = new CopyOnWriteArrayList<>();
        byte[] router = {0x10, 0x20, 0x30, 0x40, 0x50, 0x60};
        manager.configWifi(MAC, "cafe", router, 0, states::add);
        assertTrue(ScreenText.idleUntil(() -> states.size() == 1, 10_000));
        manager.configWifi(MAC, "home", router, 0, states::add);
        assertTrue(ScreenText.idleUntil(() -> states.size() == 2, 10_000));
        assertEquals(Arrays.asList(WifiConnectState.DISCONNECTED, WifiConnectState.CONNECTED), states);
        assertEquals("home", band.joined);

        manager.resetWifi(MAC);
        assertTrue(ScreenText.idleUntil(() -> band.joined == null, 10_000));
        manager.getWifiConnectStatus(MAC, states::add);
        assertTrue(ScreenText.idleUntil(() -> states.size() == 3, 10_000));
        assertEquals(WifiConnectState.DISCONNECTED, states.get(2));
        List<Object> scans = new CopyOnWriteArrayList<>();
        manager.scanWifi(MAC, scans::add);
        assertTrue("a scale is never marked connected, so it scans for nothing", scans.isEmpty());
        // nothing in the tree marks a scale connected (its A6 log-in is not in the SDK's code): the
        // test sets the state that log-in would end in
        scale.updateConnectStatus(ConnectionState.CONNECTED);
        manager.scanWifi(MAC, scans::add);
        assertTrue(ScreenText.idleUntil(() -> scans.size() == 1, 10_000));
        assertEquals("home", ((WifiInfo) scans.get(0)).getSsid());
        assertEquals(-60, ((WifiInfo) scans.get(0)).getRssi());
    }

    private boolean bandGot(int command) {
        for (byte[] packet : band.packets) {
            if ((packet[2] & 0xFF) == command) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theLinkedBandsStepsSleepAndLiveHeartRateReachTheDataReceiver() throws Exception {
        List<AbstractMeasureData> received = new CopyOnWriteArrayList<>();
        connectedBand(received::add);
        manager.inputDeviceId("0007A8B1C2D3", "b1");
        SynchronizeData today = new SynchronizeData();
        today.setType(SynchronizeData.Type.TODAY_STEP_DETAIL);
        manager.syncData(MAC, today);

        assertTrue(ScreenText.idleUntil(() -> !received.isEmpty() && bandGot(0x8B), 10_000));
        Step steps = (Step) received.get(0);
        assertEquals(Arrays.asList(120, 340), steps.steps);
        assertEquals(MAC, steps.getDeviceInfo().getMac());
        assertTrue("the band's end of data is acknowledged", bandGot(0x8B));
        assertEquals("a device id given to the SDK changes nothing", ConnectionState.CONNECTED, manager.getDeviceConnectState(MAC));
        SynchronizeData all = new SynchronizeData();
        all.setType(SynchronizeData.Type.ALL_DATA);
        manager.syncData(MAC, all);
        assertTrue(ScreenText.idleUntil(() -> received.size() == 2, 10_000));
        assertEquals(Arrays.asList(1, 2, 2, 1), ((Sleep) received.get(1)).getStates());
        assertEquals(10, ((Sleep) received.get(1)).getInterval());

        RealTimeHeartRateSwitch live = new RealTimeHeartRateSwitch();
        live.setEnable(true);
        List<ConfigStatus> statuses = new CopyOnWriteArrayList<>();
        manager.updateConfig(MAC, live, statuses::add);
        assertTrue(ScreenText.idleUntil(() -> received.size() == 3 && statuses.size() == 1, 10_000));
        assertEquals(Arrays.asList(72), ((HeartRates) received.get(2)).getHeartRates());
        assertEquals(ConfigStatus.SUCCESS, statuses.get(0));
    }

    @Test
    public void aBandThatShowsAPairingNumberIsBoundOnceTheUserTypesIt() throws Exception {
        linkedBand(BAND, null);
        band.pairingNumber = "483920";
        assertTrue(ScreenText.idleUntil(() -> numberRequests == 1, 10_000));
        manager.inputRandomNumber(MAC, "000000");
        assertEquals("a wrong number is asked for again", 2, numberRequests);
        manager.inputRandomNumber(MAC, "483920");
        assertTrue(ScreenText.idleUntil(() -> manager.getDeviceConnectState(MAC) == ConnectionState.CONNECTED, 10_000));
        assertEquals(Arrays.asList(BindState.RANDOM_NUMBER_MISS_MATCH, BindState.BIND_SUCCESS), bindStates);
    }

    @Test
    public void aBandBoundWithRecoveryIsCheckedFirstThenLinksOnItsNextConnection() throws Exception {
        init();
        band = new BandStandIn(BAND);
        manager.bindWithRecovery(searchBand(), bindReceiver);
        GattConnection<?> connection = manager.getPeripheral(MAC);
        assertTrue(ScreenText.idleUntil(() -> band.modelAsked, 10_000));
        connection.afterCharacteristicRead(GattCharacteristic.MODEL_CHARACTERISTIC_UUID);
        connection.getBluetoothGattAttributes().read();
        assertTrue(ScreenText.idleUntil(() -> band.checked, 10_000));
        bandInRange();
        assertTrue(ScreenText.idleUntil(() -> manager.getDeviceConnectState(MAC) == ConnectionState.CONNECTED, 20_000));
    }

    @Test
    public void aSkipRopeBoundBehindTheActivationCheckReportsItsKeptSessions() throws Exception {
        List<AbstractMeasureData> received = new CopyOnWriteArrayList<>();
        linkedBand(ROPE, received::add);
        assertTrue(ScreenText.idleUntil(() -> manager.getDeviceConnectState(MAC) == ConnectionState.CONNECTED, 10_000));
        assertTrue(bindStates.contains(BindState.BIND_SUCCESS));
        assertTrue(ScreenText.idleUntil(() -> !received.isEmpty(), 10_000));
        RopeSkippingResult session = (RopeSkippingResult) received.get(0);
        // the rope's one kept session: mode 1, 95 s, 210 jumps, 3 trips
        assertEquals(Arrays.asList(1, 95, 210, 3), Arrays.asList(session.getMode(), session.getDuration(), session.getCount(), session.getTrips()));
        assertEquals(MAC, session.getDeviceInfo().getMac());
    }

    @Test
    public void theLinkedBandReportsItsBatteryTakesSettingsAndADialFile() throws Exception {
        connectedBand(null);
        band.voltageMillis = 3700;
        List<Object> answers = new CopyOnWriteArrayList<>();
        manager.readBatteryInfo(MAC, answers::add);
        Lost lost = new Lost();
        lost.setEnable(true);
        manager.updateConfig(MAC, lost, answers::add);
        assertTrue(ScreenText.idleUntil(() -> answers.size() == 2, 10_000));
        BatteryInfo battery = (BatteryInfo) (answers.get(0) instanceof BatteryInfo ? answers.get(0) : answers.get(1));
        assertEquals(3.7f, battery.getVoltage(), 0.001f);
        assertTrue(answers.contains(ConfigStatus.SUCCESS));
        assertTrue("anti-lost on (0x6F, 1)", band.packets.stream().anyMatch(p -> (p[2] & 0xFF) == 0x6F && p[3] == 1));

        // a dial file of 300 bytes whose header starts with its length
        byte[] content = new byte[300];
        new java.util.Random(7).nextBytes(content);
        java.nio.ByteBuffer.wrap(content).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(content.length);
        File file = File.createTempFile("dial", ".bin");
        Files.write(file.toPath(), content);
        FileDialPlate dial = new FileDialPlate();
        dial.setUniqueId("d7");
        dial.setDialPlateName("sun");
        dial.setFilePath(file.getPath());
        manager.setDialPlate(MAC, dial, answers::add);
        assertTrue("the dial's push (0xF9) names it", ScreenText.idleUntil(() -> band.packets.stream()
                .anyMatch(p -> (p[2] & 0xFF) == 0xF9 && new String(p).contains("sun")), 10_000));
        assertTrue(ScreenText.idleUntil(() -> answers.size() == 3, 10_000));
        assertEquals("the file goes over the band's DFU service", ConfigStatus.SUCCESS, answers.get(2));
        assertArrayEquals(content, band.dial);
        assertTrue("the dial is confirmed (0xFA)", ScreenText.idleUntil(() -> bandGot(0xFA), 10_000));
    }

    @Test
    public void ringingCallsNotificationsAndSmsReachTheLinkedBand() throws Exception {
        connectedBand(null);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertTrue(ScreenText.idleUntil(() -> !band.ancs.isEmpty(), 10_000));
        assertArrayEquals(new byte[]{1, 0, '1', '0', '0', '8', '6'}, Arrays.copyOf(band.ancs.get(0), 7));

        DefaultNotificationListenerService listener =
                Robolectric.buildService(DefaultNotificationListenerService.class).create().get();
        int id = new AppMessage().getId() + 1;
        listener.onNotificationPosted(posted("com.tencent.mm", null, "Alice", "dinner?"));
        assertTrue(ScreenText.idleUntil(() -> band.ancs.size() == 2, 10_000));
        assertArrayEquals("the notice: id, WeChat's app id",
                new byte[]{2, 0, 0, 0, (byte) id, 0, 1}, Arrays.copyOf(band.ancs.get(1), 7));
        smsFrom10086();
        assertTrue(ScreenText.idleUntil(() -> band.ancs.size() == 3, 10_000));
        assertArrayEquals("an SMS: app id 0", new byte[]{2, 0, 0, 0, (byte) (id + 1), 0, 0}, Arrays.copyOf(band.ancs.get(2), 7));
    }

    @Test
    public void weatherForTheBandComesFromTheDeviceCloudByArea() throws Exception {
        StandInServer.start();
        try {
            WearableWeather.forecast("110000", 1, 3, 12, 40);
            WearableWeather.forecast("110000", 2, 5, 15, 60);
            List<Weathers> answers = new CopyOnWriteArrayList<>();
            BleDeviceManager.getWeathers(116.4, 39.9, "110000", answers::add);
            BleDeviceManager.getWeathers(0, 0, "999999", w -> answers.add(w == null ? new Weathers() : w));
            assertTrue(ScreenText.idleUntil(() -> answers.size() == 2, 10_000));
            Weathers beijing = answers.get(0).getWeatherList() != null ? answers.get(0) : answers.get(1);
            assertEquals(2, beijing.getWeatherList().size());
            assertEquals(12, beijing.getWeatherList().get(0).getTemperatureHigh());
            assertEquals(5, beijing.getWeatherList().get(1).getTemperatureLow());
            assertTrue("an area with no forecast gets none", answers.stream().anyMatch(w -> w.getWeatherList() == null));
        } finally {
            StandInServer.stop();
        }
    }

    @Test
    public void searchedBraceletIsBoundAndConnects() throws Exception {
        init();
        DeviceInfo band = searchBand();
        assertEquals(DeviceType.Bracelet, band.getDeviceType());
        assertEquals(ConnectionState.CONNECTION_UNINITIALIZED, manager.getDeviceConnectState(MAC));
        manager.stopSearch();
        BluetoothAdapter adapter = ReflectionHelpers.getField(BleSearchClient.getClient(), "bluetoothAdapter");
        assertTrue("the scan stops", shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        manager.bind(band, bindReceiver);
        assertEquals(ConnectionState.CONNECTING, manager.getDeviceConnectState(MAC));
        assertTrue(bindStates.isEmpty());
        assertTrue(manager.unBind(MAC));
        assertEquals(ConnectionState.CONNECTION_UNINITIALIZED, manager.getDeviceConnectState(MAC));
    }

    @Test
    public void bondedBandIsReconnectedWhenSeenAgain() throws Exception {
        // an earlier run connected the band, which cached what it is
        init();
        DeviceInfo known = new DeviceInfo();
        known.setDeviceName("band");
        known.setProtocolType(ServiceProtocol.A5);
        known.setDeviceType(DeviceType.Bracelet);
        DeviceInfoCache.cacheDeviceInfo(MAC, known);
        manager.releaseResource();

        init(MAC);
        assertEquals("band", manager.getDeviceInfoWithMac(MAC).getDeviceName());
        assertEquals(ConnectionState.CONNECTION_UNINITIALIZED, manager.getDeviceConnectState(MAC));

        bandInRange();
        await(() -> manager.getDeviceConnectState(MAC) == ConnectionState.CONNECTING);
        assertEquals(1, manager.getBondedDeviceInfo().size());

        List<DeviceInfo> found = new ArrayList<>();
        manager.search(10000, found::add);
        bandInRange();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue("a search offers no bonded band", found.isEmpty());
    }

    @Test
    public void bandThatItsMakerHasNotActivatedIsDisconnected() throws Exception {
        init();
        List<ConnectionState> states = new ArrayList<>();
        manager.registerConnectionStatusReceiver((mac, state) -> states.add(state));
        manager.bind(searchBand(), bindReceiver);
        GattConnection connection = manager.getPeripheral(MAC);
        connection.onConnectionStateChange(null, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

        // the band reports its model; the activation service (not reachable here) does not confirm it
        BluetoothGattCharacteristic model = new BluetoothGattCharacteristic(
                UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb"), 0, 0);
        model.setValue("B1".getBytes());
        connection.onCharacteristicRead(null, model, BluetoothGatt.GATT_SUCCESS);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(BindState.AUTHORIZATION_FAILED), bindStates);
        assertEquals(ConnectionState.CONNECTION_AUTHORIZATION_FAILED, manager.getDeviceConnectState(MAC));
        assertEquals(ConnectionState.CONNECT_GATT, states.get(0));
        assertEquals(ConnectionState.CONNECTION_AUTHORIZATION_FAILED, states.get(states.size() - 1));
    }

    @Test
    public void deviceNotFromTheLatestSearchIsRefusedForBinding() {
        init();
        DeviceInfo stranger = new DeviceInfo();
        stranger.setMac(MAC);
        manager.bind(stranger, bindReceiver);
        manager.bindWithRecovery(stranger, bindReceiver);
        assertEquals(Arrays.asList(BindState.INVALID_DEVICE, BindState.INVALID_DEVICE), bindStates);
    }

    @Test
    public void callsForAnUnknownMacAnswerThroughTheirCallbacks() {
        init("C8:0F:10:A5:00:09");
        List<Object> answers = new ArrayList<>();
        manager.readBatteryInfo(MAC, answers::add);
        manager.scanWifi(MAC, answers::add);
        manager.configWifi(MAC, "home", new byte[]{1}, 0, answers::add);
        manager.updateConfig(MAC, new Lost(), answers::add);
        assertEquals(Arrays.asList(null, null, WifiConnectState.UNKNOWN), answers.subList(0, 3));
        assertEquals(ConfigStatus.DEVICE_NOT_FOUND, answers.get(3));
        assertNull("only bonded devices are described", manager.getDeviceInfoWithMac(MAC));
        try {
            manager.inputRandomNumber(MAC, "1234");
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void everyDeviceCallIsRefusedBeforeInitAndAfterRelease() {
        init();
        manager.releaseResource();
        List<Runnable> calls = Arrays.asList(
                () -> manager.search(1000, d -> { }),
                () -> manager.getDeviceConnectState(MAC),
                () -> manager.unBind(MAC),
                () -> manager.registerDataReceiver(d -> { }));
        for (Runnable call : calls) {
            try {
                call.run();
                fail();
            } catch (IllegalStateException expected) {
                assertEquals("unInitialized", expected.getMessage());
            }
        }
    }

    @Test
    public void aBandBeingBoundChecksThePairingNumberAndTakesNoSettingsYet() throws Exception {
        init();
        manager.bindWithRecovery(searchBand(), bindReceiver);
        assertEquals(ConnectionState.CONNECTING, manager.getDeviceConnectState(MAC));
        manager.inputRandomNumber(MAC, "");
        manager.inputRandomNumber(MAC, "1234");
        assertEquals("the band has shown no number yet",
                Arrays.asList(BindState.ILLEGAL_USER_RANDOM_NUMBER, BindState.ILLEGAL_DEVICE_RANDOM_NUMBER), bindStates);

        List<Object> answers = new ArrayList<>();
        manager.updateConfig(MAC, new Lost(), answers::add);
        manager.setDialPlate(MAC, new FileDialPlate(), answers::add);
        manager.readBatteryInfo(MAC, answers::add);
        assertEquals(ConfigStatus.DEVICE_NOT_CONNECTED, answers.get(0));
        assertEquals(ConfigStatus.DEVICE_NOT_CONNECTED, answers.get(1));
        assertEquals("the last known battery", 3, answers.size());
    }

    private static StatusBarNotification posted(String pkg, String group, String title, String text) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat").setGroup(group).build();
        notification.extras.putString(Notification.EXTRA_TITLE, title);
        notification.extras.putString(Notification.EXTRA_TEXT, text);
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, UserHandle.CURRENT, null, 0);
    }

    @Test
    public void notificationsOfEnabledAppsBecomeMessagesTheBandCanFetch() {
        init();
        DefaultNotificationListenerService listener =
                Robolectric.buildService(DefaultNotificationListenerService.class).create().get();
        int next = new AppMessage().getId() + 1;
        listener.onNotificationPosted(posted("com.tencent.mm", null, "Alice", "dinner?"));
        AncsManager.getInstance().setAppMessageEnable(7, false);
        listener.onNotificationPosted(posted("com.facebook.katana", null, "Bob", "liked"));
        AncsManager.getInstance().setAppMessageEnable(7, true);
        listener.onNotificationPosted(posted("org.example.notes", null, "Dave", "todo"));
        listener.onNotificationPosted(posted("org.example.chat", "com.tencent.mobileqq", "Carol", "hi"));

        AppMessage wechat = AncsManager.getInstance().queryAppMessage(next);
        assertEquals("Alice dinner? 1", wechat.getTitle() + " " + wechat.getContent() + " " + wechat.getMessageType().getAppId());
        assertEquals("a type turned off and an unknown app are not forwarded; the group names the app",
                2, AncsManager.getInstance().queryAppMessage(next + 1).getMessageType().getAppId());
        assertNull(AncsManager.getInstance().queryAppMessage(next + 2));
    }

    @Test
    public void aNotificationWithStyledTextKeepsItsTitleAndText() {
        init();
        DefaultNotificationListenerService listener =
                Robolectric.buildService(DefaultNotificationListenerService.class).create().get();
        int next = new AppMessage().getId() + 1;
        StatusBarNotification notice = posted("com.tencent.mm", null, null, null);
        notice.getNotification().extras.putCharSequence(Notification.EXTRA_TITLE, new SpannableString("Alice"));
        notice.getNotification().extras.putCharSequence(Notification.EXTRA_TEXT, new SpannableString("dinner?"));
        listener.onNotificationPosted(notice);

        AppMessage wechat = AncsManager.getInstance().queryAppMessage(next);
        assertEquals("Alice dinner?", wechat.getTitle() + " " + wechat.getContent());
    }

    private static void smsFrom10086() {
        // SMS-DELIVER from 10086, 7-bit text "hi"
        byte[] pdu = {0x00, 0x04, 0x05, (byte) 0x81, 0x01, (byte) 0x80, (byte) 0xF6, 0x00, 0x00,
                0x62, 0x21, 0x61, 0x40, 0x00, 0x00, 0x00, 0x02, (byte) 0xE8, 0x34};
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu}));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void receivedSmsBecomesAMessageTheBandCanFetch() {
        init();
        int next = new AppMessage().getId() + 1;
        smsFrom10086();

        AppMessage sms = AncsManager.getInstance().queryAppMessage(next);
        assertEquals("10086 hi 0", sms.getTitle() + " " + sms.getContent() + " " + sms.getMessageType().getAppId());
    }

    @Test
    public void messageStoreKeepsTheLatest300() {
        init();
        DefaultNotificationListenerService listener =
                Robolectric.buildService(DefaultNotificationListenerService.class).create().get();
        int first = new AppMessage().getId() + 1;
        for (int i = 0; i <= 300; i++) {
            listener.onNotificationPosted(posted("com.tencent.mm", null, "Alice", "message " + i));
        }
        assertNull(AncsManager.getInstance().queryAppMessage(first));
        assertEquals("message 1", AncsManager.getInstance().queryAppMessage(first + 1).getContent());
        assertEquals("message 300", AncsManager.getInstance().queryAppMessage(first + 300).getContent());
    }
}
