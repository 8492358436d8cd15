/*
 * Intercepts scanned QR codes that describe hardware to bind and sends the user to the matching
 * binding screen. accepts claims a code when it is JSON with a cameraID key, a URI with a dt query
 * parameter, or a match for acceptPattern. start stores the ScanHost, clears the cancelled flag
 * and calls handleScanResult. That method opens the add-device view, routes to
 * ScanCodeProcessorActivity with a cmei, or looks up a camera's type through DeviceManager. On
 * failure it shows a message and restarts scanning. cancel sets the flag and drops the host, so
 * pending steps and async replies stop using it.
 */
package app.bind.scan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.config4.ApRequestTypes;
import app.device.manager.DeviceCache;
import app.log2.TagLogger;
import app.nav.Router;
import app.scan.base.DefaultScanInterceptor;
import app.smarthome.util.SmartHomeUtil;
import app.smarthome.util.TextUtil;
import app.speaker.AppResources;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.ScanCodeProcessorActivity;
import com.evrerel.universalapp.smarthome.guide.scan.ScanHost;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.model.DeviceTypeResult;
import com.google.zxing.BarcodeFormat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 扫硬件绑定的二维码
 */
public class HardwareBindProcessor extends DefaultScanInterceptor {

    static {
        TagLogger.getLogger(HardwareBindProcessor.class.getSimpleName());
    }

    private Pattern acceptPattern;

    /**
     * Set by cancel and cleared by start. Both the scan handling and the async camera-type
     * callbacks check it before doing anything.
     */
    private boolean cancelled;

    /**
     * Assigned in start and nulled in cancel; null means no scan session is active.
     */
    private ScanHost mScanHost;

    public HardwareBindProcessor() {
        // Four alternatives, tested with find: cmei= followed by 8 to 17 digits anywhere in the
        // text; a code of exactly 15 digits; a code containing ei= with 8 to 17 digits together
        // with di=, sid= and v= in any order, which the lookaheads allow; or any code containing
        // xmppaccount=.
        acceptPattern = Pattern.compile("(cmei=\\d{8,17})|(^\\d{15}$)|(^(?=.*?ei=\\d{8,17})(?=.*?di=)(?=.*?sid=)(?=.*?v=).+$)|(^(?=.*?xmppaccount=).+$)");
    }

    private Activity getActivity() {
        // Returns null when no host is set or when the host's fragment yields no activity.
        return mScanHost == null ? null : mScanHost.getFragment().getActivity();
    }

    /**
     * Shared by every error path: it turns the flash back on, shows the text and restarts scanning
     * with the false flag, so the user can try another code.
     */
    private void showResult(String result) {
        mScanHost.setFlashEnabled(true);
        mScanHost.showMessage(result);
        mScanHost.startScan(false, this, 0, 0);
    }

    /**
     * Any parse failure counts as not a camera code, so plain digit strings and URIs fall through
     * to the other checks.
     */
    private boolean isCameraJson(String source) {
        try {
            JSONObject jobj = JSON.parseObject(source);
            if (jobj != null && jobj.containsKey("cameraID")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Does nothing after cancel. Without an activity it only restarts scanning. Camera JSON goes
     * to the async type lookup; all other codes are normalized into a URI whose query parameters
     * decide the outcome.
     */
    private void handleScanResult(final String qrParam) {
        if (cancelled || mScanHost == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            mScanHost.startScan(false, this, 0, 0);
            return;
        }
        if (isCameraJson(qrParam)) {
            queryCameraType(qrParam);
            return;
        }
        String paramFormat = qrParam;
        // A bare 15-digit code is given a key, so 123456789012345 becomes cmei=123456789012345.
        if (Pattern.compile("(^\\d{15}$)").matcher(paramFormat).find()) {
            paramFormat = "cmei=" + paramFormat;
        }
        if (!(paramFormat.startsWith(ApRequestTypes.PREFIX_FIRST) || paramFormat.startsWith(ApRequestTypes.PREFIX_SECOND))) {
            // A code that starts with neither known prefix is appended as the query of a fixed
            // redirect address. This lets Uri parsing read its key=value pairs.
            paramFormat = "http://bind.example:18080/appdl/redirect.html?" + paramFormat;
        }
        Map<String, String> paramMap = new HashMap<>();
        try {
            Uri uri = Uri.parse(paramFormat);
            Set<String> paramKeys = uri.getQueryParameterNames();
            int errorStringId;
            // The device type is stored in DeviceCache before the whitelist check. A non-numeric
            // dt makes Integer.valueOf throw, which the catch below shows as the message.
            if (paramKeys.contains("dt")) {
                String deviceTypeString = uri.getQueryParameter("dt");
                if (TextUtils.isEmpty(deviceTypeString)) {
                    errorStringId = app.speaker.AppResources.StringRes.hardware_bind_via_scan_error_dt_empty;
                } else {
                    DeviceCache.getInstance().setDeviceType(deviceTypeString);
                    if (SmartHomeUtil.isInBindWhiteList(Integer.valueOf(deviceTypeString))) {
                        // The whole normalized code is passed as dBindUrl. Uri.encode keeps its
                        // own & and = signs from splitting the outer query.
                        activity.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL
                                + "dType=" + deviceTypeString
                                + "&dBindUrl=" + Uri.encode(paramFormat)
                            ))
                        );
                        mScanHost.startScan(true, this, 0, 0);
                        return;
                    } else {
                        errorStringId = app.speaker.AppResources.StringRes.hardware_bind_via_scan_error_not_in_whitelist;
                    }
                }
            } else if (paramKeys.contains("xmppaccount")) {
                // Codes carrying xmppaccount are turned away with the same message as types
                // outside the whitelist.
                errorStringId = app.speaker.AppResources.StringRes.hardware_bind_via_scan_error_not_in_whitelist;
            } else if (paramKeys.size() <= 0) {
                // A code that yields no query parameters at all gets the empty-dt message.
                errorStringId = app.speaker.AppResources.StringRes.hardware_bind_via_scan_error_dt_empty;
            } else {
                for (String key : paramKeys) {
                    paramMap.put(key, uri.getQueryParameter(key));
                }
                // The check passes if either cmei or ei is a non-empty digit string. When cmei is
                // a valid digit string, it is the one passed on; otherwise ei is.
                if ((!TextUtils.isEmpty(paramMap.get("cmei")) && TextUtil.isDigits(paramMap.get("cmei")))
                    || (!TextUtils.isEmpty(paramMap.get("ei")) && TextUtil.isDigits(paramMap.get("ei")))) {
                    String cmei = "";
                    if (!TextUtils.isEmpty(paramMap.get("cmei")) && TextUtil.isDigits(paramMap.get("cmei"))) {
                        cmei = paramMap.get("cmei");
                    } else if (paramMap.containsKey("ei")) {
                        cmei = paramMap.get("ei");
                    }
                    Router.getInstance().builderFor(ScanCodeProcessorActivity.class)
                        .addExtra("extra_cmei", cmei)
                        .start(activity);
                    mScanHost.startScan(true, this, 0, 0);
                    return;
                } else {
                    errorStringId = app.speaker.AppResources.StringRes.hardware_product_not_found;
                }
            }
            // All branches that did not open a screen arrive here with the message they chose.
            showResult(activity.getString(errorStringId));
        } catch (Exception e) {
            // Any exception from parsing or routing is shown to the user as its own text.
            e.printStackTrace();
            showResult(e.toString());

        }
    }

    /**
     * Reads cameraID, shows a loading title and asks DeviceManager for the device type, with the
     * result delivered on the main thread. A reply with code 0 and a non-empty type id opens the
     * add-device view with that dType. Any other reply shows the not-found message. An empty
     * cameraID gets a message instead of a request. JSON parse failures are caught and ignored.
     */
    private void queryCameraType(String source) {
        try {
            JSONObject jobj = JSON.parseObject(source);
            if (jobj != null && jobj.containsKey("cameraID")) {
                String deviceId = jobj.getString("cameraID");
                if (!TextUtils.isEmpty(deviceId)) {
                    final Activity activity = getActivity();
                    if (activity != null) {
                        mScanHost.showTitle(activity.getString(AppResources.StringRes.common_loading));
                    }
                    DeviceManager.getInstance().queryDeviceType(deviceId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<DeviceTypeResult>() {
                            @Override
                            public void onNext(DeviceTypeResult deviceTypeResult) {
                                // The lookup may finish after cancel, so the flag and host are
                                // checked before either is used.
                                if (cancelled || mScanHost == null) {
                                    return;
                                }
                                if (deviceTypeResult != null && deviceTypeResult.getCode() == 0 && !TextUtils.isEmpty(deviceTypeResult.getTypeid())) {
                                    activity.startActivity(
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + deviceTypeResult.getTypeid()))
                                    );
                                    mScanHost.startScan(true, HardwareBindProcessor.this, 0, 0);
                                } else {
                                    showResult(activity.getString(AppResources.StringRes.hardware_product_not_found));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (cancelled || mScanHost == null) {
                                    return;
                                }
                                // The failure text includes the exception's own description.
                                showResult("请求失败(" + e.toString() + ")");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                } else {
                    showResult("设备ID为空");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void start(String qrParam, ScanHost scanHost) {
        // The flag is reset before the host is stored, so an instance that was cancelled earlier
        // can run a new scan.
        cancelled = false;
        mScanHost = scanHost;
        mScanHost.setFlashEnabled(true);
        handleScanResult(qrParam);
    }

    @Override
    public boolean accepts(String paramFormat, BarcodeFormat formatType) {
        // Checks run in order: camera JSON first, then a dt query parameter, then the regex. For
        // an opaque value such as abc:def, Android's getQueryParameterNames throws. That is caught
        // and left to the regex.
        if (isCameraJson(paramFormat)) {
            return true;
        }
        try {
            Uri uri = Uri.parse(paramFormat);
            Set<String> paramKeys = uri.getQueryParameterNames();
            if (paramKeys.contains("dt")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return acceptPattern.matcher(paramFormat).find();
    }

    @Override
    public void cancel() {
        // Dropping the host makes handleScanResult and the camera lookup callbacks return early.
        cancelled = true;
        mScanHost = null;
    }

}
