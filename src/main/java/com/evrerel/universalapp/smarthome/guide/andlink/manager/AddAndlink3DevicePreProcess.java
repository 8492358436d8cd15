/*
 * Prepares a smart-home device for pairing before the cloud guide screen opens. It takes an
 * AndlinkDataSet from the launch extras and picks one preparation branch from the guide model: an
 * H5 guide page, an Alibc or Huawei speaker login, or going straight to connection mode selection.
 * selectConnectionMode either opens SelectConnectionModeActivity, which returns under request code
 * 1714, or calls runPairFlow. runPairFlow runs a hardware check and may show a location prompt,
 * then fills pairing params on a worker thread, picks a progress mode and hands the data set to
 * CloudGuideActivity before finishing. The fields resultCode, needsReturn and firstResume let
 * onResume close the screen when the user comes back from an external login that did not report
 * success.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.lib.base.R;
import app.user.UserInfo2;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;
import app.host.AppHost;
import app.lib.base.smarthome.ble.scan.BleScanRecord;
import app.smarthome.control3.DeviceGuideLauncher;
import app.hardware.check.DeviceTypeCache;
import app.hardware.check.HardwareChecker;
import app.smarthome.util.DeviceGuideState;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeDialogs;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.baidu.AccessTokenCallback;
import com.evrerel.universalapp.smarthome.devices.baidu.BaiduUtil;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.SelectConnectionModeActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.util.AddProgressUtil;
import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.view.CloudGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.huawei.speakersdk.SpeakerSdkApi;
import com.huawei.speakersdk.login.LoginDataCallback;

import java.util.List;

public class AddAndlink3DevicePreProcess extends ZBaseActivity {
    private static final TagLogger logger = TagLogger.getLogger(AddAndlink3DevicePreProcess.class.getSimpleName());

    /**
     * Created on first use and kept for reuse; its dismiss listener is set again on each show.
     */
    private Dialog locationDialog;
    /**
     * Shared by every step: params are added to it along the way, and it is finally passed to
     * CloudGuideActivity.
     */
    private AndlinkDataSet dataSet;

    /**
     * The first onResume belongs to the initial launch, so only later resumes count as returning
     * from a login.
     */
    private boolean firstResume = true;
    /**
     * Set only by branches that hand off to an external login, so that onResume checks resultCode
     * when the user comes back.
     */
    private boolean needsReturn = false;
    /**
     * Holds the login outcome: RESULT_OK on success, -47 on failure. Left at its default of 0 when
     * no callback has run, which onResume treats as a cancellation.
     */
    private int resultCode;
    private GuideModel guideModel;

    public static void startActivity(Context context, AndlinkDataSet dataSet) {
        // With no data set, nothing is started; every later step reads it.
        if (dataSet == null) {
            logger.error("AddDeviceDataSet should not be null.");
            return;
        }
        BaseAppCompatActivity.IntentBundle intent = new BaseAppCompatActivity.IntentBundle(context, AddAndlink3DevicePreProcess.class);
        Bundle bundle = new Bundle();
        // The key "data.set" must match the one read in getBundleExtras and in the 1714 result
        // branch.
        bundle.putParcelable("data.set", dataSet);
        intent.putExtras(bundle);
        if (context != null && !(context instanceof Activity)) {
            // We must create a new task if one is not already running
            // when the 'context' is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // dataSet must be non-null before initViewsAndEvents, which reads it without a check.
        dataSet = (AndlinkDataSet) extras.getParcelable("data.set");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_andlink3_device_pre_process;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode selects the flow being answered; the resultCode parameter here shadows the
        // field of the same name.
        switch (requestCode) {
            // 1714 is the request code used when launching SelectConnectionModeActivity. On OK, a
            // returned data set replaces the current one, or the current one is kept if none came
            // back. runPairFlow is then called directly, so the picker is not shown again.
            case 1714:
                if (resultCode == RESULT_OK) {
                    AndlinkDataSet selectedDataSet = (AndlinkDataSet) BaseAppCompatActivity.IntentBundle.extractBundle(data).getParcelable("data.set");
                    if (selectedDataSet != null) {
                        dataSet = selectedDataSet;
                    }
                    runPairFlow();
                } else {
                    hideAndFinish();
                }
                break;

            case 1:
                // The flow continues only when DeviceGuideState holds a selected device type. It
                // is cleared afterwards so a later result cannot reuse it.
                if (resultCode == RESULT_OK) {
                    this.resultCode = RESULT_OK;
                    if (DeviceGuideState.getInstance().getSelectedDeviceType() != null) {
                        selectConnectionMode();
                        DeviceGuideState.getInstance().setSelectedDeviceType(null);
                    }
                } else {
                    ToastUtil.showShortToastRes(R.string.hardware_speaker_with_touch_screen_login);
                    hideAndFinish();
                }
                break;

            case 1040:
                // -47 only shows the login toast and leaves the screen open. Any result other than
                // -47 or RESULT_OK shows the cancelled toast and finishes.
                if (resultCode == -47) {
                    ToastUtil.showShortToastRes(R.string.hardware_speaker_with_touch_screen_login);
                } else if (resultCode == RESULT_OK) {
                    selectConnectionMode();
                } else {
                    ToastUtil.showShortToastRes(R.string.hardware_speaker_with_touch_screen_login_cancelled);
                    hideAndFinish();
                }
                break;
            default:
        }
    }

    @Override
    public void initViewsAndEvents() {
        final int deviceTypeId = dataSet.getDeviceTypeId();
        guideModel = dataSet.guideModel;
        // This device type returns before any branch runs, so nothing further starts from here.
        if (deviceTypeId == 500779) {
            return;
        }

        // The branches are tried in order and the first match wins. For example, a FACTORY_TIANMAO
        // model that also has an H5Guide page goes to handleH5Page and never reaches the Alibc
        // login.
        GuidePage page = DeviceGuideLauncher.findPageByType(guideModel, "H5Guide");

        if (page != null) {
            handleH5Page(page);
        } else if ("TYPE_INTELLI_VOICE_BOX_ONE".equals(guideModel.getDeviceType())) {
            // nothing to prepare for this device type
        } else if ("FACTORY_TIANMAO".equals(guideModel.getDeviceFactory())) {
            // needsReturn is set before the login starts so that onResume can act when the login
            // screen is left.
            needsReturn = true;
            loginAlibc();
        } else if ("FACTORY_HUAWEI".equals(guideModel.getDeviceFactory())) {
            needsReturn = true;
            startHuaweiLogin();
        } else if (DeviceGuideState.getInstance().isXiaomiBluetooth(guideModel)) {
            needsReturn = true;
            handleLocalLogin();
        } else if (31895 == dataSet.getDeviceTypeId() || 500121 == dataSet.getDeviceTypeId()) {
            needsReturn = true;
            handleSpecialDevice();
        } else {
            selectConnectionMode();
        }
    }


    private void loginAlibc() {
        // An existing Alibc session skips the login UI.
        if (AlibcLogin.getInstance().isLogin()) {
            selectConnectionMode();
        } else {
            AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    // -47 makes the next onResume finish the screen without a second toast, since
                    // this callback already shows one.
                    resultCode = -47;
                    ToastUtil.showShortToast(AppHost.getInstance().getContext(), getString(R.string.hardware_ali_authorize_failes) + ":" + msg);
                }

                @Override
                public void onSuccess(int loginResult, String openId, String userNick) {
                    // Only a loginResult of 2 continues. Any other value leaves resultCode
                    // unchanged, so a later onResume shows the cancelled toast and finishes.
                    if (loginResult == 2) {
                        resultCode = RESULT_OK;
                        selectConnectionMode();
                    }
                }
            });
        }
    }

    private void startHuaweiLogin() {
        // Login needs BLE mode and a scanned device. The cast assumes the device's IoT object is
        // an IotDevice.BluetoothDevice.
        if (dataSet.bleMode && dataSet.iotDevice != null) {
            BleDevice bleDevice = ((IotDevice.BluetoothDevice) dataSet.iotDevice.getIotObject()).getBleDevice();
            final String macAddr = bleDevice.getMac();
            final String name = bleDevice.getName();
            BleScanRecord scanRecord = BleScanRecord.parse(bleDevice.getScanRecord());
            logger.debug(scanRecord.toString());
            byte[] dataMap = null;
            // The first manufacturer-specific entry of the scan record is the data passed to the
            // speaker SDK.
            if(scanRecord.getManufacturerData() != null && scanRecord.getManufacturerData().size() > 0){
                dataMap = scanRecord.getManufacturerData().valueAt(0);
            }
            // If the name, MAC or manufacturer data is missing, no login starts and the flow does
            // not move on from this method.
            if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(macAddr) && dataMap != null){
                SpeakerSdkApi.init(this);
                final byte[] data = dataMap;
                ThreadUtil.postOnMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        SpeakerSdkApi.startLogin(AddAndlink3DevicePreProcess.this, name, data, macAddr, UserInfo2.getInstance().getLoginAccount(), new LoginDataCallback() {
                            @Override
                            public void onFailure(String msg) {
                                // The toast is posted to the main handler, and hideAndFinish posts
                                // its own work there as well.
                                resultCode = -47;
                                ThreadUtil.postOnMainHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showDefaultToastRes(AppHost.getInstance().getContext(), R.string.hardware_huawei_speaker_error);
                                    }
                                });
                                hideAndFinish();
                            }

                            @Override
                            public void onSuccess(String data) {
                                resultCode = RESULT_OK;
                                // The token returned by the SDK is stored under "data" for the
                                // cloud guide before connection selection continues.
                                dataSet.putParam("data", data);
                                dataSet.putParam("method", "method");
                                logger.debug("huawei音箱，token received");
                                selectConnectionMode();
                            }
                        });
                    }
                });
            }
        } else {
            selectConnectionMode();
        }

    }

    private void handleLocalLogin() {

    }


    private void handleSpecialDevice() {

    }

    /**
     * Runs on the worker thread started by startProgressInBackground. It fills dataSet with
     * factory-, brand- and type-specific params, then chooses the progress mode.
     */
    private void initProgressDataInUiThread() {
        DeviceGuideLauncher.findPageByType(guideModel, "H5Guide");
        if (guideModel != null && "FACTORY_TIANMAO".equals(guideModel.getDeviceFactory())) {
            // Without an Alibc session, only an error is logged and no openId param is added.
            if (AlibcLogin.getInstance().getSession() != null) {
                String openId = AlibcLogin.getInstance().getSession().openId;
                dataSet.putParam("openId", openId);
                dataSet.putParam("appkey", "YOUR_ALIBC_APP_KEY");
                logger.debug("alibaba，openId:" + openId);
            }else {
                logger.error("alibaba，openId:null");
            }
        }

        // Pass the user's phone number when the guide asks for it
        if (guideModel != null && (guideModel.isSendPhoneNum())) {
            String userPhone = UserInfo2.getInstance().getLoginAccount();
            dataSet.putParam("userPhone", userPhone);
            logger.debug("sendphonenum=" + userPhone);
        }

        //上报手机号码
        SmartHomeDeviceBrand brand = DeviceTypeCache.getInstance().findBrandById(dataSet.getDeviceTypeId());
        if (brand != null) {
            String brandId = brand.getBrandId();
            // Brands "85" and "39" get userPhone even when the guide model does not ask for it. If
            // the previous block already set it, the same account value is written again.
            switch (brandId) {
                case "85":
                case "39":
                    dataSet.putParam("userPhone", UserInfo2.getInstance().getLoginAccount());
                    break;
                default:
                    break;
            }
        }

        // This device type also needs the location
        if (31123 == dataSet.getDeviceTypeId()) {
            dataSet.putParam("longti", String.valueOf(UserInfo2.getInstance().getLongitude()));
            dataSet.putParam("lati", String.valueOf(UserInfo2.getInstance().getLatitude()));
        }

        DeviceGuideState.getInstance().isXiaomiBluetooth(guideModel);
        // qrcodeMode is reset and then set only when the first comma-separated entry is exactly
        // "qrcode". For example, "qrcode,ble" sets it, while "ble,qrcode" leaves it false.
        dataSet.qrcodeMode = false;
        if(guideModel != null){
            String sendpairType=guideModel.getSendPairInfoTypeNew();
            if(!TextUtils.isEmpty(sendpairType)){
                String[] sendpairTyps= sendpairType.split(",");
                if(sendpairTyps.length>0&&"qrcode".equals(sendpairTyps[0])) {
                    dataSet.qrcodeMode = true;
                }
            }
        }
        dataSet.hasQrCode = !TextUtils.isEmpty(dataSet.qrCode);
        SmartHomeDeviceUtil.fillConnectInfo(dataSet);

        // Precedence: a QR code, then a mode already in dataSet, then a virtual gateway pair type,
        // then whether any local gateway ids exist. Example: no QR code, empty progressMode, pair
        // type "wifi" and gateway ids ["g1"] give progress.mode.local.gateway; with an empty list
        // it becomes progress.mode.remote.gateway.
        String progressMode;
        if (dataSet.hasQrCode) {
            // QR code has a higher priority than all connection mode, so that we must check it first.
            progressMode = "progress.mode.scan";
        } else if (!TextUtils.isEmpty(dataSet.progressMode)) {
            progressMode = dataSet.progressMode;
        } else if (guideModel != null && "virtual gateway".equals(guideModel.getPairType())) {
            progressMode = "progress.mode.remote.gateway";
        } else {
            List<String> gatewayIds = new AndlinkConfigManager().getLocalGatewayIds();
            if (gatewayIds != null && gatewayIds.size() > 0) {
                progressMode = "progress.mode.local.gateway";
            } else {
                progressMode = "progress.mode.remote.gateway";
            }
        }
        startCloudGuide(progressMode);
    }

    private void startProgressInBackground() {
        logger.debug("initProgressDataInUiThread");
        // The progress dialog appears on the calling thread before the work leaves it. It is
        // hidden by hideAndFinish once the cloud guide has been launched.
        showProgress(getString(R.string.hardware_wait));
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                initProgressDataInUiThread();
            }
        });
    }

    private void startCloudGuide(String progressMode) {
        // The mode is stored in dataSet so CloudGuideActivity receives it with the rest of the
        // data.
        dataSet.progressMode = progressMode;
        // This method is reached from the worker thread, so the launch and finish are posted to
        // the main handler. The screen finishes right after, so going back from the cloud guide
        // does not return here.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                CloudGuideActivity.startActivity(AddAndlink3DevicePreProcess.this, dataSet);
                hideAndFinish();
            }
        });
    }

    private void runPairFlow() {
        final HardwareChecker hardwareChecker = new HardwareChecker();
        // Success either shows the location prompt or starts the progress work directly. Failure
        // closes the screen.
        final SmBaseListener listener = new SmBaseListener<Object>() {
            @Override
            public void onFailure(int errorType, Object errorMessage) {
                hideAndFinish();
            }

            @Override
            public void onSuccess(int status, Object obj) {
                if (!TextUtils.isEmpty(guideModel.getSendExtraParam()) && dataSet.bleMode && dataSet.iotDevice != null) {
                    showLocationDialog(guideModel.getSendExtraParam());
                } else {
                    startProgressInBackground();
                }
            }
        };
        // An explicit connection mode picks the matching check: wifi scan, wifi plus Bluetooth, or
        // mobile data. An unknown mode falls back to the wifi scan check.
        if (!TextUtils.isEmpty(dataSet.connectionMode)) {
            switch (dataSet.connectionMode) {
                case "mode.wifi":
                    hardwareChecker.checkWifiScan(listener);
                    break;
                case "mode.bluetooth":
                    hardwareChecker.checkWifiAndBluetooth(listener);
                    break;
                case "mode.4g":
                    hardwareChecker.checkMobileData(listener);
                    break;
                default:
                    hardwareChecker.checkWifiScan(listener);
                    break;
            }
        } else if (guideModel != null && !TextUtils.isEmpty(guideModel.getSendPairInfoTypeNew()) && guideModel.getSendPairInfoTypeNew().startsWith("qrcode")) {

            if (!TextUtils.isEmpty(guideModel.getSendExtraParam()) && dataSet.bleMode && dataSet.iotDevice != null) {
                showLocationDialog(guideModel.getSendExtraParam());
            } else {
                startProgressInBackground();
            }
        } else {
            // With no mode set, the Bluetooth check is used if any of the guide's connection types
            // equals 4; otherwise the wifi scan check is used.
            boolean requiresBluetooth = false;
            int[] connectionTypes = AddProgressUtil.getAllDeviceConnectTypes(guideModel);
            for (Integer type : connectionTypes) {
                if (4 == type) {
                    requiresBluetooth = true;
                    break;
                }
            }
            if (requiresBluetooth) {
                hardwareChecker.checkWifiAndBluetooth(listener);
            } else {
                hardwareChecker.checkWifiScan(listener);
            }
        }
    }

    /**
     * Posted to the main handler because SDK callbacks and the worker thread call this method.
     */
    private void hideAndFinish() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                finish();
            }
        });
    }

    private void selectConnectionMode() {
        // The picker opens only for device types listed in
        // SelectConnectionModeActivity.supportedModeIds, and only while no connection mode is set.
        // Its result returns through request code 1714.
        if (isSupportedConnectionMode(dataSet.getDeviceTypeId()) && TextUtils.isEmpty(dataSet.connectionMode)) {
            SelectConnectionModeActivity.launch(this, 1714, dataSet);

        } else {
            runPairFlow();
        }
    }

    /**
     * Linear search of supportedModeIds; returns false when the list has no match.
     */
    private boolean isSupportedConnectionMode(int deviceTypeId) {
        boolean isSupportedConnectionMode = false;
        for (int id : SelectConnectionModeActivity.supportedModeIds) {
            if (id == deviceTypeId) {
                isSupportedConnectionMode = true;
                break;
            }
        }
        return isSupportedConnectionMode;
    }

    private void handleH5Page(GuidePage page) {
        String url = null;
        if (page != null) {
            url = page.getPageLink();
            String returnUrl = page.getPageRedirectLink();
            // The redirect link is stored in BaiduUtil only when the page provides one.
            if (returnUrl != null) {
                BaiduUtil.setReturnUrl(returnUrl);
            }
        }
        BaiduUtil.setDeviceType(dataSet.deviceType);
        // A page without a link opens the generic H5 guide for the device type.
        if (TextUtils.isEmpty(url)) {
            DeviceGuideLauncher.openH5Guide(dataSet.deviceType, this, "");
        } else {
            final String pageLink = url;
            // For special brands, a Baidu access token is requested first. An empty token falls
            // back to the generic H5 guide.
            if (SmartHomeDeviceUtil.isSpecialBrand(DeviceTypeCache.getInstance().getBrandOfType(dataSet.deviceType))) {
                BaiduUtil.requestAccessToken(new AccessTokenCallback() {
                    @Override
                    public void onTokenReceived(String accessToken) {
                        if (!TextUtils.isEmpty(accessToken)) {
                            submitPairInfo(pageLink, dataSet.deviceType.getId(), accessToken);
                        } else {
                            DeviceGuideLauncher.openH5Guide(dataSet.deviceType, AddAndlink3DevicePreProcess.this, "");
                        }
                    }
                });
            } else {
                submitPairInfo(pageLink, dataSet.deviceType.getId(), null);
            }
        }
    }

    private void submitPairInfo(String link,int deviceTypeId,String token){

    }

    private void showLocationDialog(final String pairModel) {
        // Only the "location" param shows the dialog. Any other value starts progress directly.
        if (!TextUtils.isEmpty(pairModel) && "location".equals(pairModel)) {
            if (locationDialog == null) {
                locationDialog = SmartHomeDialogs.createListDialog(this, getString(R.string.hardware_guide_allow_location_tips),
                        getResources().getStringArray(R.array.hardware_guide_allowed_tip_list),
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Any choice dismisses the dialog, but only the first item adds
                                // coordinates. Each path still goes on through the dismiss
                                // listener.
                                locationDialog.dismiss();
                                if (position == 0) {
                                    dataSet.putParam("longti", String.valueOf(UserInfo2.getInstance().getLongitude()));
                                    dataSet.putParam("lati", String.valueOf(UserInfo2.getInstance().getLatitude()));
                                }
                            }
                        });
            }
            // Progress starts on every dismissal, including one without a selection. The listener
            // is set on each call because the dialog instance is reused.
            locationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    startProgressInBackground();
                }
            });
            locationDialog.show();
        } else {
            startProgressInBackground();
        }
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes act only when a login hand-off is in progress. RESULT_OK does nothing
        // because the login callback has already moved the flow on. -47 finishes silently. Any
        // other value, such as 0 when no callback ran, shows the cancelled toast and finishes.
        if (!firstResume && needsReturn) {
            switch (resultCode) {
                case RESULT_OK:
                    break;
                case -47:
                    hideAndFinish();
                    break;
                default:
                    ToastUtil.showShortToastRes(R.string.hardware_speaker_with_touch_screen_login_cancelled);
                    hideAndFinish();
                    break;
            }
        } else {
            firstResume = false;
        }
    }
}
