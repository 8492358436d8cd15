/*
 * Starts the add-device flow from either a device type id or scanned text. openAddDevicePage
 * fetches the device type through DeviceManagerImpl, serializes the first returned type to JSON
 * and opens an ACTION_VIEW intent built from KEY_ADD_URL. handleScanUri reads the "dt" query
 * parameter and opens the same kind of URL when that type passes the bind whitelist. The first
 * path posts a FinishAddEvent on EventBus after every outcome, so listeners can close the add flow
 * whether it succeeded or not, and both paths report problems with short toasts.
 */
package app.smarthome.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceTypeEntity;
import com.evrerel.universalapp.smarthome.model.FinishAddEvent;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.network.observer.ObserverTag;
import app.speaker.AppResources.StringRes;
import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceManagerImpl;

public class DeviceAddLauncher {
    private static final TagLogger logger = TagLogger.getLogger(DeviceAddLauncher.class.getSimpleName());

    public static TagLogger getLogger() {
        return logger;
    }

    public static void openAddDevicePage(String deviceTypeId, final Activity mActivity) {
        // When the id fails the digit check no request is made, but the toast and FinishAddEvent
        // still end the flow.
        if (!TextUtil.isDigits(deviceTypeId)) {
            ToastUtil.showShortToastRes(StringRes.hardware_product_not_found);
            EventBus.getDefault().post(new FinishAddEvent());
            return;
        } else {
            // The retry text carries the attributes request path with this id and reaches the
            // observer through its tag.
            final ObserverTag userTag = new ObserverTag.ObserverTagBuilder().setRetryText("app/deviceId/attributes?deviceId=" + deviceTypeId).build();
            // Results are delivered on the main thread because the callbacks show toasts and start
            // an activity.
            new DeviceManagerImpl(null, 0).getDeviceType(deviceTypeId).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmWrapperDeviceTypeEntity>(userTag) {
                @Override
                public void onSuccess(SmWrapperDeviceTypeEntity smWrapperDeviceTypeEntity, String resultMessage) {
                    DeviceAddLauncher.getLogger().debug("onSuccess resultMessage: " + resultMessage);
                    if (smWrapperDeviceTypeEntity != null && !CollectionUtil.isEmpty(smWrapperDeviceTypeEntity.getDeviceTypes())) {
                        DeviceAddLauncher.getLogger().debug("deviceTypeEntity: " + smWrapperDeviceTypeEntity.toString());
                        // Only the first type in the list is used; the non-empty check above
                        // guarantees it exists.
                        SmartHomeDeviceType deviceType = (SmartHomeDeviceType) smWrapperDeviceTypeEntity.getDeviceTypes().get(0);
                        if (deviceType != null) {
                            if (deviceType.getAttributes() != null) {
                                // The attribute map is initialised only when the type has
                                // attributes, and before the type is serialized below.
                                deviceType.initAttributeMap();
                            }
                        }
                        // An id of exactly 15 characters is also stored on the type as its device
                        // number; shorter ids only select the type.
                        if (deviceTypeId.length() == 15) {
                            deviceType.setDeviceNum(deviceTypeId);
                        }
                        Gson gson = new Gson();
                        String typeModel = gson.toJson(deviceType);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The JSON is URL-encoded so its quotes, braces and ampersands stay inside
                        // the single dTypeModel parameter; for example {"a":1} becomes
                        // %7B%22a%22%3A1%7D.
                        String line = SmartHomeModuleInterface.KEY_ADD_URL + "dTypeModel=" + Uri.encode(typeModel);
                        Uri uri = Uri.parse(line);
                        intent.setData(uri);
                        mActivity.startActivity(intent);
                    } else {
                        ToastUtil.showShortToastRes(StringRes.hardware_product_not_found);
                    }
                    // Posted both after the launch and after the not-found toast, so the flow is
                    // closed either way.
                    EventBus.getDefault().post(new FinishAddEvent());
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    // Request errors show the same not-found message as an empty result; the error
                    // code is not shown to the user.
                    ToastUtil.showShortToastRes(StringRes.hardware_product_not_found);
                    EventBus.getDefault().post(new FinishAddEvent());
                }

                @Override
                public void onComplete() {

                }
            });
        }

    }

    public static void handleScanUri(String scanText, Context context) {
        // Any exception, such as a non-numeric dt value in Integer.valueOf or a URI that is not
        // hierarchical, is caught and only printed, so no toast appears in those cases.
        try {
            Uri uri = Uri.parse(scanText);
            //Look for 'dt' in the query
            if (uri.getQueryParameterNames().contains("dt")) {
                String dTypeValue = uri.getQueryParameter("dt");
                // Starts as the empty-value message and switches to the whitelist message only
                // when a value was present but rejected.
                int errMsgId = StringRes.hardware_bind_via_scan_error_dt_empty;
                if (!TextUtils.isEmpty(dTypeValue)) {
                    if (SmartHomeUtil.isInBindWhiteList(Integer.valueOf(dTypeValue))) {
                        Intent shpc = new Intent(Intent.ACTION_VIEW);
                        // The whole scanned text is encoded and passed as dBindUrl next to the raw
                        // dt value, so the add page receives the original code unchanged.
                        Uri shpUri = Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + dTypeValue + "&dBindUrl=" + Uri.encode(scanText));
                        shpc.setData(shpUri);
                        context.startActivity(shpc);
                        return;
                    }
                    errMsgId = StringRes.hardware_bind_via_scan_error_not_in_whitelist;
                }
                ToastUtil.showShortToastRes(errMsgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
