/*
 * Asks the user whether to clear cached app info and, on confirmation, clears AppInfoManager's
 * list and restarts the device flow through an ACTION_VIEW deep link. startForDeviceType leads to
 * the add URL, carrying the type JSON, the self-discovery flag and the IoT device JSON.
 * startForDevice leads to the open URL, carrying only the device id. Both links carry dOpenTime=2,
 * which OpenDeviceControllerActivity reads as its open count. While open, the activity listens on
 * the default EventBus for progress, add-finished and control-finished events, shows toasts and
 * closes.
 */
package com.evrerel.universalapp.smarthome.control;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.manager.AppInfoManager;
import com.evrerel.universalapp.smarthome.model.FinishAddEvent;
import com.evrerel.universalapp.smarthome.model.FinishControlEvent;
import com.evrerel.universalapp.smarthome.model.FinishProgressEvent;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XMLDownFailedActivity extends Activity {

    private EventBus eventBus;
    private DialogFragment loadingDialog;
    /**
     * When both deviceInfo and deviceType are set, confirmClearCache uses deviceType and ignores
     * deviceInfo.
     */
    private SmartHomeDevice deviceInfo;
    private SmartHomeDeviceType deviceType;
    private boolean selfDiscovered;
    private IotDevice iotDevice;

    /**
     * The device is stored as a Serializable extra under "deviceInfo", which readExtras reads back
     * with getSerializable.
     */
    public static void startForDevice(Context context, SmartHomeDevice deviceInfo) {
        Intent intent = new Intent(context, XMLDownFailedActivity.class);
        intent.putExtra("deviceInfo", deviceInfo);
        context.startActivity(intent);
    }

    /**
     * All three values are read back only while the "deviceType" key is present in the extras.
     */
    public static void startForDeviceType(Context context, SmartHomeDeviceType deviceType, boolean selfDiscov, IotDevice iotDevice) {
        Intent intent = new Intent(context, XMLDownFailedActivity.class);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("isSelfDiscov", selfDiscov);
        intent.putExtra("iotDevice", iotDevice);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hardware_h5_open_device_control_layout);
        readExtras();
        showClearCacheDialog();
    }

    private void readExtras() {
        Intent intent = getIntent();
        // A missing intent or missing extras finishes the activity.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("deviceInfo")) {
                    deviceInfo = (SmartHomeDevice) bundle.getSerializable("deviceInfo");
                }
                if (bundle.containsKey("deviceType")) {
                    deviceType = (SmartHomeDeviceType) bundle.getSerializable("deviceType");
                    // The self-discovery flag defaults to false, and iotDevice stays null unless
                    // its own key is present.
                    selfDiscovered = bundle.getBoolean("isSelfDiscov", false);
                    if (bundle.containsKey("iotDevice")) {
                        iotDevice = bundle.getParcelable("iotDevice");
                    }
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void showClearCacheDialog() {
        eventBus = EventBus.getDefault();
        // Registration happens here, not in onCreate, and onDestroy unregisters.
        eventBus.register(this);
        // The first listener finishes without clearing anything. The second one clears the cache
        // and relaunches the flow.
        DialogUtils.createOptionDialog(this,
                getResources().getString(AppResources.StringRes.hardware_need_clear_cache),
                getResources().getString(AppResources.StringRes.hardware_cancel),
                getResources().getString(AppResources.StringRes.hardware_clear_cache),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmClearCache();
                    }
                }, 3, false);
    }


    private void confirmClearCache() {
        // The list is cleared before either relaunch, and also when neither field is set.
        AppInfoManager.getInstance().clearAppInfoList();
        if (deviceType != null) {
            String deviceTypeJsonStr = new Gson().toJson(deviceType);
            // A null iotDevice serializes to the text "null", which is then encoded into the dIot
            // parameter.
            String iotDeviceSelf = new Gson().toJson(iotDevice);
            StringBuilder builder = new StringBuilder();
            // The query parameters are appended straight after KEY_ADD_URL, and the JSON values
            // are Uri-encoded so that characters such as '&' and '=' survive parsing.
            builder.append(SmartHomeModuleInterface.KEY_ADD_URL)
                    .append("dTypeModel=").append(Uri.encode(deviceTypeJsonStr))
                    .append("&dSelfDisCov=").append(selfDiscovered)
                    .append("&dIot=").append(Uri.encode(iotDeviceSelf))
                    .append("&dOpenTime=2");
            Uri uri = Uri.parse(builder.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
        } else if (deviceInfo != null) {
            StringBuilder builder = new StringBuilder();
            // Only the device id is sent, without encoding. The receiving activity looks up or
            // builds the device from it.
            builder.append(SmartHomeModuleInterface.KEY_OPEN_URL)
                    .append("did=").append(deviceInfo.getId())
                    .append("&dOpenTime=2");
            Uri uri = Uri.parse(builder.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
        }
        // When neither deviceType nor deviceInfo is set, no link is started and the loading dialog
        // stays up until an event closes the activity.
        showLoading(getString(AppResources.StringRes.hardware_clearing_cache));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishProgressEvent event) {
        if(event != null){
            int result = event.getResult();
            // A result of 1 shows the failure toast and finishes. A result of 0 only shows the
            // success toast, and the activity stays open.
            if (result == 1) {
                // 清理失败
                ToastUtil.showErrorToast(getApplicationContext(), AppResources.StringRes.hardware_clearing_cache_failed, Toast.LENGTH_LONG);
                finish();
                return;
            }
            if (result == 0) {
                // 清理成功
                ToastUtil.showSuccessToast(getApplicationContext(), AppResources.StringRes.hardware_clearing_cache_success, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Skipped while finishing. The dialog is created once and reused, and it is not re-shown while
     * visible. Any leftover "loading" fragment is removed first, and exceptions are logged rather
     * than thrown.
     */
    public void showLoading(final String tipText) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = XMLDownFailedActivity.createLoadingDialog(true, tipText);
        }
        if (loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
            return;
        }
        try {
            // A stale fragment with the same tag, for example one restored by the fragment
            // manager, would otherwise sit alongside the new one.
            Fragment prevFragment = getFragmentManager().findFragmentByTag("loading");
            if (prevFragment != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(prevFragment);
                transaction.commitAllowingStateLoss();
            }
            if (!loadingDialog.isAdded())
                loadingDialog.show(getFragmentManager(), "loading");
        } catch (Exception e) {
            TagLogger.getLogger("XMLDownloadFailedActivi").error(e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishAddEvent event) {
        if(event != null){
            TagLogger.getLogger("XMLDownFailedActivity").debug("daimin finish");
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishControlEvent event) {
        if(event != null){
            TagLogger.getLogger("XMLDownFailedActivity").debug("daimin finish");
            finish();
        }
    }

    /**
     * Packs the type and tip text into arguments for CommonDialogFragment and sets whether the
     * dialog can be cancelled.
     */
    public static DialogFragment createLoadingDialog(boolean cancelable, String message) {
        Bundle args = new Bundle();
        args.putInt("type", 4);
        args.putString("tip_text", message);
        DialogFragment dialogFragment = new CommonDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.setCancelable(cancelable);
        return dialogFragment;
    }
}
