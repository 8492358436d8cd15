/*
 * Runs the generic cloud binding flow for adding a smart-home device, choosing between a
 * local-gateway path and a remote path and then driving provisioning over Bluetooth, Wi-Fi or
 * cable. startProgress either probes the local gateway or goes straight to
 * localGatewayNotAvailable, which shows either the Wi-Fi input page, the waiting page or a device
 * preparation page. Fragments report back through onFragmentNext and onFragmentUIClicked, which
 * add progress steps, switch pages and end in connecting(). connecting() runs on a worker thread
 * and hands results to the shared mAndlink3Listener and the countdown from the base presenter.
 * mIotDevice, mDataSet and the step list are shared state that every path reads and updates.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control;

import android.app.Dialog;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.speaker.AppResources;
import app.host.AppHost;
import c.n.b.s.h.scan.ScanRecord;
import device.scan.IotDeviceScanner;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.user.UserInfo2;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentWaitingConnect;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.BluetoothUtil;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.discoverdevice.SearchDeviceDialog;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.ScanIotDevicesListener;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.huawei.speakersdk.SpeakerSdkApi;
import com.huawei.speakersdk.login.LoginDataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the common cloud binding flow; the device preparation fragment is not created here
 * but later in localGatewayNotAvailable, and only when a guide page exists for it.
 */
public class BindByCommonPresenter extends BindByCloudBasePresenter {
    private static final TagLogger MY_LOGGER = TagLogger.getLogger(BindByCommonPresenter.class.getSimpleName());

    /**
     * Scan dialog currently on screen; dismissSearchDialog sets it back to null.
     */
    private Dialog mSearchDialog;
    /**
     * Set by the scanner listener and polled by localGatewayAvailable to stop waiting once a
     * device is found or a successful scan ends.
     */
    private boolean mIsSearchDeviceFinished;
    /**
     * Task id returned by IotDeviceScanner, kept so the listener can remove its own request after
     * the first match.
     */
    private String mDeviceScannerTaskIdForLocalGatewayProgress;

    public BindByCommonPresenter(IAddProgress.View view, AndlinkDataSet dataSet) {
        super(view, dataSet);
        // The Wi-Fi input page uses the "inputWifi" guide page, which may be null if the guide
        // defines none.
        FragmentInputWifi inputWifiFragment = FragmentInputWifi.newInstance("input.wifi", this, findGuidePageByPageType("inputWifi"));
        addFragment(inputWifiFragment);

        FragmentWaitingConnect waitingConnect = FragmentWaitingConnect.newFragment("waiting.connect", this);
        addFragment(waitingConnect);
    }

    @Override
    public void startProgress() {
        super.startProgress();
        // Only the local-gateway mode probes a gateway; the remote mode and any unknown or unset
        // mode take the remote path.
        switch (mDataSet.progressMode) {
            case "progress.mode.local.gateway":
                checkLocalGateway();
                break;
            case "progress.mode.remote.gateway":
            default:
                localGatewayNotAvailable();
                break;
        }
    }

    @Override
    public void onFragmentNext(String tag, Object... params) {
        switch (tag) {
            case "input.wifi":
                // Wi-Fi parameters are used only when exactly SSID and password are passed; the
                // encryption type is left empty because the user does not enter one.
                if (params != null && params.length == 2) {
                    mWifiSsid = (String) params[0];
                    String wifiPassword = (String) params[1];
                    updateWifiInfo(mWifiSsid, wifiPassword, "");
                }
                // Connect type 4 adds step 6 and every other type adds step 3, so the waiting page
                // lists a different step for this path.
                addNewStep(mDataSet.connectType == 4 ? 6 : 3);
                break;

            case "prepare.device":
                if (mIotDevice != null) {
                    MY_LOGGER.debug("搜索到设备：" + mIotDevice.toString());
                    // With a local gateway, a cable device or 4G mode no Wi-Fi credentials are
                    // needed, so step 4 is added and connection starts at once; otherwise the user
                    // must enter Wi-Fi first.
                    if (mDataSet.localGateway || mIotDevice.isCableDevice() || "mode.4g".equals(mDataSet.connectionMode)) {
                        addNewStep(4);
                    } else {
                        addNewStep(2);
                        mView.switchProgress(getProgress("input.wifi"));
                        return;
                    }
                } else {
                    // No device was found, so failure type 1 and a "device not found" message are
                    // set before the failure page is shown.
                    setConnectFailedTyped(1);
                    setErrorText(getString(AppResources.StringRes.hardware_add_device_failed_device_not_found));
                    toCloudFailedPage();
                    return;
                }
                break;
            case "scan.to.other.style":
                // The user picked another connection style in the scan dialog; state is reset and
                // the remote path restarts with the new connectType.
                reset();
                localGatewayNotAvailable();
                return;
            default:
                return;
        }
        mView.switchProgress(getProgress("waiting.connect"));
        connecting();
    }

    @Override
    public void onFragmentInitData(String tag, Object... params) {
        super.onFragmentInitData(tag, params);
        switch (tag) {
            case "waiting.connect":
                // 向进度界面提供配网步骤
                FragmentWaitingConnect waitingConnect = (FragmentWaitingConnect) getProgress("waiting.connect");
                if (waitingConnect != null) {
                    waitingConnect.updateSteps(mConnectingSteps);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检测本地域网关
     */
    private void checkLocalGateway() {
        // Shows the waiting page with step 5 while the gateway check runs.
        mView.switchProgress(getProgress("waiting.connect"));
        addNewStep(5);
        final long startTime = System.currentTimeMillis();

        getAndlinkManager().checkGatewayAvailability(getAndlinkManager().getLocalGatewayIds(), new AndlinkCallback() {
            @Override
            public void onProgress(String what, Map<String, String> result) {

            }

            @Override
            public void onSuccess(String what, Map<String, String> result) {
                // Marks the gateway as present before continuing, so connecting() later sets
                // secondary mode and the Wi-Fi input step can be skipped.
                mDataSet.localGateway = true;
                localGatewayAvailable();
            }

            @Override
            public void onFailed(String what, Map<String, String> result) {
                // Pads a failed check so the waiting page stays up for at least three seconds: a
                // failure after 1200 ms sleeps 18 more rounds of 100 ms to reach 3000 ms.
                long wastedTime = System.currentTimeMillis() - startTime;
                while (wastedTime < 3000) {
                    SystemClock.sleep(100);
                    wastedTime += 100;
                }
                localGatewayNotAvailable();
            }
        });
    }

    /**
     * 本地域网关可用
     */
    private void localGatewayAvailable() {
        // Blocks the calling thread until a device is known: it registers a 15-second scan
        // filtered to the equivalent device type ids, then polls every 200 ms.
        if (mIotDevice == null) { // 如果没有扫描到设备，附加扫描设备请求
            mIsSearchDeviceFinished = false;
            MyDeviceScannerListener listener = new MyDeviceScannerListener(mDataSet.connectType, getEquivalentDeviceTypeIds(), 15 * 1000);
            mDeviceScannerTaskIdForLocalGatewayProgress = IotDeviceScanner.getInstance().addScanRequest(listener);
        }

        // The loop ends only when the listener stores a device or reports a successful scan
        // result.
        while (mIotDevice == null && !mIsSearchDeviceFinished) {
            SystemClock.sleep(200);
        }

        if (mIotDevice != null) {
            mDataSet.iotDevice = mIotDevice;
        } else {
            setConnectFailedTyped(1);
            setErrorText(getString(AppResources.StringRes.hardware_add_device_failed_device_not_found));
            reset();
            localGatewayNotAvailable();
            return;
        }

        // Wi-Fi credentials are requested from the gateway on a worker thread; success fills them
        // in and starts connecting, failure clears the local-gateway flag and asks the user for
        // Wi-Fi instead.
        ThreadUtil.executeWrapped(new Runnable() {
            @Override
            public void run() {
                SmartHomeModuleInterface.getInstance().getNetInfoFromGateway(new SmBaseListener<NetInfo>() {
                    @Override
                    public void onSuccess(int id, final NetInfo netInfo) {
                        ThreadUtil.postOnMainPoster(new Runnable() {
                            @Override
                            public void run() {
                                // 更新网络基础信息
                                updateWifiInfo(netInfo.getSsid(), netInfo.getPassword(), netInfo.getEncrypt());
                                connecting();
                            }
                        });
                    }

                    @Override
                    public void onFailure(int id, NetInfo netInfo) {
                        ThreadUtil.postOnMainPoster(new Runnable() {
                            @Override
                            public void run() {
                                mDataSet.localGateway = false;
                                mView.switchProgress(getProgress("input.wifi"));
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * 本地域网关不可用
     * <p>
     * 自发现设备已提供 IotDevice，根据连接方式决定是否输入配网信息；
     * 非自发现设备先进入准备页面
     */
    private void localGatewayNotAvailable() {
        // From here on the flow counts as remote, whatever mode it started in.
        mDataSet.progressMode = "progress.mode.remote.gateway";
        // A self-discovered device already carries mIotDevice, so the preparation page and scan
        // are skipped.
        if (mIsSelfDiscovered) {
            // 有线或4G连接，直接开始配网
            if (mIotDevice.isCableDevice() || "mode.4g".equals(mDataSet.connectionMode)) {
                addNewStep(4);
                mView.switchProgress(getProgress("waiting.connect"));
                connecting();
            } else {
                // 无线方式
                addNewStep(2);// 2 手机连接wifi,wifi输入
                mView.switchProgress(getProgress("input.wifi"));
            }
        } else {
            // 引导页准备页面
            FragmentPrepareDevice prepareDevice = (FragmentPrepareDevice) getProgress("prepare.device");
            if (prepareDevice == null) {
                String tag;
                // Connect type 4 uses the Bluetooth preparation guide page; every other type uses
                // the A3 page.
                if (mDataSet.connectType == 4) {
                    tag = "prepareDeviceBluetooth";
                } else {
                    tag = "prepareDeviceA3";
                }
                // 优先按tag搜索
                GuidePage guidePage = findGuidePageByPageType(tag);
                // Falls back to the A3 page, then to the first page of the guide; if the guide has
                // no pages, no fragment is added.
                if (guidePage == null && !"prepareDeviceA3".equals(tag)) {
                    guidePage = findGuidePageByPageType("prepareDeviceA3");
                }
                if (guidePage == null && mGuideModel.getPageList() != null && mGuideModel.getPageList().size() > 0) {
                    guidePage = mGuideModel.getPageList().get(0);
                }
                if (guidePage != null) {
                    // The final false argument, and the two nulls, are passed to newFragment as
                    // given; their meaning is defined in FragmentPrepareDevice.
                    prepareDevice = FragmentPrepareDevice.newFragment("prepare.device", this, mGuideModel, guidePage,
                            mDeviceTypeId + "", null, null, mDeviceTypeName, false);
                    addFragment(prepareDevice);
                }
            }
            mView.switchProgress(getProgress("prepare.device"));
        }
    }

    @Override
    public void onFragmentUIClicked(String tag, int viewId, Object... params) {
        switch (tag) {
            case "prepare.device":
                if (viewId == AppResources.IdRes.lvContent) {
                    // Only a single non-empty string parameter is handled, and only "location" has
                    // an effect: the user's longitude and latitude are stored as strings under
                    // "longti" and "lati".
                    if (params != null && params.length == 1) {
                        String param = (String) params[0];
                        if (!TextUtils.isEmpty(param)) {
                            //获取定位信息
                            if ("location".equals(param)) {
                                mDataSet.putValue("longti", String.valueOf(UserInfo2.getInstance().getLongitude()));
                                mDataSet.putValue("lati", String.valueOf(UserInfo2.getInstance().getLatitude()));
                            }
                        }
                    }
                } else {
                    // With a local gateway the device was already scanned in
                    // localGatewayAvailable, so the flow moves on without opening the scan dialog.
                    if (mDataSet.localGateway) {
                        onFragmentNext("prepare.device");
                        return;
                    }

                    // For connect type 4 the flow stops here when Bluetooth is not enabled; the
                    // check is skipped when no activity is attached.
                    if (mDataSet.connectType == 4){
                        if (mView.getActivity() != null && !BluetoothUtil.getInstance().ensureBluetoothEnabled(mView.getActivity())) {
                            return;
                        }
                    }

                    if (!mIsSearchDeviceTriggered) {
                        mIsSearchDeviceTriggered = true;
                    }

                    showScanDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the countdown with the base presenter's default time limit.
     */
    public void startCountdown() {
        startCountdown(mCountdownTimeLimit);
    }

    /**
     * Starts the Andlink countdown that reports to mAndlink3Listener, together with the new-device
     * check, using the same timeout.
     */
    private void startCountdown(int timeout) {
        getAndlinkManager().startCountdown(timeout, mAndlink3Listener);
        startCheckNewDevice(timeout);
    }

    private void connecting() {
        // All of the provisioning below runs off the main thread; mIsStartConnecting is set and
        // the previous net-info result is cleared before any device call.
        ThreadUtil.executeWrapped(new Runnable() {
            @Override
            public void run() {
                mIsStartConnecting = true;

                mSendNetInfoResult = "";

                // 配置配网环境
                getAndlinkManager().setSecondaryMode(mDataSet.localGateway);

                getAndlinkManager().setWifiPassword(mDataSet.getWifiPassword());

                // Andlink 配网所需设备
                if (mIotDevice != null) {
                    // Keeps the MAC from the dataset unless the scanned device supplies a
                    // non-empty one.
                    if (!TextUtils.isEmpty(mIotDevice.getDeviceMac())) {
                        mDataSet.deviceMac = mIotDevice.getDeviceMac();
                    }

                    getAndlinkManager().setIotDevice(mIotDevice);

                    // 按设备分支配网
                    if (mIotDevice.isBluetoothDevice()) {
                        // 蓝牙发送netinfo参数

                        IotDevice.BluetoothDevice btDevice = (IotDevice.BluetoothDevice) mIotDevice.getIotObject();
                        // A missing Bluetooth object or BLE device ends the worker silently,
                        // without a countdown or failure page.
                        if (btDevice == null) {
                            return;
                        }
                        BleDevice bleDevice = btDevice.getBleDevice();
                        if (bleDevice == null) {
                            return;
                        }

                        String version = btDevice.getCmriBleVersion();
                        // BLE version "v2" uses the plain configure call; any other version string
                        // uses the keyed configuration with the two characteristic UUIDs below.
                        switch (version) {
                            case "v2":
                                getAndlinkManager().configureBleDevice(btDevice.getBleDevice(), 0, 0, mAndlink3Listener);
                                break;
                            default:
                                String characterUUID1 = "0000ffe1-0000-1000-8000-00805f9b34fb";
                                String characterUUID2 = "00002a06-0000-1000-8000-00805f9b34fb";
                                getAndlinkManager().configureBleWithKey(btDevice.getBleDevice(), characterUUID1, characterUUID2, new AndlinkCallback() {
                                    @Override
                                    public void onProgress(String what, Map<String, String> result) {
                                        mAndlink3Listener.onProgress(what, result);
                                    }

                                    @Override
                                    public void onSuccess(String what, Map<String, String> result) {
                                        mAndlink3Listener.onSuccess(what, result);
                                    }

                                    @Override
                                    public void onFailed(String what, Map<String, String> result) {
                                        // Connect and send failures are reported as
                                        // "qlink/netinfo", so the shared listener treats them as a
                                        // failed net-info delivery.
                                        switch (what) {
                                            case "send.message.to.ble.device.failed":
                                            case "connect.ble.device.failed":
                                                what = "qlink/netinfo";
                                                break;
                                        }
                                        mAndlink3Listener.onFailed(what, result);
                                    }
                                });
                                break;
                        }

                        // The countdown starts right after configuration is requested, without
                        // waiting for its callbacks.
                        startCountdown();

                    } else if (mIotDevice.isWifiDevice()) {
                        getAndlinkManager().startLocalConfig(new AndlinkCallback() {
                            @Override
                            public void onProgress(String what, Map<String, String> result) {
                                switch (what) {
                                    case "action.key.switch.wifi":
                                        String switchWifiReason = result.get("switch.wifi.result");
                                        // Only a successful switch to the device AP starts the
                                        // countdown: 45 seconds with a local gateway, otherwise
                                        // step 4 plus the default limit.
                                        if ("switch.to.device.ap.success".equals(switchWifiReason)) {
                                            if (mDataSet.localGateway) {
                                                startCountdown(45);
                                            } else {
                                                addNewStep(4);
                                                startCountdown();
                                            }
                                        }
                                        break;
                                    default:
                                }
                            }

                            @Override
                            public void onSuccess(String what, Map<String, String> result) {
                                // Records the net-info send result; if the callback carries none,
                                // the send counts as successful.
                                if ("qlink/netinfo".equals(what)) {
                                    if (result.containsKey("send.netinfo.result")) {
                                        mSendNetInfoResult = result.get("send.netinfo.result");
                                    } else {
                                        mSendNetInfoResult = "send.netinfo.success";
                                    }
                                }
                            }

                            @Override
                            public void onFailed(String what, Map<String, String> result) {
                                // The failure type is taken from the result map first, then each
                                // case adds its own handling.
                                updateFailedTypeFromCallback(result);
                                switch (what) {
                                    case "action.key.switch.wifi":
                                        // Failing to join the device AP automatically hands
                                        // control to the manual AP connection flow.
                                        connectDeviceApManually();
                                        break;
                                    // A failed WLAN test sets failure type 4 and the net-info
                                    // error text, then shows the failure page at once.
                                    case "qlink/wlantest?1":
                                        setConnectFailedTyped(4);
                                        setErrorText(getString(AppResources.StringRes.hardware_add_device_failed_get_netinfo_failed));
                                        toCloudFailedPage();
                                        break;
                                    case "qlink/netinfo":
                                        // Records the failed send and then intentionally falls
                                        // through to failedCheck, like every other failure.
                                        mSendNetInfoResult = "send.netinfo.failed";
                                    default:
                                        failedCheck();
                                        break;
                                }
                            }
                        });
                    } else if (mIotDevice.isCableDevice()) {
                        // For cable devices the countdown starts before the local WLAN test is
                        // requested, and the result goes to the shared listener.
                        startCountdown();
                        getAndlinkManager().requestLocalWlantest(mAndlink3Listener);
                    } else {
                        // Device kinds other than Bluetooth, Wi-Fi and cable cannot be provisioned
                        // here.
                        toCloudFailedPage();
                    }
                } else {
                    toCloudFailedPage();
                }
            }
        });
    }

    private void showScanDialog() {
        SearchDeviceDialog searchDeviceDialog = new SearchDeviceDialog(mView.getActivity());
        final int nextConnectType = getNextConnectType();
        // Connect type 1 on Android 9 or later scans for 60 seconds; every other case scans for 20
        // seconds.
        int scanTimeout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && 1 == mDataSet.connectType
                ? 60*1000 : 20*1000;
        mSearchDialog = searchDeviceDialog.createDialog(mDataSet.connectType, nextConnectType, String.valueOf(mDeviceTypeId), getEquivalentDeviceTypeIds(),
                scanTimeout, new ScanIotDevicesListener() {
                    @Override
                    public void onScanning(IotDevice iotDevice) {

                    }

                    @Override
                    public void onFailed(String reason) {

                    }

                    @Override
                    public void onResult(final List<IotDevice> iotDeviceList) {
                        ThreadUtil.postOnMainHandler(new Runnable() {
                            @Override
                            public void run() {
                                // The flow continues only when exactly one device is found; with
                                // none or several the dialog stays open.
                                if (iotDeviceList != null && iotDeviceList.size() == 1) {
                                    dismissSearchDialog();
                                    IotDevice iotDevice = iotDeviceList.get(0);
                                    setIotDevice(iotDevice);
                                    // Devices whose type id maps to the Huawei factory first get a
                                    // speaker login package; all others go straight to the next
                                    // step.
                                    String manufacturerTypeId = SmartHomeDeviceUtil.getDeviceFactory(mDeviceTypeId);
                                    if ("FACTORY_HUAWEI".equals(manufacturerTypeId)) {
                                        huaweiSpeakerOnClickNext(iotDeviceList.get(0));
                                    } else {
                                        onFragmentNext("prepare.device");
                                    }
                                }
                            }
                        });


                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissSearchDialog();
                        mDataSet.connectType = nextConnectType;
                        onFragmentNext("scan.to.other.style");
                    }
                });
        // Pins the dialog to the bottom edge at full width, with its height taken from a dimension
        // resource.
        Window window = mSearchDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = Math.round(mView.getContext().getResources()
                    .getDimension(AppResources.DimenRes.hardware_search_device_dialog_height));
            window.setAttributes(lp);
        }
        mSearchDialog.show();
    }

    private void dismissSearchDialog() {
        // The dialog is dismissed only while the view is still active; otherwise the reference is
        // kept.
        if (mSearchDialog != null && !mView.isFinished()) {
            mSearchDialog.dismiss();
            mSearchDialog = null;
        }
    }

    /**
     * 华为智能音箱的第一步点击下一步的时候要做登录信息包下发操作
     */
    private void huaweiSpeakerOnClickNext(IotDevice iotDevice) {
        // Needs the BLE device name, MAC and the first manufacturer-specific data entry from the
        // scan record; if any is missing, or there is no activity, it returns without advancing.
        IotDevice.BluetoothDevice bluetoothDevice = (IotDevice.BluetoothDevice) iotDevice.getIotObject();
        BleDevice bleDevice = bluetoothDevice.getBleDevice();

        String mac = bleDevice.getMac();
        String name = bleDevice.getName();
        ScanRecord scanRecord = ScanRecord.parse(bleDevice.getScanRecord());
        byte[] msdData = null;
        if (scanRecord.getManufacturerData() != null && scanRecord.getManufacturerData().size() > 0) {
            msdData = scanRecord.getManufacturerData().valueAt(0);
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mac) || msdData == null
                || mView.getActivity() == null) {
            return;
        }
        SpeakerSdkApi.init(mView.getActivity());
        SpeakerSdkApi.startLogin(mView.getActivity(), name, msdData, mac,
                UserInfo2.getInstance().getLoginAccount(), new LoginDataCallback() {
                    @Override
                    public void onFailure(String s) {
                        // An error toast is shown only when the SDK returns a non-empty message;
                        // the flow itself does not move on.
                        if (!TextUtils.isEmpty(s)) {
                            ThreadUtil.postOnMainHandler(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AppHost.getInstance().getContext(),
                                            AppResources.StringRes.hardware_huawei_speaker_error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Stores the login data returned by the SDK in the dataset parameters
                        // before moving to the next step.
                        Map<String, Object> params = new HashMap<>();
                        params.put("data", s);
                        params.put("method", "method");
                        mDataSet.putParams(params);
                        onFragmentNext("prepare.device");
                    }
                });
    }

    /**
     * Scan request used by the local-gateway path; it accepts only device type ids in the given
     * list and finishes the wait on the first match.
     */
    public class MyDeviceScannerListener extends IotDeviceScanner.ScanRequest {

        private String[] currentDeviceTypeIds;

        public MyDeviceScannerListener(int connectType, String[] currentDeviceTypeIds, int timeoutMillis) {
            // The third argument, true, is passed to ScanRequest as given.
            super(connectType, timeoutMillis, true);
            this.currentDeviceTypeIds = currentDeviceTypeIds;
        }

        @Override
        public boolean isSpecifiedDevice(String specifyDeviceTypeId) {

            boolean contain = false;
            for (String deviceTypeIds : currentDeviceTypeIds) {
                if (specifyDeviceTypeId.equals(deviceTypeIds)) {
                    contain = true;
                    break;
                }
            }

            return contain;
        }

        @Override
        public void onScanning(IotDevice iotDevice) {
            // Keeps the first matching device and removes the scan request, so later matches do
            // not overwrite it.
            mIotDevice = iotDevice;
            IotDeviceScanner.getInstance().removeScanRequest(mDeviceScannerTaskIdForLocalGatewayProgress);
            mIsSearchDeviceFinished = true;
        }

        @Override
        public void onResult(boolean success, List<IotDevice> iotDevices) {
            // An unsuccessful result leaves the finished flag untouched.
            if (success) {
                mIsSearchDeviceFinished = true;
            }
        }
    }
}
