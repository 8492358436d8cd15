/*
 * Runs the guided flow that adds a device through its soft access point: scan or manual ID entry,
 * preparation, Wi-Fi credential input, switching to the device hotspot, then connecting and
 * binding. The constructor registers one fragment per guide page, and onFragmentNext moves between
 * them by node name. Connecting is a chain of delayed steps on mHandler: start the protocol,
 * register a device callback, send credentials, react to the "softap_config" status by returning
 * to the previous Wi-Fi, then restart the protocol. An online device of the expected type triggers
 * a bindDevice request, and each ID it returns feeds bindToPP, whose result picks the success,
 * already-bound or failure page. onStart, reached through the prepare page, must run before any
 * network call because it creates smDeviceManager.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.speaker.AppResources;
import app.his.wifi.HisMainManager;
import app.his.wifi.WifiUtils;
import app.smarthome.control3.GatewayManagerImpl;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.TextUtil;
import app.log2.TagLogger;
import app.smartconfig.LocalDevInfo;
import app.smartconfig.DevStateRaw;
import app.smartconfig.GatewayInfo;
import app.smartconfig.SmartConfigHelper;
import app.smartconfig.WifiManager2;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.control.hisense.easylink.NetWorkManager;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.FragmentApConnecting;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.FragmentApSwitchWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalManualInput;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalScanCode;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.hismart.easylink.localjni.DevCallBack;
import com.hismart.easylink.localjni.HiConnect;
import com.hismart.easylink.localjni.StatusCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements StatusCallBack so WifiManager2 can report configuration status to statusCb. It is
 * registered in startSoftApConfig and unregistered in cleanConnectResources.
 */
public class BindByHaiXinPresenter extends AddProgressBasePresenter implements StatusCallBack {
    private static final String TAG = "BindByHaiXinPresenter";
    private GuidePage mConnectPage;
    /**
     * Read in onStart from HisMainManager and passed, with its length, to smartConfig. If it is
     * null, startSoftApConfig fails.
     */
    private String mPreAPBssid;
    private NetWorkManager netWorkManager;
    private NetWorkManager.NetWorkCallback onNetChangeListener;
    /**
     * Wi-Fi ID of the last device that matched in devCb. It is used only in the timeout log text.
     */
    private String errorLogWifiID;
    /**
     * Created only in onStart and null until then, so postToPP and bindToPP depend on onStart
     * having run.
     */
    private GatewayManagerImpl smDeviceManager;
    /**
     * Network that was connected when onStart ran. resumeAp reconnects it by its network ID.
     */
    private WifiInfo mPreWifiInfo;
    /**
     * Raw auth token from the last successful bindDevice reply. It is parsed as a JSON array and
     * also appended to the timeout log.
     */
    private String noBindwifiid;
    /**
     * Used both as the bundle key in 30005 messages and as the property key in the bindToPP
     * request body.
     */
    public static final String WIFI_ID="wifiId";
    /**
     * Numeric type from the latest devCb. It keeps its previous value when a callback has no
     * positive hType and an empty device list.
     */
    private int hType;
    /**
     * Expected type from the guide model. devCb binds only when its mapped string equals this one
     * exactly.
     */
    private String deviceType;
    private GuidePage mInputWifiPage;
    private GuidePage mScanPage;
    private GuidePage mPreparePage;
    private GuidePage mSwitchWifiPage;
    private GuidePage mManualInputPage;
    /**
     * Set by the input.wifi step. mPassword must be non-null before startSoftApConfig runs.
     */
    private String mSsid;
    private String mPassword;

    /**
     * Each page is looked up by its "_5" type first and then by the plain type. A missing page
     * means no fragment for that step.
     */
    public BindByHaiXinPresenter(IAddProgress.View rootView, AndlinkDataSet mDataSet) {
        super(rootView, mDataSet);
        netWorkManager = NetWorkManager.getInstance();
        // Assigned before any fragment is built, because the prepare and manual input fragments
        // read it.
        mGuideModel = mDataSet.guideModel;
       deviceType = mGuideModel.getDeviceType();

        mScanPage = findGuidePageByPageType("scanDevice_5");
        if (mScanPage == null) {
            mScanPage = findGuidePageByPageType("scanDevice");
        }
        if(mScanPage!=null) {
            // Node names such as "scan.device" are the keys that getProgress and onFragmentNext
            // use for each step.
            IAddProgressFragment scanFra = FragmentUniversalScanCode.newFragment("scan.device", this, mScanPage, mDeviceTypeId + "", true);
            addFragment(scanFra);
        }
        //prepare
        mPreparePage = findGuidePageByPageType("prepareDevice_5");
        if(mPreparePage==null)
            mPreparePage = findGuidePageByPageType("prepareDevice");
        if(mPreparePage!=null){
            IAddProgressFragment mPreFra = FragmentPrepareDevice.newFragment("prepare.device",this,mGuideModel,mPreparePage,mDeviceTypeId + "", null,null,mDeviceTypeName);
            addFragment(mPreFra);
        }
        //input
        {
            mInputWifiPage = findGuidePageByPageType("inputWifi_5");
            if (mInputWifiPage == null) {
                mInputWifiPage = findGuidePageByPageType("inputWifi");
            }
            if (mInputWifiPage != null) {
                FragmentInputWifi mInputFra = FragmentInputWifi.newInstance("input.wifi", this, mInputWifiPage);
                addFragment(mInputFra);
            }
        }
        //switchwifi
        {
            mSwitchWifiPage = findGuidePageByPageType("switchWifi_5");
            if (mSwitchWifiPage == null) {
                mSwitchWifiPage = findGuidePageByPageType("switchWifi");
            }
            if (mSwitchWifiPage != null) {
                // The switch fragment gets the page's Wi-Fi prefix, or "HIS-" when the prefix is
                // empty.
                IAddProgressFragment mSwitchFra = FragmentApSwitchWifi.newFragment("switch.wifi", this, mSwitchWifiPage, mDeviceTypeId + "", mDeviceTypeName, TextUtils.isEmpty(mSwitchWifiPage.getWifiPrefix()) ? "HIS-" : mSwitchWifiPage.getWifiPrefix());
                addFragment(mSwitchFra);
            }
        }

        //manual input page
        mManualInputPage = findGuidePageByPageType("inputmac");
        // Added unconditionally, even when no "inputmac" page exists and mManualInputPage is null.
        FragmentUniversalManualInput bind= FragmentUniversalManualInput.newFragment("manually.input.device.id",this,mManualInputPage,mGuideModel.getRuleInfos(),String.valueOf(mDeviceTypeId));
        addFragment(bind);
    }



    @Override
    public void onFragmentInitData(String nodeName, Object... objects) {
        // Only the prepare fragment's init calls onStart, so the protocol start, the saved Wi-Fi
        // and the gateway manager all depend on that page being shown.
        if(nodeName.equals("prepare.device")){
            onStart();
        }
    }

    @Override
    public void onFragmentNext(String nodeName, Object... objects) {
        // Steps run in this order: scan or manual entry, prepare, input.wifi, switch.wifi,
        // ap.connect.device.
        switch (nodeName) {


           case "scan.device":
            case "manually.input.device.id":
                if(objects == null || objects.length <= 0)
                    return;
                // The ID is lowercased, so "AB12" becomes "ab12", and later sent as mDeviceId in
                // bindToPP. The first value is cast to String.
                setDeviceId(((String) objects[0]).toLowerCase());
                mView.switchProgress(getProgress("prepare.device"));
                break;
            case "prepare.device":
                mView.switchProgress(getProgress("input.wifi"));
                break;
            case "input.wifi":
                // Without both an SSID and a password the step does not advance.
                if(objects == null || objects.length < 2)
                    return;
                mSsid = (String) objects[0];
                mPassword = (String) objects[1];
                mView.switchProgress(getProgress("switch.wifi"));
                break;
            case "switch.wifi":
                // The connecting fragment is created only here and receives mSsid entered earlier.
                mConnectPage = findGuidePageByPageType("connecting_5");
                if (mConnectPage == null) {
                    mConnectPage = findGuidePageByPageType("connecting");
                }
                if (mConnectPage != null) {
                    IAddProgressFragment mConFra = FragmentApConnecting.newFragment("ap.connect.device", this, mConnectPage, mGuideModel, mDeviceTypeId + "", mDeviceTypeName, mSsid);
                    addFragment(mConFra);
                }
                TagLogger.getLogger("FragmentApSwitchWifi").debug("FragmentApSwitchWifi haixin switch");
                mView.switchProgress(getProgress("ap.connect.device"));
                // startConnecting runs 3 s later and waits another 8 s before sending credentials,
                // so they go out about 11 s after this step.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startConnecting();
                    }

                },3000);
                break;

            case "ap.connect.device":
                if (objects != null && objects.length > 0) {
                    // Code 7 from the connecting fragment is the timeout. Other codes are ignored
                    // here.
                    int resultCode = (int) objects[0];
                    switch (resultCode) {
                        // connection timed out
                        case 7:
                            onTimeOut();
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentUIClicked(String nodeName, int actionId, Object... objects) {
        switch (nodeName) {
            case "switch.wifi":
                if (actionId == AppResources.IdRes.sm_guide_next_btn) {
                    // The protocol is stopped before the system Wi-Fi settings screen opens.
                    // startConnecting starts it again once the step advances.
                    stopProtocol();
                    mView.getContext().startActivity(new Intent("android.settings.WIFI_SETTINGS"));

                }
                break;
            case "scan.device":
                int ruleNode = actionId;
                // Only the title-to-input action leaves scanning for manual ID entry.
                if(ruleNode == AppResources.IdRes.tv_title_to_input){
                    mView.switchProgress(getProgress("manually.input.device.id"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void activityOnDestroy() {
        super.activityOnDestroy();
        // Clearing every callback and message cancels the pending 3 s, 8 s, 6 s and 10 s steps and
        // any queued 30005 message, so none of them runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
        cleanConnectResources();
    }

    /**
     * Stops the protocol and unregisters both callbacks. It runs on destroy and at the start of
     * every result, so no later devCb or statusCb can start another bind.
     */
    private void cleanConnectResources() {
        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE -- onStop ");
        stopProtocol();
        SmartConfigHelper.cancelDevCb(mDevCallBack);
        WifiManager2.unregStatusCb(this);
    }



    /**
     * error is stored with setConnectFailedTyped. The already-bound branch ignores it and always
     * stores 8.
     */
    private void onConnectResult(AddFlowConstant.ResultCode resultCode, String resultMsg, String errorMsg, int error) {
        TagLogger.getLogger(TAG).debug("onConnectResult:"+resultCode);

        cleanConnectResources();

        switch (resultCode) {
            case SUCCESS:
                if (mView != null) {
                    toSuccessPage();
                }
                break;
            case BIND_BY_OTHER:

                if (mView != null) {

                    // resultMsg reduced by TextUtil.filterNumeric supplies the device ID shown on
                    // the already-bound screen.
                    String deviceId=TextUtil.filterNumeric(resultMsg);
                    AlreadyBindActivity.startActivity(mView.getContext(),String.valueOf(mDeviceTypeId),deviceId,mDeviceTypeName);
                    setConnectFailedTyped(8);
                    mView.onFinished();
                }
                break;
            default:
                if (mView != null) {
                    setErrorText(resultMsg);
                    setErrorTextForLog(errorMsg);
                    setConnectFailedTyped(error);
                    toFailedPage();
                }
                break;
        }

    }



    /**
     * The user sees only the timeout string. The log text adds the last matched Wi-Fi ID and the
     * raw token, either of which may print as "null".
     */
    private void onTimeOut() {
        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE---  onTimeOut------- >------------");
        AddFlowConstant.ResultCode resultCode= AddFlowConstant.ResultCode.FAILED;
        String error=mView.getContext().getString(AppResources.StringRes.hardware_connect_timeout);
        String errorMsg=mView.getContext().getString(AppResources.StringRes.hardware_connect_timeout)+ " errorLogWifiID: "+errorLogWifiID+";noBindwifiid: "+noBindwifiid;
        int code=7;
        onConnectResult(resultCode, error,errorMsg,code);
    }

    public void startProtocol() {
        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE---  startProtocol");
        HisMainManager.getInstance().startProtocol(mView.getContext());
    }

    public void stopProtocol() {
        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE---  stopProtocol");
        HisMainManager.getInstance().stopProtocol();
    }

    private MyDevCallBack mDevCallBack = new MyDevCallBack();

    /**
     * Registered in startConnecting and cancelled in cleanConnectResources.
     */
    public class MyDevCallBack implements DevCallBack {

        @Override
        public void devCb(GatewayInfo info, boolean onLine) {

            TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE -- MyDevCallBack: info:" + info.toString() +"online:"+onLine);
            String wifiId = info.deviceId;
            int hType = info.hType;
            // A positive hType wins. Otherwise the loop overwrites on each device, so devices with
            // types 2 and 9 leave hType at 9.
            if (hType > 0) {
                BindByHaiXinPresenter.this.hType = hType;
            } else {
                for (LocalDevInfo devInfo : info.devices) {
                    BindByHaiXinPresenter.this.hType = devInfo.devType;
                }
            }
            // This local variable shadows the field. An unlisted code leaves it null, so no bind
            // happens.
            String deviceType=null;
            switch (BindByHaiXinPresenter.this.hType){
                case 34:
                    deviceType="TYPE_HAIXIN_COOKER";
                    break;
                case 35:
                    deviceType="TYPE_HAIXIN_COOKHOOD";
                    break;
                case 254:
                    deviceType="TYPE_HAIXIN_GATEWAY";
                    break;
                case 2:
                    deviceType="TYPE_HAIXIN_REFRIGERATOR";
                    break;
                case 1:
                    deviceType="TYPE_HAIXIN_AIR_CONDITIONER";
                    break;
                case 9:
                    deviceType="TYPE_HAIXIN_WASHER";
                    break;
                case 4:
                    deviceType="TYPE_HAIXIN_WATER_HEATER";
                    break;
                case 23:
                    deviceType="TYPE_AIR_CLEANER";
                    break;
            }
           TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE ---- MyDevCallBack: "+"--htype= "+ BindByHaiXinPresenter.this.hType+"--deviceType="+BindByHaiXinPresenter.this.deviceType+"--online=:"+onLine);
            // For example, hType 9 maps to "TYPE_HAIXIN_WASHER" and binds only if the guide
            // model's type is the same string. Offline or mismatched reports are only logged.
            if(onLine){
                if(mHandler!=null){
                    if(!TextUtils.isEmpty(deviceType)&&deviceType.equals(BindByHaiXinPresenter.this.deviceType)){
                        errorLogWifiID = wifiId;
                        postToPP(wifiId);
                    }
                }
            }
        }
    }

    /**
     * Reached only for an online device of the expected type, and needs smDeviceManager from
     * onStart. A failure is only logged, so the flow then ends through the timeout.
     */
    private void postToPP(String passId){
        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE -- postToPP+ "+"wifiidList= "+passId);
        HashMap<String, String> properties = new HashMap<>();
        properties.put("wifiIdList", passId);
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("/espapi/cloud/json/devices").build();
        smDeviceManager.bindDevice("720c001",
                "21100", "true", RetrofitManager.buildPropertiesBody(properties))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperBindRspEntity>(tag){

                    @Override
                    public void onFailed(int errorCode, String resultDesc) {
                        super.onFailed(errorCode, resultDesc);
                        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE -- postToPP + onFailed");
                    }

                    @Override
                    public void onSuccess(SmWrapperBindRspEntity smWrapperBindRspEntity, String s) {
                        // Needs resultCode 0. Each element of the token's JSON array is posted as
                        // its own 30005 message, so ["a","b"] leads to two bindToPP calls. A token
                        // that fails to parse is printed, and no bind follows.
                        if(smWrapperBindRspEntity!=null&&smWrapperBindRspEntity.getResultCode()==0){
                             noBindwifiid = smWrapperBindRspEntity.getAuthToken();
                            if (!TextUtils.isEmpty(noBindwifiid)) {
                                try {
                                    JSONArray jsonArray = new JSONArray(noBindwifiid);
                                    // 再通过length函数获取json数组长度
                                    int length = jsonArray.length();
                                    // 遍历json数组
                                    if (length > 0) {
                                        for (int i = 0; i < length; i++) {
                                            // 通过下标取出对应位置的对象
                                            String wificode = jsonArray.getString(i);
                                            sendSuccessMessage(wificode);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE -- postToPP + "+"noBindwifiid:=" + noBindwifiid);
                        }
                    }
                });
    }
    /**
     * Routed through mHandler so bindToPP runs on the handler's thread, and so a pending message
     * is dropped on destroy.
     */
    private void sendSuccessMessage(String wificode) {
        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE -- MyDevCallBack + onSuccess");
        Message message=new Message();
        message.what = 30005;
        Bundle bundle=new Bundle();
        bundle.putString(WIFI_ID,wificode);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }
    /**
     * Saved networks matching the soft AP prefix are removed first. Reconnection happens only if
     * onStart captured a previous connection.
     */
    private void resumeAp() {
        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE-------resumeAp");
        removeNetWorkConfig();
        if (mPreWifiInfo != null) {
            TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE-------switchAp----mPreWifiInfo:"+mPreWifiInfo);
            WifiUtils.connectNetwork(mView.getContext(),mPreWifiInfo.getNetworkId());
        }
    }
    private void removeNetWorkConfig() {
        WifiUtils.removeNetworksWithSsid(mView.getContext(), WifiUtils.SOFT_AP_PREFIX);
    }

    /**
     * On success, mDeviceId is reported as both the message and the log text, with type 0. Code 22
     * means already bound, with type 8. Any other code, 0 included, is a third-party error with
     * type 2.
     */
    public void bindToPP(String deviceid, String wifiid,int deviceTypeId){
        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE ---- bindToPP: "+"--deviceid="+deviceid+"--wifiid="+wifiid+"---deviceTypeId="+deviceTypeId);
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put(WIFI_ID, wifiid);
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("/espapi/cloud/json/devices").build();
        smDeviceManager.unbindRouter(deviceid,""+deviceTypeId,RetrofitManager.buildPropertiesBody(properties))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperBindRspEntity>(tag) {
                    @Override
                    public void onSuccess(SmWrapperBindRspEntity dataBackModel, String msg) {
                        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE -- bindToPP + onSuccess");
                        onConnectResult(AddFlowConstant.ResultCode.SUCCESS, mDeviceId,mDeviceId,0);
                    }
                    @Override
                    public void onFailed(int resultCode, String msg) {
                        super.onFailed(resultCode, msg);
                        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE --bindToPP+  onFailed"+msg.toString());
                        if (resultCode == 0) {
                            onConnectResult(AddFlowConstant.ResultCode.THIRD_PART_ERROR, msg,msg+ " ;wifiID: "+wifiid+ " ;deviceId: "+mDeviceId,2);
                        } else if (resultCode == 22) {
                            onConnectResult(AddFlowConstant.ResultCode.BIND_BY_OTHER, msg,msg+ " ;wifiID: "+wifiid+" ;deviceId: "+mDeviceId,8);

                        } else {
                            onConnectResult(AddFlowConstant.ResultCode.THIRD_PART_ERROR, msg,msg+ " ;wifiID: "+wifiid+" ;deviceId: "+mDeviceId,2);
                        }


                    }
                });
    }

    /**
     * The status callback is registered before credentials are sent, so statusCb can see
     * "softap_config". Mode 1 is sent with mPreAPBssid, mPassword and their lengths.
     */
    public void startSoftApConfig() {
        int result = -1;
        WifiManager2.regStatusCb(this);
        try {
            TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE------"+"startSoftApConfig:mPreAPBssid="+mPreAPBssid);
            result = SmartConfigHelper.smartConfig(1, mPreAPBssid, mPreAPBssid.length(), mPassword,
                    mPassword.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE------" + "startSoftApConfig---"+ "result:" +result);

        // result stays -1 if smartConfig returns -1 or if anything throws, such as length() on a
        // null mPreAPBssid or mPassword. The flow then reports failure type 2.
        if (-1 == result) {
            AddFlowConstant.ResultCode resultCode= AddFlowConstant.ResultCode.FAILED;
            String error=mView.getContext().getString(AppResources.StringRes.hardware_device_failed_distribution_network);
            String errorStack=mView.getContext().getString(AppResources.StringRes.hardware_device_failed_distribution_network);
            int code=2;
            onConnectResult(resultCode, error,errorStack,code);
        }

    }

    /**
     * The protocol starts and the device callback is registered before the 8 s wait, so devCb is
     * already listening when credentials go out.
     */
    private void startConnecting() {
        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE---  startConnectingHaiXin------- >------------");
        startProtocol();
        SmartConfigHelper.regDevCb(mDevCallBack);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSoftApConfig();
            }
        }, 8000);

    }
    /**
     * Must run before startConnecting, postToPP and bindToPP, because it sets mPreAPBssid,
     * mPreWifiInfo and smDeviceManager.
     */
    public void onStart() {
        HiConnect.a();
        startProtocol();
        mPreAPBssid =  HisMainManager.getInstance().getBssid(mView.getContext());
        mPreWifiInfo = WifiUtils.getConnectionInfo2(mView.getContext());
        smDeviceManager = new GatewayManagerImpl((BaseView) mView.getContext());
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, and
     * every delayed step and message runs there. As a field initializer it is set before the
     * constructor body runs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // a device wifi id was returned, bind it
                case 30005:
                    if(msg!=null&&msg.getData()!=null){
                        String wifiId= msg.getData().getString(WIFI_ID);
                        // Each returned Wi-Fi ID is bound together with mDeviceId from the scan or
                        // manual step.
                        bindToPP(mDeviceId,wifiId,mDeviceTypeId);
                    }
                    break;
                // soft AP config done, switch back to the previous wifi
                case 110101:
                    // The protocol stops now, the previous Wi-Fi returns after 6 s, and the
                    // protocol restarts after a further 10 s. Discovery through devCb therefore
                    // resumes 16 s after the status.
                    TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE -- resumeAp 切换原来wifi");
                    stopProtocol();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resumeAp();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startProtocol();
                                }
                            }, 10000);
                        }
                    }, 6000);
                    break;
            }
        }
    };
    /**
     * 配网状态的回调处理
     */
    @Override
    public void statusCb(DevStateRaw rawData) {
        // Only a Wi-Fi ID equal to "softap_config" acts. Every other status is just logged.
        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE -- statusCb: "+"rawData="+rawData.toString());
        String wifiid= rawData.getWifiId();
        if(wifiid.equals("softap_config")){
            mHandler.sendEmptyMessage(110101);
        }
    }



    @Override
    public void startProgress() {
        // The flow always opens at the scan step.
        mView.switchProgress(getProgress("scan.device"));
    }

}
