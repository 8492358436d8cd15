/*
 * Connects a bridge-enabled web page to native features: it registers named JavaScript handlers on
 * a WVJBWebView and turns each request into navigation, sharing, image picking or saving, location
 * lookup, payment or device unbinding over HTTP. Handlers that cannot answer at once park the
 * page's response callback in callbackHashMap under a key through saveCallback. Later results from
 * activities, SDK listeners or the token helper reach answerCallback, which replies to the parked
 * callbacks and then forgets the key. registerHandler must run before the page calls any handler,
 * and setTopBar and setWebVMCallback must run before the handlers that use them. The location path
 * runs checkLocationPermission, then startLocationService, then mListener; stopLocationService
 * undoes the listener registration.
 */
package com.zenritor.community.feature.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableField;

import app.opendoor.state.PositionHolder;
import app.opendoor.state.ToggleState;
import app.network.api.BaseErrorObserver;
import app.base.viewmodel.AppBaseViewModel;
import app.util3.PermissionHelper;

import com.zhouyou.http.EasyHttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.cmic.sso.sdk.auth.TokenListener;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.local.AdEvent;
import com.zenritor.community.bean.local.AuthInfo;
import com.zenritor.community.bean.local.ToPayBean;
import com.zenritor.community.bean.local.WebGoNative;
import com.zenritor.community.bean.remote.req.DeleteIsolationDeviceFromPlatformReq;
import com.zenritor.community.bean.remote.req.GetIsolationDeviceReq;
import com.zenritor.community.bean.remote.req.NotificationDecreaseNumberReq;
import com.zenritor.community.bean.remote.req.unbindIsolationDeviceReq;
import com.zenritor.community.bean.remote.rsp.IsolationDeviceRsp;
import com.zenritor.community.feature.ad.AdLogUploadDataUtil;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.pay.callback.PayResultActivity;
import com.zenritor.community.feature.pay.main.PayMainActivity;
import com.zenritor.community.feature.property.epidemic.AlarmHandleActivity;
import com.zenritor.community.feature.property.epidemic.IsolationDeviceActivity;
import com.zenritor.community.feature.scan.ScanActivity;
import com.zenritor.community.feature.share.ShareEntity;
import com.zenritor.community.feature.share.ShareQRcodeActivity;
import com.zenritor.community.service.LocationService;
import com.zenritor.community.utils.GlideImageLoader;
import com.zenritor.interfaces.OnCallbackListener;
import com.zenritor.utils.CommonUtil;
import com.zenritor.widget.ShareDialog;
import com.zenritor.widget.TopBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * View model for a web screen; the screen supplies the web view, the top bar and a WebVMCallback,
 * and this class reacts to the page's bridge calls and to title changes.
 */
public class WebViewModel extends AppBaseViewModel {

    private static final String TAG = "WebViewModel";

    /**
     * Handler names the page's JavaScript calls by; a handler answers only when the page uses
     * exactly these strings.
     */
    private static final String RE_LOGIN = "relogin";
    private static final String GO_NATIVE = "goNative";
    private static final String SHARE_DETAIL = "shareDetail";
    @Deprecated
    private static final String CHANGE_ADD = "changeAddress";
    private static final String SHARE_APP = "shareApp";
    private static final String JUMP_ITEM = "jumpItem";
    private static final String GET_UA_TOKEN = "getUAToken";
    private static final String GET_EVENT_TRACKING_PARAMETERS = "getEventTrackingParameters";
    private static final String SET_RIGHT_BUTTON = "setRightButton";

    /**
     * True means the top bar should be hidden; it starts true and is recomputed on every
     * updateTitle call.
     */
    public final ObservableField<Boolean> mainPage = new ObservableField<>(true);
    private ShareDialog shareDialog;
    /**
     * When false, updateTitle hides the top bar whatever the title is.
     */
    private boolean showToolbar;
    private int launchFromMain;
    /**
     * May be null; handlers that use it check for null first and otherwise skip the action.
     */
    private WebVMCallback webVMCallback;
    // 用来存储注册的回调方法
    private ConcurrentHashMap<String, List<WVJBWebView.WVJBResponseCallback>> callbackHashMap = new ConcurrentHashMap<>();
    /**
     * Stays null until startLocationService runs, which is why stopLocationService checks it
     * before unregistering.
     */
    private LocationService locationService;

    /**
     * Set through setTopBar; the SET_RIGHT_BUTTON handler uses it without a null check, so it must
     * be set before the page calls that handler.
     */
    private TopBar topBar;

    /**
     * Runs on the main thread whenever a ToggleState event reaches this subscriber, and closes the
     * page whatever the state's value is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void completePay(ToggleState state) {
        Log.d("Pay", "completePay : " + state);
        finish();
    }


    /**
     * Sends data to every callback saved under key, in the order they were saved, and then removes
     * the key, so each parked callback gets at most one reply. Later calls for a key with nothing
     * pending do nothing. For example, a second location fix after the first reply is dropped.
     */
    private void answerCallback(String key, Object data) {
        if (callbackHashMap == null) {
            return;
        }

        if (!callbackHashMap.containsKey(key)) {
            return;
        }

        List<WVJBWebView.WVJBResponseCallback> callbackList = callbackHashMap.get(key);
        if (callbackList == null || callbackList.isEmpty()) {
            return;
        }

        for (WVJBWebView.WVJBResponseCallback callback : callbackList) {
            Log.d(TAG, "answerCallback : " + data);
            callback.onResult(data);
        }
        // Removing the key after the loop makes the next request for the same key start a fresh
        // list.
        callbackHashMap.remove(key);
    }

    /**
     * Fetches the devices tied to an isolation uuid and, for each one, sends two separate
     * requests: a platform delete and an unbind. The two requests are not ordered against each
     * other, and each reports its own outcome.
     */
    private void unbindHjqDevice(long isolateUuid) {

        GetIsolationDeviceReq req = new GetIsolationDeviceReq();
        req.setIsolateUuid(isolateUuid);
        EasyHttp.get(req.getPath())
                .params(req.toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<List<IsolationDeviceRsp>>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(List<IsolationDeviceRsp> isolationDeviceRsps) {
                        // An empty device list sends no follow-up requests.
                        for (int i = 0; i < isolationDeviceRsps.size(); i++) {
                            deleteDeviceFromPlatform(isolateUuid, isolationDeviceRsps.get(i).getDeviceId());
                            // The unbind is keyed by the mobile number of the user currently
                            // logged in, not by the isolation uuid.
                            unbindDeviceFromHjq(getUserInfo().getMobile(), isolationDeviceRsps.get(i).getDeviceId());
                        }
                    }
                });
    }


    /**
     * Appends callback to the list for key and creates the list on first use. For example, two
     * selectImageFromAlbum calls before any result leave two callbacks under "photoCallback", and
     * both receive the same array.
     */
    private void saveCallback(String key, WVJBWebView.WVJBResponseCallback callback) {
        if (callbackHashMap == null) {
            callbackHashMap = new ConcurrentHashMap<>();
        }

        if (callbackHashMap.containsKey(key)) {
            List<WVJBWebView.WVJBResponseCallback> callbackList = callbackHashMap.get(key);
            // Covers a key that is present but mapped to null by replacing it with a new list
            // before adding.
            if (callbackList == null) {
                callbackList = new ArrayList<>();
            }
            callbackList.add(callback);
            callbackHashMap.put(key, callbackList);
        } else {
            List<WVJBWebView.WVJBResponseCallback> callbackList = new ArrayList<>();
            callbackList.add(callback);
            callbackHashMap.put(key, callbackList);
        }
    }

    /**
     * Builds the tracking parameters the page asked for: fixed build, channel and version values
     * plus a model string of brand, model and "Android" release joined by spaces. The reply is the
     * JSON text, not an object, and it is answered at once, within the same handler call that
     * saved the callback.
     */
    private void getClientInfo() {
        JSONObject data = new JSONObject();
        data.put("build", String.valueOf(44));
        data.put("system", "Android");
        String model = Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
        data.put("model", model);
        data.put("channel", "GUANGDONG");
        data.put("region", TextUtils.equals("guangdong", "community") ? "全国" : "广东");
        data.put("version", "2.9.0");
        answerCallback(GET_EVENT_TRACKING_PARAMETERS, data.toJSONString());
    }

    /**
     * Wraps the chosen image paths in a JSON array and answers the photo request; an empty list
     * answers with an empty array.
     */
    public void handlePhotoSelectResult(List<String> strings) {
        JSONArray array = new JSONArray();
        array.addAll(strings);
        answerCallback("photoCallback", array);
    }

    /**
     * Passes the scanned text unchanged to whoever is waiting on "scanCallback".
     */
    public void handleScanResult(String result) {
        answerCallback("scanCallback", result);
    }

    /**
     * Posts a request that lowers the unread count for one message type. A successful reply is
     * ignored; errors go through BaseErrorObserver with the extra false flag.
     */
    public void clearNotification(int messageType) {
        NotificationDecreaseNumberReq req = new NotificationDecreaseNumberReq();
        req.setMessageType(messageType);
        EasyHttp.post(req.getPath())
                .params(req.toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper(), false) {
                    @Override
                    public void onSuccess(JsonElement s) {
                    }
                });
    }

    /**
     * Sets the picker singleton's defaults; selectImageFromAlbum calls this and then overrides the
     * one-image limit with the count the page sent.
     */
    public void initImagePicker() {//单例调用，依据自己的需求进行参数设置
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);//最多选择图片数量
        imagePicker.setOutPutX(100);
        imagePicker.setOutPutY(100);
    }


    /**
     * Decodes one base64 image and writes it as a full-quality JPEG named by the current
     * millisecond into the public Pictures folder. It returns false if the folder cannot be
     * created or the write throws; the gallery is told about the file even after a failed write.
     */
    private boolean saveImage(String base64Str) {
        Bitmap bitmap = CommonUtil.base64ToBitmap(base64Str);
        File head = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath());
        // Creates the Pictures folder on first use; if it is missing and cannot be created,
        // nothing is written and nothing is added to the gallery.
        if (!head.exists()) {
            if (!head.mkdirs()) {
                return false;
            }
        }

        String img = System.currentTimeMillis() + ".jpg";
        File file = new File(head, img);
        boolean result;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        ImagePicker.galleryAddPic(getContext(), file);
        return result;
    }

    /**
     * Requests a token from the auth helper and parses the helper's JSON reply into AuthInfo with
     * Gson. The page always gets a string: the token, or an empty string when the token is empty.
     */
    private void getUATokenForH5() {
        Community.getInstance().getmAuthnHelper().getTokenImp("3", new TokenListener() {
            @Override
            public void onGetTokenComplete(org.json.JSONObject jsonObject) {
                Gson gson = new Gson();
                AuthInfo authInfo = gson.fromJson(jsonObject.toString(), AuthInfo.class);
                if (!TextUtils.isEmpty(authInfo.getToken())) {
                    answerCallback(GET_UA_TOKEN, authInfo.getToken());
                } else {
                    answerCallback(GET_UA_TOKEN, "");
                }
            }
        });
    }

    /**
     * Must be called before the page calls SET_RIGHT_BUTTON, because that handler uses the stored
     * bar directly.
     */
    public void setTopBar(TopBar topBar) {
        this.topBar = topBar;
    }

    /**
     * Does nothing when no share dialog has been shown yet.
     */
    public void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Implemented by the host screen for the UI actions this view model hands off; within this
     * class only onShareDetail, onShareApp and onScanCallback are invoked.
     */
    public interface WebVMCallback {
        void onShareDetail(ShareEntity entity);

        void onShareApp();

        void onScanCallback();

        void onCallHotLine();

        void onPropertyContacts();

        void onSeePolicy();
    }


    /**
     * Binds every bridge handler to this web view. Handlers that call saveCallback reply later
     * through answerCallback; saveImageToAlbum replies directly; the rest never reply.
     */
    public void registerHandler(final WVJBWebView mWebView) {
        mWebView.registerHandler(RE_LOGIN, (data, jsCallback) -> {
            // The payload is only logged; any call leads to showLogout.
            Log.d(TAG, "RE_LOGIN: call" + (data == null ? "" : (data.toString())));
            showLogout();
        });

        // The payload is parsed with Gson into a ShareEntity; parse errors are swallowed, and
        // nothing happens when no WebVMCallback is set.
        mWebView.registerHandler(SHARE_DETAIL, (data, jsCallback) -> {
            Log.d(TAG, "SHARE_DETAIL: call" + (data == null ? "" : (data.toString())));
            if (webVMCallback != null) {
                try {
                    Gson gson = new Gson();
                    ShareEntity shareEntity = gson.fromJson(String.valueOf(data), ShareEntity.class);
                    webVMCallback.onShareDetail(shareEntity);
                } catch (Exception e) {

                }
            }
        });

        // The callback is saved before the token request starts so that answerCallback can find it
        // when the listener fires.
        mWebView.registerHandler(GET_UA_TOKEN, (data, jsCallback) -> {
            Log.d(TAG, "registerHandler: getUAToken");
            saveCallback(GET_UA_TOKEN, jsCallback);
            getUATokenForH5();
        });

        // Saved first because getClientInfo answers within this same handler call.
        mWebView.registerHandler(GET_EVENT_TRACKING_PARAMETERS, (data, jsCallback) -> {
            Log.d(TAG, "registerHandler: getEventTrackingParameters");
            saveCallback(GET_EVENT_TRACKING_PARAMETERS, jsCallback);
            getClientInfo();
        });

        mWebView.registerHandler(SHARE_APP, (data, jsCallback) -> {
            Log.d(TAG, "SHARE_APP: call");
            if (webVMCallback != null) {
                try {
                    webVMCallback.onShareApp();
                } catch (Exception e) {

                }
            }
        });

        // The parsed event is handed to the upload helper even when Gson returns null, for example
        // for an empty payload.
        mWebView.registerHandler("adsEvent", (data, jsCallback) -> {
            Log.d(TAG, "registerHandler: adsEvent : " + data);
            Gson gson = new Gson();
            AdEvent adEvent = gson.fromJson(String.valueOf(data), AdEvent.class);
            if (adEvent != null) {
                Log.d(TAG, "registerHandler: adsEvent : " + adEvent.toString());
            }
            AdLogUploadDataUtil.addNewCountData(getContext(), adEvent, getUserInfo());
        });

        // Expects a JSON object whose "index" is a 1-based string; it posts the 0-based tab
        // position and closes the page. For example, index "2" posts position 1.
        mWebView.registerHandler(JUMP_ITEM, (data, jsCallback) -> {
            Log.d(TAG, "JUMP_ITEM: call" + (data == null ? "" : (data.toString())));
            try {
                org.json.JSONObject json = (org.json.JSONObject) data;
                String index = json.getString("index");
                EventBus.getDefault().post(new PositionHolder().setPosition(Integer.parseInt(index) - 1));
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // The payload must be a number, the maximum count of images to pick. The picker opens with
        // request code 101, and the reply arrives when handlePhotoSelectResult is called.
        mWebView.registerHandler("selectImageFromAlbum", (data, jsCallback) -> {
            Log.d(TAG, "selectImageFromAlbum: call" + (data == null ? "" : (data.toString())));
            int maxImageNum = (int) data;
            //打开选择,本次允许选择的数量
            initImagePicker();
            ImagePicker.getInstance().setSelectLimit(maxImageNum);
            Intent intent = new Intent(getContext(), ImageGridActivity.class);
            startActivityForResult(intent, 101);
            //保存回调
            saveCallback("photoCallback", jsCallback);
        });

        // Expects a JSON array of base64 images and replies at once with one boolean per image, in
        // the same order. For example, two images where only the second fails to save give
        // [true,false].
        mWebView.registerHandler("saveImageToAlbum", (data, jsCallback) -> {
            Log.d(TAG, "saveImageToAlbum: call" + (data == null ? "" : (data.toString())));
            Gson gson = new Gson();
            List<String> base64Str = gson.fromJson(String.valueOf(data), new TypeToken<ArrayList<String>>() {
            }.getType());
            List<Boolean> boolList = new ArrayList<>();
            for (int i = 0; i < base64Str.size(); i++) {
                boolList.add(saveImage(base64Str.get(i)));
            }
            jsCallback.onResult(JSON.parseArray(JSON.toJSONString(boolList)));
        });

        // The payload is cast straight to a long isolation uuid and passed to the device-unbind
        // flow.
        mWebView.registerHandler("quarantineDeleteAllDevice", (data, jsCallback) -> {
            Log.d(TAG, "quarantineDeleteAllDevice: call" + (data == null ? "" : (data.toString())));
            long isolateUuid = (long) data;
            unbindHjqDevice(isolateUuid);
        });


        // An empty or null payload, or the text "null", hides the right button. Otherwise the
        // payload is parsed as a RightButtonBean: an icon takes precedence over text, and a
        // non-empty funcName makes the button call that JavaScript function in this same view.
        mWebView.registerHandler(SET_RIGHT_BUTTON, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                Log.d(TAG, "SET_RIGHT_BUTTON: call" + (data == null ? "" : (data.toString())));
                // The cast throws for any payload that is not a String, such as a JSON object; the
                // catch lets that case fall through to the null and empty checks below.
                try {
                    boolean res = TextUtils.isEmpty((String) data);
                    if (res) {
                        topBar.hideRightButton();
                        return;
                    }
                } catch (Exception e) {

                }
                if (data == null || TextUtils.isEmpty(data.toString()) || TextUtils.equals(data.toString(), "null")) {
                    topBar.hideRightButton();
                    return;
                }

                Gson gson = new Gson();
                WebGoNative.RightButtonBean rightButtonBean = gson.fromJson(data.toString(), WebGoNative.RightButtonBean.class);

                if (!TextUtils.isEmpty(rightButtonBean.getIcon())) {
                    topBar.setRightIcon(rightButtonBean.getIcon(), rightButtonBean.getUrl());
                } else if (!TextUtils.isEmpty(rightButtonBean.getText())) {
                    topBar.setRightText(rightButtonBean.getText(), rightButtonBean.getUrl(), R.color.appThemeColor);
                }
                if (!TextUtils.isEmpty(rightButtonBean.getFuncName())) {
                    topBar.setRightFunc(mWebView, rightButtonBean.getFuncName());
                }
            }
        });
        // The payload is parsed with Gson into WebGoNative, and its pageName picks the native
        // action. A payload that cannot be parsed closes the page.
        mWebView.registerHandler(GO_NATIVE, new WVJBWebView.WVJBHandler() {

            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                Log.d(TAG, "GO_NATIVE: call" + (data == null ? "" : (data.toString())));
                if (data == null) {
                    return;
                }
                WebGoNative goNative = null;
                try {
                    Gson gson = new Gson();
                    goNative = gson.fromJson(data.toString(), WebGoNative.class);
                } catch (Exception e) {

                }

                if (goNative == null) {
                    finish();
                } else {
                    if (TextUtils.isEmpty(goNative.getPageName())) {
                        finish();
                    }
                    if (TextUtils.equals(goNative.getPageName(), "payment")) {
                        startActivity(PayMainActivity.class);
                    } else if (TextUtils.equals(goNative.getPageName(), "sharePage")) {
                        startActivity(ShareQRcodeActivity.class);
                    } else if (TextUtils.equals(goNative.getPageName(), "anfangtong")) {
                        // Opens the SDK's own web view at a fixed address with a token placeholder
                        // in the query.
                        SdkSmartGuide.launchHYWebView(getContext(), "https://home.example:8017/gdOrderAPP/index.html#/?token=${token}");
                    } else if (TextUtils.equals(goNative.getPageName(), "payNow")) {
                        org.json.JSONObject js = (org.json.JSONObject) data;
                        try {
                            org.json.JSONObject params = js.getJSONObject("params");
                            String orders = params.getString("orders");
                            List<ToPayBean> toPayOrders = JSON.parseArray(orders, ToPayBean.class);
                            String pMoney = params.getString("total");
                            double totalMoney = Double.parseDouble(pMoney);
                            if (Math.abs(totalMoney) < 1e-6) {
                                Intent intent = new Intent(getContext(), PayResultActivity.class);
                                intent.putExtra("REQ_KEY_FAKE_PAY", true);
                                startActivity(intent);
                            } else if (toPayOrders != null && !toPayOrders.isEmpty()) {
                                String merchant = "null";
                                // Because the list is known to be non-empty, this branch means
                                // exactly one order; its comment URL is used when present, and
                                // otherwise the literal "null" is passed.
                                if (toPayOrders.size() <= 1) {
                                    if (!TextUtils.isEmpty(toPayOrders.get(0).getH5CommentUrl())) {
                                        merchant = toPayOrders.get(0).getH5CommentUrl();
                                    }
                                }

                                onPay(toPayOrders, merchant);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(goNative.getPageName(), "home")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("main_tab_position", 0);
                        startActivity(MainActivity.class, bundle);
                    } else if (TextUtils.equals(goNative.getPageName(), "register")) {
                        // Re-logs in as a visitor with params.phone; any failure, including a
                        // missing field or a wrong payload type, logs the user out instead.
                        try {
                            org.json.JSONObject js = (org.json.JSONObject) data;
                            org.json.JSONObject params = js.getJSONObject("params");
                            String phone = params.getString("phone");
                            reLoginAsVisitor(phone);
                        } catch (Exception e) {
                            logout();
                        }
                    } else if (TextUtils.equals(goNative.getPageName(), "mine")) {
                        finish();
                    } else if (TextUtils.equals(goNative.getPageName(), "scan")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("scanSource", 1);
                        startActivity(ScanActivity.class, bundle);
                    } else if (TextUtils.equals(goNative.getPageName(), "scanCallback")) {
                        saveCallback("scanCallback", jsCallback);
                        if (webVMCallback != null) {
                            webVMCallback.onScanCallback();
                        }
                    } else if (TextUtils.equals(goNative.getPageName(), "getLocation")) {
                        saveCallback("getLocation", jsCallback);
                        checkLocationPermission();
                    } else if (TextUtils.equals(goNative.getPageName(), "quarantineDeviceList")
                            || TextUtils.equals(goNative.getPageName(), "quarantineAddDevice")) {
                        try {
                            org.json.JSONObject js = (org.json.JSONObject) data;
                            String isolateUuid = js.getString("isolateUuid");
                            Bundle bundle = new Bundle();
                            bundle.putString("isolateUuid", isolateUuid);
                            startActivity(IsolationDeviceActivity.class, bundle);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(goNative.getPageName(), "quarantineWarningHandle")) {
                        try {
                            org.json.JSONObject js = (org.json.JSONObject) data;
                            String warningId = js.getString("warningId");
                            Bundle bundle = new Bundle();
                            bundle.putString("warningId", warningId);
                            startActivityForResult(AlarmHandleActivity.class, 103, bundle);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(goNative.getPageName(), "quarantineDeleteAllDevice")) {
                        try {
                            org.json.JSONObject js = (org.json.JSONObject) data;
                            String isolateUuid = js.getString("isolateUuid");
                            unbindHjqDevice(Long.parseLong(isolateUuid));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(goNative.getPageName(), "back")) {
                        finish();
                    }
                }
            }
        });

    }

    /**
     * Sends the unbind for one device under the given mobile number and shows a toast only on
     * success.
     */
    private void unbindDeviceFromHjq(String mobile, String deviceId) {

        unbindIsolationDeviceReq req = new unbindIsolationDeviceReq();
        req.setMobile(mobile);
        req.setDeviceId(deviceId);
        EasyHttp.post(req.getPath())
                .params(req.toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(JsonElement s) {
                        showToast("hjq删除成功");
                    }
                });
    }

    /**
     * Deletes one device from the isolation record on the platform and shows a toast only on
     * success.
     */
    private void deleteDeviceFromPlatform(long isolateUuid, String deviceId) {
        DeleteIsolationDeviceFromPlatformReq req = new DeleteIsolationDeviceFromPlatformReq();
        req.setIsolateUuid(isolateUuid);
        req.setDeviceId(deviceId);
        EasyHttp.post(req.getPath())
                .params(req.toMap())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(JsonElement s) {
                        showToast("平台删除设备成功");
                    }
                });
    }

    /**
     * Takes the shared location service, attaches mListener before starting so that no fix is
     * missed, applies the default options, and starts the service on the UI thread.
     */
    private void startLocationService() {
        Log.d(TAG, "startLocationService");
        // -----------百度定位相关代码-----------
        // -----------location config ------------
        locationService = Community.getInstance().getLocationService();
        locationService.registerListener(mListener);
        LocationService.applyUserOption(locationService.getDefaultOption());
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                locationService.start();// 定位SDK

            }
        });
    }

    /**
     * Receives fixes from the location SDK, answers any pending "getLocation" request, and logs a
     * detailed description. A null location or a server-error type gives no reply, so the page
     * keeps waiting until a later fix arrives.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());

                // Network and criteria failures reply "-1_-1"; any other accepted type replies
                // latitude and longitude joined by an underscore, for example "23.1_113.3".
                if (location.getLocType() == BDLocation.TypeNetWorkException
                        || location.getLocType() == BDLocation.TypeCriteriaException) {
                    answerCallback("getLocation", "-1_-1");
                } else {
                    answerCallback("getLocation", location.getLatitude() + "_" + location.getLongitude() + "");
                }

                sb.append("\nlongtitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nProvince : ");// 获取省份
                sb.append(location.getProvince());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nStreetNumber : ");// 获取门牌号
                sb.append(location.getStreetNumber());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");
                sb.append(locationService.getVersion());
                // Everything from here on only adds to the log text; the reply has already been
                // sent above.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                Log.d(TAG, "onReceiveLocation : " + sb.toString());
            }
        }


        /**
         * 返回连网info（设备连接的wifi信息）
         *
         * @param connect_info 连网info
         * @param status       状态
         */
        @Override
        public void onConnectHotSpotMessage(String connect_info, int status) {
            // Defers to the base class; nothing here reaches the page.
            super.onConnectHotSpotMessage(connect_info, status);
        }

        /**
         * 定位SDK 定位失败错误诊断结果回调
         */
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {

            // Builds a log message from the diagnostic type for each failure kind; it never
            // answers the page.
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            StringBuffer sb = new StringBuffer(256);
            sb.append("诊断结果: ");
            if (locType == BDLocation.TypeNetWorkLocation) {
                if (diagnosticType == 1) {
                    sb.append("网络定位成功，没有开启GPS，建议打开GPS会更好");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 2) {
                    sb.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == 67) {
                if (diagnosticType == 3) {
                    sb.append("定位失败，请您检查您的网络状态");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeCriteriaException) {
                if (diagnosticType == 4) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 5) {
                    sb.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                    sb.append(diagnosticMessage);
                } else if (diagnosticType == 6) {
                    sb.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 7) {
                    sb.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 9) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeServerError) {
                if (diagnosticType == 8) {
                    sb.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
                    sb.append("\n" + diagnosticMessage);
                }
            }
            Log.d(TAG, "onLocDiagnosticMessage : " + sb.toString());
        }
    };

    /**
     * Does nothing if the service was never started; otherwise detaches mListener and stops
     * updates.
     */
    public void stopLocationService() {
        Log.d(TAG, "stopLocationService");
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop();
        }
    }

    /**
     * Checks only the GPS provider. If it is off, the user is offered the system location settings
     * and the page gets "-1_-1" at once. If it is on, fine-location permission is requested and
     * the service starts in the grant callback.
     */
    public void checkLocationPermission() {
        Context context = getContext().getApplicationContext();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        //获取GPS是否定位
        boolean providers = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!providers) {
            showAlert("定位功能未启用，如仍需使用请在“设置”中启用定位", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }, "确定", "取消", true);
            Log.d(TAG, "Location : provider disabled");
            answerCallback("getLocation", "-1_-1");
        } else {
            PermissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, getContext(), new OnCallbackListener() {
                @Override
                public void onCallback() {
                    // -----------百度定位相关代码-----------
                    startLocationService();
                }
            });
        }
    }

    /**
     * Turns the given tag names into the dialog's choices and keeps the dialog so that
     * dismissShareDialog can close it.
     */
    public void showShareDialog(ShareDialog.ShareDialogListener shareDialogListener, String... tagNames) {
        List<String> selections = Arrays.asList(tagNames);
        shareDialog = new ShareDialog(
                getContext(),
                R.style.transparentFrameWindowStyle,
                shareDialogListener, selections
        );
        shareDialog.show();
    }


    public void setLaunchFromMain(int flag) {
        launchFromMain = flag;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public void setWebVMCallback(WebVMCallback webVMCallback) {
        this.webVMCallback = webVMCallback;
    }

    /**
     * msg is the page's title, which may be a URL. The bar hides when the toolbar is disabled or
     * the title is one of the fixed titles. URL-like titles and "about:blank" are shown as an
     * empty title. Two fixed titles force the right text to show with a fixed label.
     */
    public void updateTitle(TopBar topBar, String msg, boolean showRight) {
        boolean hideTopBar = false;
        if (!showToolbar) {
            hideTopBar = true;
        } else {
            hideTopBar = shouldHideTopBar(msg);
        }
        mainPage.set(hideTopBar);
        boolean isAbsoluteUrl = msg != null && (msg.startsWith("https://") || msg.startsWith("http://"));
        boolean containsBaseHost = msg != null && !isAbsoluteUrl
                && msg.contains(Community.getInstance().getBaseUrl().replace("https://", "").replace("http://", ""));
        if (isAbsoluteUrl || containsBaseHost || TextUtils.equals("about:blank", msg)) {
            msg = "";
        }
        topBar.setTitle(msg);
        // The right text is visible when the caller asks for it or the title is one of the two
        // fixed titles; those titles also set the label text.
        boolean toShowRight = showRight ||
                "共享活动室申请".equals(msg) || "我的车辆".equals(msg);
        topBar.setRightTextVisible(toShowRight);
        if ("我的车辆".equals(msg)) {
            topBar.setRightTxt("停车记录");
        } else if ("共享活动室申请".equals(msg)) {
            topBar.setRightTxt("申请记录");
        }
    }

    /**
     * True only when the title exactly equals one of the two fixed titles; any other value,
     * including null, gives false.
     */
    private boolean shouldHideTopBar(String title) {
        boolean result = false;
        result = TextUtils.equals(title, "生活应用");
        result |= TextUtils.equals(title, "智慧社区");
        return result;
    }

}
