/*
 * Runs a three-step guided flow for binding a device from a scanned QR code: prepare the device,
 * scan, then wait for the connection. A bind URL comes either from the data set or from the scan
 * fragment, and bindViaQrCode handles it. That method builds the network-config JSON and sends
 * requests to a fixed server. Special-brand devices post the JSON straight to the bind URL, while
 * others first fetch a config URL and may open a login page. Results from external pages come back
 * through processOnActivityResult under one request code. Every success path ends in
 * startProgressOnlyListenAndCountdown and every failure goes through onBindViaQrCodeFailed;
 * mBaseUrl, mNetInfoUrl, mNetInfo and mCurrentDeviceAuthorizeType are set by bindViaQrCode and
 * read later, so it must run first.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.core.lib.R;
import app.log2.TagLogger;
import app.config4.ApRequestTypes;
import app.config4.UrlBuilder;
import app.network.observer.RetrofitProvider;
import andlink.gateway.AndlinkFlags;
import app.hardware.check.DeviceTypeCache;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.SharedPrefsCache;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.user.UserInfo2;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.devices.baidu.BaiduUtil;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.HardwareInteceptWebviewActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalScanCode;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentWaitingConnect;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.BindUrlApi;
import com.evrerel.universalapp.smarthome.guide.andlink.model.GetBindUrlResponse;
import com.evrerel.universalapp.smarthome.guide.andlink.model.SendNetInfoResponse;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.GuidePage;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for the scan-based cloud binding flow, built on the shared cloud base presenter.
 */
public class BindByScanCloudPresenter extends BindByCloudBasePresenter {
    private final static TagLogger MY_LOGGER = TagLogger.getLogger(BindByScanCloudPresenter.class.getSimpleName());
    private final static String KEY_LOG_SECTION_SCAN_AND_REQUEST = "[扫码下发]";
    /**
     * 当前设备的激活类型——baidu
     */
    private final static String CURRENT_DEVICE_AUTHORIZE_TYPE_BAIDU = "baidu";

    /**
     * 开启外部的activity(百度激活 或者 第三方帐号登录) 的requestCode
     */
    private final static int REQUEST_CODE_AUTHORIZE = 0x410;

    /**
     * 扫码获取到的绑定url
     */
    private String mBindUrl;

    /**
     * 下发配网信息的url
     */
    private String mNetInfoUrl;

    /**
     * 配网信息（req_content）
     */
    private String mNetInfo;

    /**
     * 请求使用的服务器地址
     */
    private String mBaseUrl;

    /**
     * 当前设备的激活类型
     */
    private String mCurrentDeviceAuthorizeType;

    /**
     * Registers the fragments in flow order under the tags used by getProgress and onFragmentNext:
     * "prepare.device", "scan.device" and "waiting.connect".
     */
    public BindByScanCloudPresenter(IAddProgress.View view, AndlinkDataSet dataSet) {
        super(view, dataSet);
        // Keeps the bind URL from the data set so that scan mode can skip the scan fragment and
        // bind at once.
        mBindUrl = mDataSet.bindUrl;

        // The prepare fragment is added only if the guide model has a page of type
        // "prepareDeviceA3". Without it, getProgress("prepare.device") in otherEnter has nothing
        // to show.
        final GuidePage guidePageA3 = findGuidePageByPageType("prepareDeviceA3");
        if (guidePageA3 != null) {
            addFragment(FragmentPrepareDevice.newFragment("prepare.device",
                    this,
                    mGuideModel,
                    guidePageA3,
                    "" + mDeviceTypeId,
                    null,
                    null,
                    mDeviceTypeName));
        }

        // Unlike the prepare page, the scan page is always added, even if findGuidePageByPageType
        // returns null for "scanQrCode".
        addFragment(FragmentUniversalScanCode.newFragment("scan.device",
                this,
                findGuidePageByPageType("scanQrCode"),
                "" + mDeviceTypeId,
                false));


        addFragment(FragmentWaitingConnect.newFragment("waiting.connect", this));
    }

    @Override
    public void startProgress() {
        super.startProgress();
        // The string switch needs a non-null progressMode, because switching on a null String
        // throws NullPointerException.
        final String progressMode = mDataSet.progressMode;
        switch (progressMode) {
            // Scan mode already has a bind URL, so it goes straight to the waiting page and starts
            // the bind requests.
            case "progress.mode.scan":
                mView.switchProgress(getProgress("waiting.connect"));
                bindViaQrCode(mBindUrl);
                break;
            // Any other mode goes to the prepare page or the scan page, as otherEnter decides.
            default:
                otherEnter();
                break;
        }
    }

    @Override
    public void onFragmentNext(String tag, Object... arguments) {
        switch (tag) {
            // Moves from preparation to scanning. Nothing else happens until the scan fragment
            // reports a result.
            case "prepare.device":
                mView.switchProgress(getProgress("scan.device"));
                break;
            case "scan.device":
                // Only the first argument is read, and it is cast to String. Empty or null
                // arguments leave the flow on the scan page with no request sent.
                if (arguments != null && arguments.length > 0) {
                    String bindUrl = (String) arguments[0];
                    bindViaQrCode(bindUrl);
                }
                break;
        }
    }

    @Override
    public void onFragmentInitData(String tag, Object... arguments) {
        super.onFragmentInitData(tag, arguments);
        switch (tag) {
            case "waiting.connect":
                // The step list is cleared each time the waiting page initialises, so opening it
                // again does not stack duplicate steps.
                if (mConnectingSteps != null && mConnectingSteps.size() > 0) {
                    mConnectingSteps.clear();
                }
                addNewStep(7);
                // The cast relies on the "waiting.connect" tag being mapped to a
                // FragmentWaitingConnect in the constructor.
                final FragmentWaitingConnect fragment = (FragmentWaitingConnect) getProgress("waiting.connect");
                if (fragment != null) {
                    fragment.updateSteps(mConnectingSteps);
                }
                break;
        }
    }

    @Override
    public void processOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first. This class only reacts to
        // REQUEST_CODE_AUTHORIZE, the code used by both external pages it opens.
        super.processOnActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_AUTHORIZE:
                // 如果是百度帐号激活
                if (CURRENT_DEVICE_AUTHORIZE_TYPE_BAIDU.equals(mCurrentDeviceAuthorizeType)) {
                    // Reached only when bindViaQrCode chose the special-brand branch, which sets
                    // mCurrentDeviceAuthorizeType to "baidu" before launching the activation page.
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            startProgressOnlyListenAndCountdown();
                            break;
                        // -47 表示激活失败，其余结果视为取消
                        case -47:
                            onBindViaQrCodeFailed(
                                    "通过百度帐号激活设备失败",
                                    null,
                                    true,
                                    R.string.hardware_xiaodu_activation_failed);
                            break;
                        default:
                            onBindViaQrCodeFailed(
                                    "用户取消帐号激活",
                                    null,
                                    false,
                                    R.string.hardware_activation_cancelled);
                            break;
                    }
                } else { // 如果是第三方帐号登录
                    // Clears the flag that the login branch of bindViaQrCode set to true just
                    // before it opened the login page. It is cleared whatever the result.
                    AndlinkFlags.enabled = false;
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            // After a login, the config is posted using the base URL, config URL
                            // and JSON that bindViaQrCode stored earlier.
                            sendNetInfoInScanQrCodeProgress(mBaseUrl, mNetInfoUrl, mNetInfo);
                            break;
                        // -47 表示登录失败，其余结果视为取消
                        case -47:
                            onBindViaQrCodeFailed(
                                    "第三方帐号登录失败",
                                    null,
                                    true,
                                    R.string.hardware_speaker_with_touch_screen_login);
                            break;
                        default:
                            onBindViaQrCodeFailed(
                                    "用户取消第三方帐号登录",
                                    null,
                                    false,
                                    R.string.hardware_speaker_with_touch_screen_login_cancelled);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Takes one of two paths based on the device brand cached for mDeviceTypeId. Both paths build
     * an Observable and an Observer, and both subscribe on IO and deliver on the main thread, tied
     * to the view's lifecycle.
     */
    private void bindViaQrCode(String bindUrl) {
        // The base URL is rebuilt from fixed scheme, host and port constants on each call. The
        // bind URL is then passed as the request path or URL.
        mBaseUrl = new UrlBuilder()
                .setScheme(ApRequestTypes.SCHEME)
                .setHost(ApRequestTypes.HOST)
                .setPort(ApRequestTypes.PORT)
                .build();
        // req_content
        final JSONObject jsonObject = new JSONObject();
        // The gateway addresses fall back to empty strings when the "andlink.config" preferences
        // lack them, so the JSON always carries all four keys.
        jsonObject.put("user_key", SmartHomeModuleInterface.getInstance().getLocalApiKey());
        jsonObject.put("gwAddress", SharedPrefsCache.getPrefs(mView.getActivity(), "andlink.config").getString("remote.gateway.address", ""));
        jsonObject.put("gwAddress2", SharedPrefsCache.getPrefs(mView.getActivity(), "andlink.config").getString("remote.gateway.address.2", ""));
        jsonObject.put("userPhone", UserInfo2.getInstance().getLoginAccount());
        // The serialised JSON is kept in a field because the login path posts it later, from
        // processOnActivityResult.
        mNetInfo = jsonObject.toJSONString();

        final SmartHomeDeviceBrand deviceBrand = DeviceTypeCache.getInstance().getDeviceBrand(mDeviceTypeId);
        // Reset on every call so that a special-brand run cannot make a later run's activity
        // result take the activation branch.
        mCurrentDeviceAuthorizeType = "";
        Observable observable;
        Observer observer;
        // Special-brand path: the config JSON is posted directly to the scanned URL, with no
        // separate step to fetch a config URL.
        if (SmartHomeDeviceUtil.isSpecialBrand(deviceBrand)) {
            mCurrentDeviceAuthorizeType = CURRENT_DEVICE_AUTHORIZE_TYPE_BAIDU;
            showProgress(R.string.hardware_xiaodu_send_netinfo_to_scan_result);
            final BindUrlApi api = RetrofitProvider.createRetrofitWithClient(mBaseUrl, RetrofitProvider.getFallbackClient()).create(BindUrlApi.class);
            observable = RetrofitManager
                    .bindLifecycle(
                            api.sendNetInfo(bindUrl, RequestBody.create(MediaType.parse("application/json"), mNetInfo)).subscribeOn(Schedulers.io()),
                            mView)
                    .observeOn(AndroidSchedulers.mainThread());
            // The raw Observable and Observer types let either branch assign its own typed pair
            // before the single subscribe call at the end.
            observer = new Observer<SendNetInfoResponse>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(SendNetInfoResponse sendNetInfoResponse) {
                    // The progress dialog is hidden before the response is checked, so a null
                    // response still reaches the failure handler with the dialog already gone.
                    hideProgress();
                    if (sendNetInfoResponse != null) {
                        final String h5Url = sendNetInfoResponse.getH5_url();
                        final StringBuilder builder = new StringBuilder("发送配网信息url请求成功，h5_url：");
                        builder.append(TextUtils.isEmpty(h5Url) ? "为空" : h5Url);
                        MY_LOGGER.debug(builder.toString());
                        // An empty h5_url means no activation page is needed, so the flow goes
                        // straight to waiting. Otherwise the activation page is opened.
                        if (TextUtils.isEmpty(h5Url)) {
                            startProgressOnlyListenAndCountdown();
                        } else {
                            // 跳转到激活的webview页面，加载h5_url
                            BaiduUtil.setDeviceType(mDataSet.deviceType);
                            BaiduUtil.setReturnUrl("dueros://close?result=");
                            BaiduUtil.setIntercepting(true);
                            final Intent intent = new Intent(mView.getActivity(), HardwareInteceptWebviewActivity.class);
                            // 界面样式
                            intent.putExtra("title", "");
                            intent.putExtra("url", h5Url);
                            intent.putExtra("decoder", false);
                            // The result comes back to processOnActivityResult under
                            // REQUEST_CODE_AUTHORIZE, and the "baidu" authorize type picks the
                            // activation branch there.
                            mView.getActivity().startActivityForResult(intent, REQUEST_CODE_AUTHORIZE);
                        }
                    } else {
                        // This branch, and the error below it, use the default scan-failure toast.
                        onBindViaQrCodeFailed(
                                "发送配网信息url请求返回结果为空",
                                null,
                                true);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    onBindViaQrCodeFailed(
                            "发送配网信息url请求错误",
                            throwable,
                            true);
                }

                @Override
                public void onComplete() {

                }
            };
        } else {
            showProgress(R.string.hardware_xiaodu_send_netinfo_to_scan_result);
            final BindUrlApi api = RetrofitProvider.createRetrofitWithClient(mBaseUrl, RetrofitProvider.getFallbackClient()).create(BindUrlApi.class);
            // Other brands first ask the server, via the bind URL, for the config URL and an
            // optional login URL.
            observable = RetrofitManager
                    .bindLifecycle(
                            api.getBindUrl(bindUrl).subscribeOn(Schedulers.io()),
                            mView)
                    .observeOn(AndroidSchedulers.mainThread());
            observer = new Observer<GetBindUrlResponse>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(GetBindUrlResponse getBindUrlResponse) {
                    // On this path the progress dialog stays up until
                    // sendNetInfoInScanQrCodeProgress hides it or a failure does.
                    if (getBindUrlResponse != null) {
                        final String resultCode = getBindUrlResponse.getResultCode();
                        final String errorInfo = getBindUrlResponse.getErrorInfo();
                        // mNetInfoUrl is stored before the check, so the error log below can
                        // include it and the login path can reuse it after returning.
                        mNetInfoUrl = getBindUrlResponse.getUrl();
                        final String loginUrl = getBindUrlResponse.getLoginUrl();
                        // Success needs resultCode to be exactly "0" and the URL to be non-empty.
                        // For example, a resultCode of "0" with an empty url counts as failure.
                        if ("0".equals(resultCode) && !TextUtils.isEmpty(mNetInfoUrl)) {
                            // If a login URL is present, the user must log in first, and the
                            // config is posted from processOnActivityResult on RESULT_OK. With no
                            // login URL, it is posted at once.
                            if (!TextUtils.isEmpty(loginUrl)) {
                                AndlinkFlags.enabled = true;
                                final Intent intent = new Intent(mView.getActivity(), HardwareInteceptWebviewActivity.class);
                                // 界面样式
                                intent.putExtra("title", "");
                                intent.putExtra("url", loginUrl);
                                intent.putExtra("decoder", false);
                                mView.getActivity().startActivityForResult(intent, REQUEST_CODE_AUTHORIZE);
                            } else {
                                sendNetInfoInScanQrCodeProgress(mBaseUrl, mNetInfoUrl, mNetInfo);
                            }
                        } else {
                            final StringBuilder errorBuilder = new StringBuilder("获取绑定url请求返回结果错误：");
                            errorBuilder
                                    .append("resultCode=").append(resultCode)
                                    .append(", errorInfo=").append(errorInfo)
                                    .append(", url=").append(mNetInfoUrl)
                                    .append(", loginUrl=").append(loginUrl);
                            // The log lists all four response fields so the server's reply can be
                            // diagnosed. The toast is the generic scan-failure message.
                            onBindViaQrCodeFailed(errorBuilder.toString(), null, false);
                        }
                    } else {
                        onBindViaQrCodeFailed("获取绑定url请求返回结果为空", null, false);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    onBindViaQrCodeFailed("获取绑定url错误", throwable, false);
                }

                @Override
                public void onComplete() {

                }
            };
        }
        // The request starts only here. Nothing is sent until this subscribe call.
        observable.subscribe(observer);
    }

    /**
     * The scan page is shown directly for self-discovered devices, which need no preparation.
     * Otherwise the prepare page is shown.
     */
    private void otherEnter() {
        if (mIsSelfDiscovered) {
            mView.switchProgress(getProgress("scan.device"));
        } else {
            mView.switchProgress(getProgress("prepare.device"));
        }
    }

    /**
     * Posts the config JSON as application/json to the given URL. Only a resultCode of exactly "0"
     * counts as success.
     */
    private void sendNetInfoInScanQrCodeProgress(String baseUrl, String url, String netInfo) {
        final BindUrlApi api = RetrofitProvider.createRetrofitWithClient(baseUrl, RetrofitProvider.getFallbackClient()).create(BindUrlApi.class);
        RetrofitManager
                .bindLifecycle(
                        api.sendNetInfo(url, RequestBody.create(MediaType.parse("application/json"), netInfo)).subscribeOn(Schedulers.io()),
                        mView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendNetInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(SendNetInfoResponse sendNetInfoResponse) {
                        // The dialog shown by bindViaQrCode is hidden here, whatever the response
                        // holds.
                        hideProgress();
                        if (sendNetInfoResponse != null) {
                            final String resultCode = sendNetInfoResponse.getResultCode();
                            final String errorInfo = sendNetInfoResponse.getErrorInfo();
                            if (!TextUtils.isEmpty(resultCode) && "0".equals(resultCode)) {
                                startProgressOnlyListenAndCountdown();
                            } else {
                                final StringBuilder builder = new StringBuilder();
                                builder
                                        .append("发送配网信息url请求失败：")
                                        .append("resultCode=").append(resultCode)
                                        .append(", errorInfo=").append(errorInfo);
                                // The log carries resultCode and errorInfo, for example
                                // "resultCode=1, errorInfo=x", and the generic toast is shown.
                                onBindViaQrCodeFailed(builder.toString(), null, true);
                            }
                        } else {
                            onBindViaQrCodeFailed(
                                    "发送配网信息url请求返回结果为空",
                                    null,
                                    true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onBindViaQrCodeFailed(
                                "发送配网信息url请求错误",
                                throwable,
                                true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 仅监听设备是否激活成功、超时
     */
    private void startProgressOnlyListenAndCountdown() {
        // The common end point of every success path: it shows the waiting page, then starts a
        // countdown and a device check.
        mView.switchProgress(getProgress("waiting.connect"));
        // reset() runs before the success marker is set, so the marker stays in place when the
        // countdown and check begin.
        reset();
        mSendNetInfoResult = "send.netinfo.success";
        // The countdown and the new-device check share mCountdownTimeLimit, so both run over the
        // same window.
        mAndlinkManager.startCountdown(mCountdownTimeLimit, mAndlink3Listener);
        startCheckNewDevice(mCountdownTimeLimit);
    }

    /**
     * Uses the generic scan-failure string as the toast.
     */
    private void onBindViaQrCodeFailed(String log, Throwable throwable, boolean isfinish) {
        onBindViaQrCodeFailed(log, throwable, isfinish, R.string.hardware_xiaodu_scan_qrcode_failed);
    }

    private void onBindViaQrCodeFailed(String log, Throwable throwable, boolean isfinish, int toastMessage) {
        final StringBuilder builder;
        // When a throwable is given, its stack trace is printed and its message is appended after
        // a full-width colon. For example, log "获取绑定url错误" with message "m" becomes "获取绑定url错误：m".
        if (null != throwable) {
            throwable.printStackTrace();
            builder = new StringBuilder(log);
            builder.append("：").append(throwable.getMessage());
            log = builder.toString();
        }
        MY_LOGGER.debug(log);

        // The dialog is hidden here too, so failures that skip the onNext hide, such as onError,
        // still remove it.
        hideProgress();
        showToast(toastMessage);
        // The toast is always shown, but the screen closes only when the data set asks for it
        // through finishOnFailed.
        if (mDataSet.finishOnFailed) {
            mView.onFinished();
        }
    }
}
