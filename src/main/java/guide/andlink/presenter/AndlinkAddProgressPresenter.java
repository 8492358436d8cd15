/*
 * Runs a device-adding wizard that builds its pages from guide configuration, reads a scanned or
 * typed code, turns it into a device id and binds that id on the server. The constructor registers
 * the pages, startProgress opens the first one, and the fragments call back through
 * onFragmentNext, onFragmentUIClicked and onFragmentInitData. Codes go to handleScanCode, which
 * picks either rule-driven query parsing in parseQrUri or plain-id handling in handleQrContent.
 * Both paths end in bindDevice or bindDeviceWithParams, which switch to the waiting page and route
 * the server reply to the success, failed or already-bound screens. Parsed query values persist in
 * instance fields between scans.
 */
package guide.andlink.presenter;

import okhttp3.RequestBody;
import android.net.Uri;
import android.text.TextUtils;

import app.config4.ApRequestTypes;
import app.device.manager.DeviceCache;
import app.device.session.DeviceSession;
import app.event2.BaseResultObserver;
import app.hardware.check.DeviceTypeCache;
import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.smarthome.control3.GatewayManagerImpl;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.RuleInfoUtil;
import app.smarthome.util.TextUtil;
import app.speaker.AppResources;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalManualInput;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalScanCode;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentWaitingConnect;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.http.model.RuleInfo;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * AndLink三期 添加设备流程Presenter
 */
public class AndlinkAddProgressPresenter extends AddProgressBasePresenter {
    private static final TagLogger LOG = TagLogger.getLogger(AndlinkAddProgressPresenter.class.getSimpleName());

    /**
     * Guide pages found by type in the constructor; prepareDevicePage may be null, in which case
     * no prepare fragment is registered and startProgress opens the scan page. scanPage and
     * inputPage may also be null and are passed to their fragments as they are.
     */
    private GuidePage prepareDevicePage;
    private GuidePage scanPage;
    private GuidePage inputPage;
    /**
     * Handed to the scan fragment; it is false only when a scan page exists, no manual input page
     * exists and the scan page's next button text is empty.
     */
    private boolean hasNextStep;

    /**
     * Device id chosen by parseQrUri from the sn/di value or the nbid value; it is read later by
     * the asynchronous device-type callback when binding.
     */
    public String scanDeviceId = "";

    /**
     * Values parsed from the last code's query string. imei and serialNumber are overwritten only
     * when one of their keys is present, so otherwise they keep the value from an earlier scan.
     */
    private String imei = "";
    private String serialNumber = "";
    private String deviceTypeCode = "";
    private String nbId = "";
    private String sid = "";
    private String version = "";

    public AndlinkAddProgressPresenter(IAddProgress.View view, AndlinkDataSet dataSet) {
        super(view, dataSet);
        // Fragments are registered in the order prepare (optional), scan, manual input, waiting;
        // the flag string given to each is the key that getProgress and the callbacks below use to
        // find it.
        prepareDevicePage = findGuidePageByPageType("prepareDevice");
        if (prepareDevicePage != null) {
            FragmentPrepareDevice fragmentPage = FragmentPrepareDevice.newFragment("prepare.device", this, mGuideModel
                    , prepareDevicePage, String.valueOf(mDeviceTypeId), dataSet.storeUrl, dataSet.iotDevice, mDeviceTypeName);
            addFragment(fragmentPage);
        }

        // The scan page is looked up under three page types in turn, and the first match wins.
        scanPage = findGuidePageByPageType("scanDevice");
        if (scanPage == null) {
            scanPage = findGuidePageByPageType("scanQrCode");
        }
        if (scanPage == null) {
            scanPage = findGuidePageByPageType("scanmac");
        }

        inputPage = findGuidePageByPageType("inputmac");
        if ((scanPage != null && inputPage != null) || scanPage == null || !TextUtils.isEmpty(scanPage.getNextButton())) {
            hasNextStep = true;
        } else {
            hasNextStep = false;
        }
        FragmentUniversalScanCode fragmentUniversalScanCode = FragmentUniversalScanCode.newFragment("scan.device", this, scanPage, mDeviceTypeId + "", hasNextStep);
        addFragment(fragmentUniversalScanCode);
        FragmentUniversalManualInput fragmentUniversalManualInput = FragmentUniversalManualInput.newFragment("manually.input.device.id", this, inputPage, mGuideModel.getRuleInfos(), String.valueOf(mDeviceTypeId));
        addFragment(fragmentUniversalManualInput);
        FragmentWaitingConnect compressFragmentPage = FragmentWaitingConnect.newFragment("waiting.connect", this);
        addFragment(compressFragmentPage);
    }

    @Override
    public void startProgress() {
        // Without a prepare page, the flow starts directly at scanning.
        if (prepareDevicePage != null) {
            mView.switchProgress(getProgress("prepare.device"));
        } else {
            mView.switchProgress(getProgress("scan.device"));
        }
    }

    @Override
    public void onFragmentInitData(String flag, Object... param) {
        switch (flag) {
            case "waiting.connect":
                // The waiting page shows a single step, with code 7 and a text about sending
                // network info after the scan.
                ArrayList<DeviceSession> deviceSessionList = new ArrayList<>();
                DeviceSession deviceSession = new DeviceSession(7, getString(AppResources.StringRes.hardware_add_andlink3_progress_after_scan_and_send_netinfo));
                deviceSessionList.add(deviceSession);
                FragmentWaitingConnect fragment = (FragmentWaitingConnect) getProgress("waiting.connect");
                fragment.updateSteps(deviceSessionList);
                break;
        }
    }

    @Override
    public void onFragmentUIClicked(String flag, int resId, Object... param) {
        switch (flag) {
            case "scan.device":
                // Only the title link on the scan page is handled here; it switches to manual
                // entry, and other clicks are ignored.
                if (resId == AppResources.IdRes.tv_title_to_input) {
                    mView.switchProgress(getProgress("manually.input.device.id"));
                }
                break;
        }
    }

    @Override
    public void onFragmentNext(String flag, Object... param) {
        switch (flag) {
            case "prepare.device":
                mView.switchProgress(getProgress("scan.device"));
                break;
            case "manually.input.device.id":
            case "scan.device":
                // Both scan and manual input deliver the code as a String in param[0]; anything
                // else is dropped silently.
                if (param != null && param.length > 0 && param[0] instanceof String) {
                    String qrContent = (String) param[0];
                    handleScanCode(qrContent);
                }
                break;
        }
    }

    /**
     * 处理设备二维码
     *
     * @param qrContent
     */
    private void handleScanCode(String qrContent) {
        List<RuleInfo> ruleInfos = mGuideModel.getRuleInfos();
        List<AllowedValue> macValues = null;
        // With no rules, type 12001 uses the fixed-prefix check in handleCmccCode; every other
        // type goes to handleQrContent with null values, which skips the regex check.
        if (RuleInfoUtil.isEmpty(ruleInfos)) {
            if (mDeviceTypeId == 12001) {
                handleCmccCode(qrContent);
                return;
            }
        } else {
            boolean isSuccess = false;
            // The first non-barCode rule that handles the code ends the loop. A
            // "barCode" rule is kept as the fallback.
            for (RuleInfo ruleInfo : ruleInfos) {
                List<AllowedValue> allowedValues = ruleInfo.getAllowedValues();
                if (allowedValues != null && allowedValues.size() > 0) {
                    String content = allowedValues.get(0).getContent();
                    // If several barCode rules exist, the last one seen before a success is the
                    // one kept.
                    if (content.equals("barCode")) {
                        macValues = allowedValues;
                    } else if (parseQrUri(qrContent, allowedValues)) {
                        isSuccess = true;
                        break;
                    }
                }
            }

            // parseQrUri returns true whenever it handled the code, including when it only showed
            // a toast, so the barCode fallback is tried only when no rule accepted the query
            // string.
            if (isSuccess) {
                return;
            }

            if (macValues == null) {
                mView.showToast(AppResources.StringRes.hardware_qr_code_not_available);
                return;
            }

        }

        handleQrContent(qrContent, macValues);
    }

    /**
     * 根据设备ID绑定设备
     *
     * @param deviceId
     */
    private void bindDevice(final String deviceId) {
        // Switches to the waiting page before the request starts, so the user sees progress during
        // the 1 second delay and the network call.
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("/espapi/cloud/json/devices").build();
        mView.switchProgress(getProgress("waiting.connect"));
        FragmentUniversalManualInput.isClickNextButton = true;
        // Remembers the device type in DeviceCache before binding; bindDeviceWithParams does not
        // do this.
        DeviceCache.getInstance().saveDeviceType(String.valueOf(mDeviceTypeId));
        GatewayManagerImpl model = new GatewayManagerImpl(mView);
        Observable<SmWrapperBindRspEntity> observable = model.getRouterBindInfo(deviceId, String.valueOf(mDeviceTypeId));
        // Subscribes on the io scheduler and observes on the main thread, so the callbacks below
        // may touch views and start activities.
        observable.delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperBindRspEntity>(tag) {
                    @Override
                    public void onError(Throwable e) {
                        setErrorTextForLog(e.getMessage());
                        setConnectFailedTyped(3);
                        toFailedPage();
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {
                        super.onFailed(errorCode, error);
                        setErrorText(error);
                        // Error code 22 opens the already-bound screen with only the digits kept
                        // from the server message, records failure type 8 and finishes this flow
                        // instead of showing the failed page.
                        if (errorCode == 22) {
                            error = TextUtil.filterNumeric(error);
                            AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId), error, mDeviceTypeName);
                            setConnectFailedTyped(8);
                            mView.onFinished();
                        } else {
                            setConnectFailedTyped(3);
                            toFailedPage();
                        }
                    }

                    @Override
                    public void onSuccess(SmWrapperBindRspEntity entity, String msg) {
                        // The bound id is stored only on success, just before moving to the
                        // success page.
                        setDeviceId(deviceId);
                        toSuccessPage();
                    }
                });
    }

    /**
     * Variant used when the code carried a sid. It sends an extra-info body holding the vrc
     * version (null becomes ""), the stb id and the logged-in account, with an empty parameter
     * map, through the gateway's unbindRouter call. Reply handling matches bindDevice.
     */
    private void bindDeviceWithParams(final String deviceId, final String sid, final String version) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("/espapi/cloud/json/devices").build();
        mView.switchProgress(getProgress("waiting.connect"));
        FragmentUniversalManualInput.isClickNextButton = true;
        GatewayManagerImpl model = new GatewayManagerImpl(mView);
        HashMap<String, String> extInfomap = new HashMap<String, String>();
        extInfomap.put("vrcVersion", version == null ? "" : version);
        extInfomap.put("stbId", sid);
        HashMap<String, String> paramMap = new HashMap<>();
        extInfomap.put("phone", UserInfo2.getInstance().getLoginAccount());
        RequestBody body = RetrofitManager.buildExtInfoBody(extInfomap, paramMap);
        Observable<SmWrapperBindRspEntity> observable = model.unbindRouter(deviceId,
                String.valueOf(mDeviceTypeId), body);
        observable.delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperBindRspEntity>(tag) {
                    @Override
                    public void onError(Throwable e) {
                        setErrorTextForLog(e.getMessage());
                        setConnectFailedTyped(3);
                        toFailedPage();
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {
                        super.onFailed(errorCode, error);
                        setErrorText(error);
                        if (errorCode == 22) {
                            error = TextUtil.filterNumeric(error);
                            AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId), error, mDeviceTypeName);
                            setConnectFailedTyped(8);
                            mView.onFinished();
                        } else {
                            setConnectFailedTyped(3);
                            toFailedPage();
                        }
                    }

                    @Override
                    public void onSuccess(SmWrapperBindRspEntity entity, String msg) {
                        setDeviceId(deviceId);
                        toSuccessPage();
                    }
                });
    }

    /**
     * cmcc二维码
     *
     * @param qrContent 二维码内容
     */
    private void handleCmccCode(String qrContent) {
        // Accepts codes whose uppercase form starts with the fixed prefix, or one exact literal,
        // and binds the raw code unchanged as the device id.
        if (qrContent.toUpperCase().startsWith("CMCC") || "ATARWZA1000178B3B9118530".equals(qrContent)) {
            bindDevice(qrContent);
        } else {
            mView.showToast(AppResources.StringRes.hardware_qr_code_not_available);
        }
    }

    /**
     * 根据规则配置解析二维码
     *
     * @param qrContent           二维码内容
     * @param ruleInfoAllowValues 规则
     * @return true:处理成功 false:处理失败
     */
    private boolean parseQrUri(String qrContent, List<AllowedValue> ruleInfoAllowValues) {
        // Content without an http or https prefix is appended as the query of a fixed URL, so a
        // bare "cmei=123&sn=ABC" still parses into the query parameters cmei and sn.
        Uri uri = Uri.parse((qrContent.startsWith(ApRequestTypes.HTTP_PREFIX) || qrContent.startsWith(ApRequestTypes.HTTPS_PREFIX)) ? qrContent : "http://qrcode.example:18080/appdl/redirect.html?" + qrContent);
        Set<String> names = uri.getQueryParameterNames();

        if (names.contains("xmppaccount")) {
            // the last 12 characters of the xmpp account are used in the device id
            String xmppAccountParm = uri.getQueryParameter("xmppaccount");
            // For example, an account of 20 characters keeps only its last 12, giving
            // prefix-typeId-those 12 characters; accounts shorter than 12 characters get the error
            // toast. Both cases return true.
            if (!TextUtils.isEmpty(xmppAccountParm) && xmppAccountParm.length() >= 12) {
                String mac = xmppAccountParm.substring(xmppAccountParm.length() - 12);
                bindDevice("CMCC" + "-" + mDeviceTypeId + "-" + mac);
            } else {
                mView.showToast(AppResources.StringRes.hardware_qr_code_not_available);
            }
            return true;
        }

        // cmei takes precedence over ei, and sn over di, when both are present.
        if (names.contains("cmei")) {
            imei = uri.getQueryParameter("cmei");
        } else if (names.contains("ei")) {
            imei = uri.getQueryParameter("ei");
        }

        if (names.contains("sn")) {
            serialNumber = uri.getQueryParameter("sn");
        } else if (names.contains("di")) {
            serialNumber = uri.getQueryParameter("di");
        }
        deviceTypeCode = uri.getQueryParameter("dt");
        nbId = uri.getQueryParameter("nbid");
        sid = uri.getQueryParameter("sid");
        version = uri.getQueryParameter("v");

        if (ruleInfoAllowValues != null) {
            // Every configured value names a parameter that must be present; a non-empty desc is a
            // regex that the whole value must match (String.matches), and one miss rejects the
            // code.
            for (AllowedValue value : ruleInfoAllowValues) {
                String param = value.getContent();
                String reg = value.getDesc();
                if (names.contains(param)) {
                    String paramvalue = uri.getQueryParameter(param);
                    if (TextUtils.isEmpty(reg) || paramvalue.matches(reg)) {
                        continue;
                    }
                }
                LOG.error("二维码不符合配置文件中的规则！");
                return false;
            }
        }

        // only certain combinations of the parsed parameters are accepted
        if (!((TextUtils.isEmpty(imei) || TextUtils.isEmpty(deviceTypeCode)) && (TextUtils.isEmpty(serialNumber) || TextUtils.isEmpty(nbId)) && (TextUtils.isEmpty(imei) || !TextUtils.isEmpty(nbId) || !TextUtils.isEmpty(serialNumber)) && (TextUtils.isEmpty(deviceTypeCode) || !TextUtils.isEmpty(nbId) || !TextUtils.isEmpty(serialNumber)))) {
            LOG.error("二维码内容不正确！");
            return false;
        }

        // sn wins over nbid; with type 500 and sn ABC, the id is the prefix, 500 and ABC joined by
        // dashes. nbid is used as it stands.
        if (!TextUtils.isEmpty(serialNumber)) {
            scanDeviceId = "CMCC" + "-" + mDeviceTypeId + "-" + serialNumber;
        } else if (!TextUtils.isEmpty(nbId)) {
            scanDeviceId = nbId;
        }

        if (!TextUtils.isEmpty(imei)) {
            // The device type of the imei is looked up asynchronously, so this method returns true
            // before binding happens. The bind uses the scanDeviceId and sid fields as they are
            // when the callback runs.
            DeviceTypeCache.getInstance().queryDeviceType(imei, new SmBaseListener<SmartHomeDeviceType>() {
                @Override
                public void onFailure(int errorCode, SmartHomeDeviceType entity) {
                    mView.showToast(AppResources.StringRes.hardware_qr_code_not_available);
                }

                @Override
                public void onSuccess(int errorCode, SmartHomeDeviceType smartHomeDeviceType) {
                    if (smartHomeDeviceType.getId() == mDeviceTypeId) {
                        // A sid in the code selects the bind that carries extra info; without one,
                        // the plain bind is used.
                        if (TextUtils.isEmpty(sid)) {
                            bindDevice(scanDeviceId);
                        } else {
                            bindDeviceWithParams(scanDeviceId, sid, version);
                        }
                    } else {
                        LOG.error("二维码内容和目标设备不一致！");
                        mView.showToast(AppResources.StringRes.hardware_qr_code_not_available);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(deviceTypeCode)) {
            // dt must be a decimal integer; any other value is treated as a different device
            // type.
            boolean sameType;
            try {
                // For example, dt=500 on type 500 binds, while dt=abc throws, counts as a
                // mismatch, shows the toast and still returns true.
                sameType = Integer.valueOf(deviceTypeCode) == mDeviceTypeId;
            } catch (NumberFormatException e) {
                sameType = false;
            }
            if (!sameType) {
                LOG.error("二维码内容和目标设备不一致！");
                mView.showToast(AppResources.StringRes.hardware_qr_code_not_available);
                return true;
            }
            bindDevice(scanDeviceId);
        }
        return true;
    }

    /**
     * 二维码解析
     *
     * @param qrContent
     */
    private boolean handleQrContent(String qrContent, List<AllowedValue> maCAllowValues) {
        // The check uses only the first barCode value: a null list, an empty desc or a
        // whole-string regex match lets the code through; otherwise it shows the error toast.
        if (maCAllowValues == null
                || TextUtils.isEmpty(maCAllowValues.get(0).getDesc()) || qrContent.matches(maCAllowValues.get(0).getDesc())) {
            try {
                Uri uri = Uri.parse(qrContent);
                String host = uri.getHost();
                // Codes with no URI host, such as a bare id, are bound directly; codes with a host
                // are parsed as query parameters with no rule list, so the rule loop in parseQrUri
                // is skipped.
                if (TextUtils.isEmpty(host)) {
                    String deviceId = qrContent;
                    // genDeviceIdByAddPref表示 是否需要根据前缀生成设备ID
                    if (maCAllowValues != null && "1".equals(maCAllowValues.get(0).getGenDeviceIdByAddPref())
                            && !qrContent.startsWith("CMCC") && !qrContent.startsWith("cmcc"))
                        deviceId = "CMCC" + "-" + mDeviceTypeId + "-" + qrContent;

                    bindDevice(deviceId);
                    return true;
                } else {
                    return parseQrUri(qrContent, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mView.showToast(AppResources.StringRes.hardware_qr_code_not_available);
        return false;
    }
}
