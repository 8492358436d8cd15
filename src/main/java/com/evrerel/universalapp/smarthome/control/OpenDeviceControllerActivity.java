/*
 * Takes a deep-link URI, works out which smart-home device it names, and passes that device to
 * DeviceControlDispatcher along with an open count. The device comes from one of three places,
 * tried in this order: a dModel parameter that is decrypted, URL-decoded and parsed from JSON; a
 * device built locally from did, dType and dName; or an async lookup of did through
 * SmartHomeDeviceManager. The dispatcher reports numbered steps through IndexCallback, and
 * postProgress turns each step into a dialog percentage and decides whether the activity closes.
 * If no device can be resolved, ControlDispatcher.openH5OrDefaultPage is called instead. The
 * activity also closes on a FinishProgressEvent from the default EventBus and on any resume after
 * the first.
 */
package com.evrerel.universalapp.smarthome.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.speaker.AppResources;
import app.smarthome.control.DeviceControlDispatcher;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.ControlDispatcher;
import app.smarthome.util.SmartHomeUtil;
import app.ui.widget.DownloadProgressDialog;
import app.log2.DesCipher;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.callback3.IndexCallback;
import com.evrerel.universalapp.smarthome.model.FinishProgressEvent;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.google.gson.Gson;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenDeviceControllerActivity extends Activity {
    /**
     * Registered in init() before initData runs, and unregistered in onDestroy only if it is still
     * registered.
     */
    private EventBus eventBus;
    public DeviceControlDispatcher controller;
    public String deviceModel;
    public String deviceType;
    public String deviceName;
    public String deviceKey;
    private String deviceId;
    /**
     * True until the first onResume. Any later onResume, such as after another activity has
     * covered this one and gone away, finishes the activity.
     */
    public boolean firstResume=true;

    /**
     * Created and shown at 10% in initData. postProgress updates it only while it is showing, and
     * onDestroy dismisses it and sets it to null.
     */
    private DownloadProgressDialog progressDialog;

    /**
     * Static, so it is shared by all instances. It starts at "-1" and is overwritten with the
     * current deviceId only when step 9 arrives.
     */
    public static String defaultId="-1";
    //打开次数,默认是1
    private int openTime=1;

    /**
     * Returns "" for null or empty input, and returns the input unchanged if decoding throws. For
     * example, "Living%20Room" decodes to "Living Room", and a '+' also becomes a space.
     */
    private String decodeParam(String s){
        if(TextUtils.isEmpty(s)){
            return "";
        }
        try{
            String sdes= URLDecoder.decode(s,"UTF-8");
            return sdes;
        }catch (Exception e){
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Posts to the main handler, so the dialog update and finish() run on the main thread whatever
     * thread the dispatcher calls back on.
     */
    private void postProgress(final int progress){
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // 根据控制进度更新进度条,部分进度结束页面
                int progressInner=20;
                // With dismiss true, steps 4, 5, 9, 10 and 11 close the activity after the bar is
                // updated. Steps 1, 2, 3, 6, 7 and 8 keep it open. Step 6 keeps the initial 20%,
                // while step 11 shows 20% and then closes.
                boolean dismiss=true;
                switch (progress){
                    case 1:{
                        progressInner = 30;
                        dismiss=false;
                        break;
                    }
                    case 2:{
                        progressInner = 35;
                        dismiss=false;
                        break;
                    }
                    case 3:{
                        progressInner = 50;
                        dismiss=false;
                        break;
                    }
                    case 4:{
                        progressInner = 60;
                        break;
                    }
                    case 5:{
                        progressInner = 65;
                        break;
                    }
                    case 6:{
                        dismiss=false;
                        break;
                    }
                    case 7:{
                        progressInner = 40;
                        dismiss=false;
                        break;
                    }
                    case 8:{
                        progressInner = 70;
                        dismiss=false;
                        break;
                    }
                    case 9:{
                        progressInner = 100;
                        // Step 9 shows 100% and also records this device's id in the static
                        // defaultId before the activity finishes.
                        defaultId = deviceId;
                        break;
                    }
                    case 10:{
                        progressInner = 10;
                        break;
                    }
                    case 11:{
                        break;
                    }
                    case 12:{
                        ToastUtil.showShortToastRes(AppResources.StringRes.hardware_xml_control_failed_desc);
                        finish();
                    }
                    // Any step without its own case, for example 0 or 13, shows 10% and keeps the
                    // activity open.
                    default:{
                        progressInner = 10;
                        dismiss=false;
                        break;
                    }
                }

                // The dialog is null after onDestroy, so late callbacks skip the update.
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.setProgress(progressInner);
                }

                if(dismiss){
                    finish();
                }

            }
        });



    }

    private void initData() {
        // The dialog is shown at 10% before the URI is read, so it appears even if parsing later
        // gives up.
        progressDialog = new DownloadProgressDialog(this,getResources().getString(AppResources.StringRes.hardware_xml_control_desc));
        progressDialog.show();
        progressDialog.setProgress(10);
        // Any dismissal of the dialog finishes the activity, including the dismiss that onDestroy
        // performs.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        controller = DeviceControlDispatcher.of(this);


        Intent intent = getIntent();
        Uri uri = intent.getData();
        // With no data URI or no path segments, the method returns without dispatching anything,
        // leaving only the dialog on screen.
        if (uri == null || uri.getPathSegments() == null || uri.getPathSegments().size() <= 0) {
            return;
        }
        // dModel is decrypted with DesCipher and then URL-decoded. When it is absent, deviceModel
        // stays null and the code falls through to fetchDevice.
        String deviceModelEnc=uri.getQueryParameter("dModel");
        if(!TextUtils.isEmpty(deviceModelEnc)){
            deviceModelEnc= DesCipher.decryptString(deviceModelEnc);
            deviceModel=decodeParam(deviceModelEnc);
        }
        deviceType=decodeParam(uri.getQueryParameter("dType"));
        deviceKey= decodeParam(uri.getQueryParameter("did"));
        deviceName=decodeParam(uri.getQueryParameter("dName"));

        // A missing or non-numeric dOpenTime leaves openTime at 1. For example, "2" gives openTime
        // 2, and "x" is logged and ignored.
        String dOpenTime=decodeParam(uri.getQueryParameter("dOpenTime"));
        if(!TextUtils.isEmpty(dOpenTime)){
            try{
                openTime=Integer.parseInt(dOpenTime);
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        // The model path takes priority: a non-null parsed device is dispatched right away and
        // fetchDevice is skipped.
        if(!TextUtils.isEmpty(deviceModel)){
            SmartHomeDevice d = new Gson().fromJson(deviceModel,SmartHomeDevice.class);
            if(d != null){
                deviceId = d.getId();
                controller.onControl(d, false, openTime, new IndexCallback() {
                    @Override
                    public void onIndexSelected(int position) {
                        postProgress(position);
                    }
                });
                return;
            }
        }

        fetchDevice();

    }

    /**
     * Resolves the device from did and dType. Every branch either calls onControl with the
     * postProgress callback or falls back to openH5OrDefaultPage.
     */
    private void fetchDevice(){

        // This local variable shadows the field. Its "-1" value only reaches the fallback when did
        // is empty.
        String deviceId = "-1";
        if (!TextUtils.isEmpty(deviceKey)) {
            deviceId = deviceKey;
            this.deviceId = deviceId;
            // The isEmpty check must come first, because TextUtils.isDigitsOnly returns true for
            // an empty string. Only types that SmartHomeUtil classes as hardware are built
            // locally, without a lookup.
            if (!TextUtils.isEmpty(deviceType) && TextUtils.isDigitsOnly(deviceType) && SmartHomeUtil.isHardwareDeviceById(Integer.valueOf(deviceType))) {
                try{
                    SmartHomeDevice d = new SmartHomeDevice(deviceKey,Integer.parseInt(deviceType),deviceName,true);
                    controller.onControl(d, false, openTime, new IndexCallback() {
                        @Override
                        public void onIndexSelected(int position) {
                            postProgress(position);
                        }
                    });
                }catch (Exception e){
                    // Any exception while building the device or dispatching control falls back to
                    // the H5 or default page for this key.
                    ControlDispatcher.openH5OrDefaultPage(-1, deviceKey,OpenDeviceControllerActivity.this);
                }
            } else {
                TagLogger.getLogger("OpenDeviceControllerActivity").debug("sdk 获取设备对象");
                        // The lookup callback dispatches control when it gets a non-null device.
                        // Null data and failure both go to the fallback page.
                        SmartHomeDeviceManager.getInstance().findDeviceByIdAsync(deviceKey, new SmCallBackListener() {
                            @Override
                            public void onSuccess(String s, Object data) {
                                TagLogger.getLogger("OpenDeviceControllerActivity").debug("sdk 获取设备对象 success");
                                if(data!=null) {
                                    SmartHomeDevice d = (SmartHomeDevice) data;
                                    controller.onControl(d, false, openTime, new IndexCallback() {
                                        @Override
                                        public void onIndexSelected(int position) {
                                            postProgress(position);
                                        }
                                    });
                                }else{
                                     ControlDispatcher.openH5OrDefaultPage(-1, deviceKey,OpenDeviceControllerActivity.this);
                                }
                            }
                            @Override
                            public void onFailure(String s, Object data) {
                                TagLogger.getLogger("OpenDeviceControllerActivity").debug("sdk 获取设备对象 failed");
                                ControlDispatcher.openH5OrDefaultPage(-1, deviceKey,OpenDeviceControllerActivity.this);
                            }
                        });
            }
        } else {
            // With no did, the fallback is opened with id "-1".
            ControlDispatcher.openH5OrDefaultPage(-1, deviceId,this);
        }

    }


    public void init() {
        eventBus = EventBus.getDefault();
        // Registration happens before initData, so a FinishProgressEvent posted during dispatch
        // can reach onEvent.
        eventBus.register(this);
        initData();
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hardware_h5_open_device_control_layout);
        init();
        // Set after init(), so the first onResume only clears the flag and does not finish.
        firstResume=true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The guard stops a second unregister from being attempted if the subscriber is already
        // gone.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishProgressEvent event) {
        // A result of 1 shows the failure toast and a result of 0 shows the success toast, and
        // both finish. Other values and null events are ignored.
        if (event != null) {
            int result = event.getResult();
            if (result == 1) {
                // 清理失败
                ToastUtil.showErrorToast(getApplicationContext(), AppResources.StringRes.hardware_clearing_cache_failed, Toast.LENGTH_LONG);
                finish();
            } else if (result == 0) {
                // 清理成功
                ToastUtil.showSuccessToast(getApplicationContext(), AppResources.StringRes.hardware_clearing_cache_success, Toast.LENGTH_LONG);
                finish();
            }
        }
    }


    @Override
    public void onPause() {
        // Called before super.onPause so that leaving this activity plays no transition animation.
        overridePendingTransition(0,0);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!firstResume){
            finish();
        }else{
            firstResume=false;
        }

    }
}
