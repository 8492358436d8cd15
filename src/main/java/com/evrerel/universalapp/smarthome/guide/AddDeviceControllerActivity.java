/*
 * Starts a device-adding flow from a view-intent URI whose query parameters carry the device type
 * (as encrypted JSON or as a numeric id), flags and bind options; launch builds such a URI with
 * the type encrypted into dTypeModel. onCreate calls initialize, which registers on EventBus and
 * runs handleIntent. handleIntent shows a progress dialog, packs the parameters into an
 * AndlinkDataSet and hands it to AddDeviceAction.addDevice. When no usable type is found, it
 * starts the generic guide through DeviceGuideLauncher instead. Either path reports numeric stage
 * codes through IndexCallback to forwardProgress and updateProgress, which map them to percentages
 * and finish the page at terminal stages.
 */
package com.evrerel.universalapp.smarthome.guide;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.module.hardware.R;
import app.hardware.check.DeviceTypeCache;
import adddevice.ui.AddDeviceAction;
import app.ui.widget.DownloadProgressDialog;
import app.smarthome.control3.DeviceGuideLauncher;
import app.log2.DesCipher;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.callback3.IndexCallback;
import com.evrerel.universalapp.smarthome.model.FinishProgressEvent;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.google.gson.Gson;

import androidx.annotation.Nullable;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  根据链接参数启动添加设备流程
 */
public class AddDeviceControllerActivity extends Activity {

    /**
     * Set only from the decoded dTypeModel JSON; the id-lookup path passes its result straight
     * into the data set without storing it here.
     */
    public SmartHomeDeviceType deviceType;

    /**
     * Parsed from dSelfDisCov; stays false when the parameter is absent or empty.
     */
    public boolean selfDiscover = false;

    public String addFrom;

    /**
     * Lets the first onResume pass and makes any later one finish the activity, so coming back to
     * this page after it was covered closes it.
     */
    public boolean firstResume = true;

    public IotDevice iotDevice;

    public AddDeviceAction deviceController;

    public String deviceTypeId;

    private EventBus eventBus;

    private String parentDeviceTypeId;

    /**
     * Defaults to 1 when dOpenTime is missing or not an integer; "3" gives 3, while "abc" is
     * caught and leaves 1.
     */
    private int openTime = 1;

    private DownloadProgressDialog progressDialog;

    /**
     * Parsed from the isScaned parameter; read later through isScanned in the id-lookup callback.
     */
    private boolean scanned = false;

    public static void start(Context context, IotDevice iotDevice) {
        // The device's type id is parsed as an int for the cache lookup, so a non-numeric id
        // throws NumberFormatException before anything launches.
        SmartHomeDeviceType type =
                DeviceTypeCache.getInstance().getDeviceType(Integer.parseInt(iotDevice.getDeviceTypeId()));
        launch(context, type, iotDevice);
    }

    /**
     * 打开添加设备页面, 携带序列化后的设备类型和被控设备
     *
     * @param context    上下文对象
     * @param deviceType 设备类型
     * @param iotDevice  被控设备
     */
    public static void launch(Context context, SmartHomeDeviceType deviceType, IotDevice iotDevice) {
        // The type is serialized to JSON, encrypted into dTypeModel, and dSelfDisCov is fixed to
        // true; these are the parameters handleIntent decrypts and parses. A null type serializes
        // to the text "null".
        String deviceInfo = new Gson().toJson(deviceType);
        String urlStr = SmartHomeModuleInterface.KEY_ADD_URL
                + "dTypeModel=" + DesCipher.encryptString(deviceInfo) + "&dSelfDisCov=true";
        Intent extraIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
        // The controlled device travels as a parcelable extra under dIot, which handleIntent reads
        // back only if that key is present.
        extraIntent.putExtra("dIot", iotDevice);
        context.startActivity(extraIntent);
    }

    /**
     * Returns "" for null or empty input so callers can test results with TextUtils.isEmpty; if
     * decoding throws, the raw value is returned unchanged.
     */
    private String urlDecode(String content) {
        if(TextUtils.isEmpty(content))
            return "";
        try {
            return URLDecoder.decode(content, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    private void handleIntent() {
        // The dialog is shown at 0 before any parsing; closing it by any means, including the
        // dismiss in onDestroy, finishes the activity.
        progressDialog = new DownloadProgressDialog(this, getResources().getString(R.string.hardware_xml_bind_desc));
        progressDialog.show();
        progressDialog.setProgress(0);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        deviceController = new AddDeviceAction(this);
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("dIot")) {
            iotDevice = (IotDevice)getIntent().getParcelableExtra("dIot");
        }
        Uri uri = getIntent().getData();
        // Parameters are read only when the URI has at least one path segment; otherwise the
        // generic guide is started.
        if (null != uri && uri.getPathSegments() != null && uri.getPathSegments().size() > 0) {
            deviceTypeId = urlDecode(uri.getQueryParameter("dType"));
            addFrom = urlDecode(uri.getQueryParameter("addFrom"));
            String scannedStr = urlDecode(uri.getQueryParameter("isScaned"));
            String selfDiscoverStr = urlDecode(uri.getQueryParameter("dSelfDisCov"));
            // The model is decrypted first and then URL-decoded, yielding SmartHomeDeviceType JSON
            // or an empty string.
            String modelStr = urlDecode(DesCipher.decryptString(uri.getQueryParameter("dTypeModel")));
            parentDeviceTypeId = urlDecode(uri.getQueryParameter("dParentDeviceTypeId"));
            String connectionMode = urlDecode(uri.getQueryParameter("specificConnectionMode"));
            String currentProgressMode = urlDecode(uri.getQueryParameter("currentProgressMode"));
            String dBindUrl = urlDecode(uri.getQueryParameter("dBindUrl"));
            String openTimeStr = urlDecode(uri.getQueryParameter("dOpenTime"));
            String did = urlDecode(uri.getQueryParameter("did"));

            if (!TextUtils.isEmpty(selfDiscoverStr)) {
                // Gson reads the text as a JSON boolean, so "true" gives true.
                selfDiscover = new Gson().fromJson(selfDiscoverStr, Boolean.class);
            }

            if (!TextUtils.isEmpty(scannedStr)) {
                scanned = new Gson().fromJson(scannedStr, Boolean.class);
            }

            if (!TextUtils.isEmpty(openTimeStr)) {
                try {
                    openTime = Integer.parseInt(openTimeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The literal "null" is rejected along with empty text, which covers the value launch
            // produces for a null type.
            if (!TextUtils.isEmpty(modelStr) && !"null".equals(modelStr)) {
                deviceType = new Gson().fromJson(modelStr, SmartHomeDeviceType.class);
                // The bind request is built from the parsed parameters; currentProgressMode and
                // did are set as fields afterwards because the constructor does not take them.
                AndlinkDataSet data = new AndlinkDataSet(deviceType, selfDiscover, iotDevice, null, addFrom, connectionMode, dBindUrl, null, scanned);
                data.currentProgressMode = currentProgressMode;
                data.did = did;
                deviceController.addDevice(data, parentDeviceTypeId, openTime, new IndexCallback() {
                    @Override
                    public void onIndexSelected(int index) {
                        forwardProgress(AddDeviceControllerActivity.this, index);
                    }
                });
            } else if (!TextUtils.isEmpty(deviceTypeId)){//根据设备类型ID获取设备类型
                TagLogger.getLogger("AddDeviceControllerActivity").debug("zhangsan devicetypeid = " + deviceTypeId);
                try {
                    // Integer.parseInt throws for a non-numeric id; the catch below then falls
                    // back to the generic guide.
                    DeviceTypeCache.getInstance().requestDeviceType(Integer.parseInt(deviceTypeId), new DataCallback<SmartHomeDeviceType>() {
                        @Override
                        public void onSuccess(SmartHomeDeviceType t) {
                            TagLogger.getLogger("AddDeviceControllerActivity").debug("zhangsan success");
                            // The static accessors are read when the callback runs, after
                            // handleIntent has already set these fields from the URI.
                            AndlinkDataSet data = new AndlinkDataSet(t, selfDiscover, iotDevice, null, addFrom, connectionMode, dBindUrl, null, isScanned(AddDeviceControllerActivity.this));
                            data.currentProgressMode = currentProgressMode;
                            data.did = did;
                            deviceController.addDevice(data, getParentDeviceTypeId(AddDeviceControllerActivity.this), getOpenTime(AddDeviceControllerActivity.this), new IndexCallback() {
                                @Override
                                public void onIndexSelected(int index) {
                                    forwardProgress(AddDeviceControllerActivity.this, index);
                                }
                            });
                        }

                        @Override
                        public void onFailed(String errorDesc) {
                            // A failed lookup falls back to the generic add-device guide with no
                            // type.
                            DeviceGuideLauncher.startGuideLink(null, AddDeviceControllerActivity.this, null, false, null, new IndexCallback() {
                                @Override
                                public void onIndexSelected(int index) {
                                    forwardProgress(AddDeviceControllerActivity.this, index);
                                }
                            });
                            TagLogger.getLogger("AddDeviceControllerActivity").debug("zhangsan failed" + errorDesc);
                        }
                    });
                } catch (Exception e) {
                    DeviceGuideLauncher.startGuideLink(null, this, null, false, null, new IndexCallback() {
                        @Override
                        public void onIndexSelected(int index) {
                            forwardProgress(AddDeviceControllerActivity.this, index);
                        }
                    });
                    TagLogger.getLogger("AddDeviceControllerActivity").debug("zhangsan devicetypeid is null");
                }
            } else {
                // Neither a model nor an id was given, so the generic guide is started.
                DeviceGuideLauncher.startGuideLink(null, this, null, false, null, new IndexCallback() {
                    @Override
                    public void onIndexSelected(int index) {
                        forwardProgress(AddDeviceControllerActivity.this, index);
                    }
                });
                TagLogger.getLogger("AddDeviceControllerActivity").debug("zhangsan devicetypeid is null");
            }
        } else {
            DeviceGuideLauncher.startGuideLink(null, this, null, false, null, new IndexCallback() {
                @Override
                public void onIndexSelected(int index) {
                    forwardProgress(AddDeviceControllerActivity.this, index);
                }
            });
            TagLogger.getLogger("AddDeviceControllerActivity").debug("zhangsan uri is null");
        }
    }

    /**
     * Static bridge used by every IndexCallback in handleIntent to route a stage code into the
     * private updateProgress.
     */
    public static void forwardProgress(AddDeviceControllerActivity activity, int progress) {
        activity.updateProgress(progress);
    }

    public void initialize() {
        // Registration comes before handleIntent so events posted once the flow starts can reach
        // onEvent.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        handleIntent();
    }

    /*根据绑定状态更新进度, 必要时关闭页面*/
    private void updateProgress(final int progress) {
        // Runs on ThreadUtil's executor. Codes 1 and 2 map to 30, 3 to 50, 6 to 20, 7 to 40 and 8
        // to 70. Codes 4 and 5 set 60 and finish, 9 sets 100 and finishes, and 10 finishes at the
        // default 10. Any unlisted code just sets 10. For example, code 9 gives percentage 100 and
        // type 1, so the dialog shows 100 and the page closes.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                int percentage = 10;
                // type 为 1 时更新进度后关闭页面
                int type = 0;
                switch (progress) {
                    case 1:
                        percentage = 30;
                        break;
                    case 2:
                        percentage = 30;
                        break;
                    case 3:
                        percentage = 50;
                        break;
                    case 4:
                        percentage = 60;
                        type = 1;
                        break;
                    case 5:
                        percentage = 60;
                        type = 1;
                        break;
                    case 6:
                        percentage = 20;
                        break;
                    case 7:
                        percentage = 40;
                        break;
                    case 8:
                        percentage = 70;
                        break;
                    case 9:
                        percentage = 100;
                        type = 1;
                        break;
                    case 10:
                        type = 1;
                        break;
                    case 12:
                        // Code 12 toasts the failure and finishes here, then still sets the dialog
                        // to the default 10 below if it is showing.
                        ToastUtil.showShortToastRes(R.string.hardware_xml_bind_failed_desc);
                        finish();
                        break;
                }

                // Skips the update once onDestroy has nulled the dialog or it is no longer
                // showing.
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.setProgress(percentage);
                }

                if (type == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_h5_open_device_control_layout);
        initialize();
        firstResume = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field makes later updateProgress runs skip the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if(eventBus.isRegistered(this))
            eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishProgressEvent event) {
        if(null == event)
            return;
        // Result 1 shows the cache-clearing failure toast and 0 the success toast, and both then
        // finish; any other result returns early and leaves the page open.
        if(event.getResult() == 1)
            ToastUtil.showErrorToast(getApplicationContext(), R.string.hardware_clearing_cache_failed, Toast.LENGTH_LONG);
        else if(event.getResult() == 0)
            ToastUtil.showSuccessToast(getApplicationContext(), R.string.hardware_clearing_cache_success, Toast.LENGTH_LONG);
        else
            return;
        finish();
    }

    @Override
    public void onPause() {
        // 关闭该Activity的切入切出动画
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!firstResume)
            finish();
        else
            firstResume = false;
    }

    /**
     * Static accessors give the anonymous callbacks and outside code read access to private
     * fields.
     */
    public static String getParentDeviceTypeId(AddDeviceControllerActivity addDeviceActivity) {
        return addDeviceActivity.parentDeviceTypeId;
    }

    public static int getOpenTime(AddDeviceControllerActivity addDeviceActivity) {
        return addDeviceActivity.openTime;
    }

    public static DownloadProgressDialog getProgressDialog(AddDeviceControllerActivity addDeviceActivity) {
        return addDeviceActivity.progressDialog;
    }

    public static boolean isScanned(AddDeviceControllerActivity addDeviceActivity) {
        return addDeviceActivity.scanned;
    }
}
