/*
 * Runs the camera-service login and the device and snapshot refreshes that follow it. login reads
 * the saved status from LoginStatusStore and either reuses the stored token or calls the
 * third-party login endpoint. On success it saves the token, logs the camera SDK in or refreshes
 * its camera list, requests the bound-device list and the smart-home device list, and may open the
 * validation web page. Results go out as EventBus events, not return values. Snapshot refreshes
 * are throttled per device by times kept in snapshotTimeCache, which SnapShotObserver also writes.
 */
package app.net.api;

import android.text.TextUtils;

import app.smarthome.util.PreferenceStore;
import app.smarthome.util.UrlHelper;
import app.log2.TagLogger;
import app.log2.ThreadTaskManager;
import app.config3.AppConfig;
import app.session2.AppSession;
import app.nav.Router;
import app.user.UserInfo2;
import app.log2.SessionHolder;
import app.core.task.FutureStringTask;
import net.landevex.Status2;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.callback.LaunchKanhuCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBindedResult;
import com.evrerel.universalapp.smarthome.hjkh.data.HjqLoginThirdResult;
import com.evrerel.universalapp.smarthome.hjkh.data.RefreshTokenResult;
import com.evrerel.universalapp.smarthome.hjkh.data.SmartHomeDeviceInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.manager.LoginStatusManager;
import com.evrerel.universalapp.smarthome.http.api.LoginTokenApi;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.network.api.UserDeviceService;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class KanhuSessionManager {

    /**
     * Package-visible so that SnapShotObserver can log through this manager.
     */
    TagLogger logger = TagLogger.getLogger(KanhuSessionManager.class.getSimpleName());

    /**
     * Minimum gap between two snapshot refreshes of one device: 1000 * 60 = 60,000 ms.
     */
    private static long snapshotIntervalMs = 1000 * 60;

    private KanhuSessionManager() {
    }

    private static CountDownLatch loginResult = new CountDownLatch(1);

    public static KanhuSessionManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Removes the stored status and token, so the next login() reads -1 and goes through the
     * default branch to a fresh network login. The camera SDK is logged out only if it reports
     * being logged in.
     */
    public void logout() {
        LoginStatusStore.getInstance().clearLoginData();
        if (CameraDeviceManager.getInstance().isLoggedIn()) CameraDeviceManager.getInstance().logout();
        DeviceManager.getInstance().clear();
    }

    /**
     * Skips devices that DeviceManager already holds a camera for. Otherwise it compares now with
     * the stored time, which is 0 when the device has none, so the first call always queues a
     * refresh. Example: stored 100,000 ms and now 130,000 gives 30,000, so nothing happens; at
     * 161,000 the gap is 61,000 > 60,000 and a task is queued.
     */
    public void refreshSnapShotIfStale(final BindedDeviceModel model) {
        if (DeviceManager.getInstance().hasCamera(model.getDeviceId())) return;
        long lastShot = (long) snapshotTimeCache.getValue(model.getDeviceId(), 0L);
        if (System.currentTimeMillis() - lastShot > snapshotIntervalMs) {
            // The server snapshot is fetched by RefreshSnapShotTask. Its SnapShotObserver writes
            // the new time back to snapshotTimeCache, which stops repeat refreshes.
            ThreadTaskManager.getInstance().runTask(new RefreshSnapShotTask(this, "refreshSnapShot" + model.getDeviceId(), model), 0);
        }
    }

    /**
     * Last snapshot time per device id, in ms, shared with SnapShotObserver. The field is set when
     * the singleton is built, so AppSession must already have a context at that point.
     */
    PreferenceStore snapshotTimeCache = new PreferenceStore(AppSession.getInstance().getContext(), "key_snapshot_time_sd");

    /**
     * Reads the thumbnail from the camera itself. Offline or unknown cameras are ignored. If the
     * local demo file is missing, the fetch runs whatever the stored time is. If the file exists,
     * the fetch runs only after more than 60,000 ms, the same limit refreshSnapShotIfStale uses.
     */
    public void refreshSnapShot(BindedDeviceModel bindedDeviceModel) {
        CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(bindedDeviceModel.getDeviceId());
        if (cameraInfo == null || !cameraInfo.isOnline()) return;
        String path = CameraDeviceManager.getInstance().getVideoDemoPath(cameraInfo.getSrcId());
        File file = new File(path);
        if (file.exists()) {
            long lastShot = (long) snapshotTimeCache.getValue(bindedDeviceModel.getDeviceId(), 0L);
            if (System.currentTimeMillis() - lastShot <= snapshotIntervalMs) return;
        }
        fetchSdSnapshot(cameraInfo, bindedDeviceModel);
    }

    private void fetchSdSnapshot(CameraInfo cameraInfo, BindedDeviceModel bindedDeviceModel) {
        ThreadTaskManager.getInstance().runTask(new FutureStringTask("getDeviceSnapShotSD" + cameraInfo.getSrcId()) {
            @Override
            public void execute() {
                // There is no subscribeOn, so the thumbnail is read on the task's thread. An
                // exception thrown inside create reaches onError instead of escaping. One value is
                // emitted, and onComplete is never signalled.
                Observable.create((ObservableOnSubscribe<byte[]>) emitter -> {
                    CLXDeviceSession session = new CLXDeviceSession(cameraInfo);
                    byte[] snap = session.getThumbnail(0, 0);
                    logger.debug("getSDSnapShot " + cameraInfo.getSrcId() + " bytes:" + snap.length);
                    emitter.onNext(snap);
                }).subscribe(new DisposableObserver<byte[]>() {
                    @Override
                    public void onNext(byte[] o) {
                        logger.debug("getSDSnapShot:" + cameraInfo.getSrcId());
                        // Saves the bytes before recording the time and posting, so listeners that
                        // react to the event find the new snapshot and the reset throttle.
                        CameraDeviceManager.getInstance().saveSnapshotBytes(cameraInfo.getSrcId(), o);
                        snapshotTimeCache.putValue(bindedDeviceModel.getDeviceId(), System.currentTimeMillis());
                        EventBus.getDefault().post(new DeviceTaskI(bindedDeviceModel, new Status2("1000000", "")));
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }
        }, 0);

    }

    /**
     * Also starts the smart-home device fetch, which runs on its own and posts its own event. The
     * bound-device query always posts a DeviceBindDataEvent: "1000000" with the result on success,
     * or "failed" with the throwable.
     */
    public void fetchDeviceBindData(String category, String withNickname) {
        fetchSmartHomeDevices();
        ThreadTaskManager.getInstance().runTask(new FutureStringTask("getDeviceBindData" + category) {
            @Override
            public void execute() {
                ApiClient.getInstance().createService(CameraService.class).getBindedDeviceList(UserInfo2.getInstance().getLoginAccount(), category, withNickname).subscribe(new DisposableObserver<DeviceBindedResult>() {
                    @Override
                    public void onNext(DeviceBindedResult deviceBindedResult) {
                        EventBus.getDefault().post(new DeviceBindDataEvent(deviceBindedResult, new Status2("1000000", "")));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        EventBus.getDefault().post(new DeviceBindDataEvent(throwable, new Status2("failed", "")));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }, 0);
    }

    /**
     * Status comes from LoginStatusStore. 0 does nothing and never calls the callback. 1 reuses
     * the saved token without a network login. Any other value, such as -1 after a clear or 2
     * after a failure, starts a fresh login.
     */
    public void login(boolean isShowHjkhUI, LaunchKanhuCallback callback) {
        int loginStatus = LoginStatusStore.getInstance().getLoginStatus();
        logger.debug("loginStatus = " + loginStatus);
        switch (loginStatus) {
            case 0:
                break;
            case 1:
                // Same preference file and token key that LoginStatusStore writes, so this reads
                // the token saved by the last successful login.
                PreferenceStore preferenceStore = new PreferenceStore(AppSession.getInstance().getContext(), "sp_name_app");
                String token = (String) preferenceStore.getValue("key_user_token", "");
                // The callback gets onSuccess before the camera SDK login is even started, and
                // failures of that SDK login do not reach it.
                LoginStatusManager.getInstance().setCurrentLoginStatus(LoginStatusManager.LoginStatus.KANHU_LOGIN_SUCCESS, "kanhu login success!");
                SessionHolder.getInstance().setToken(token);
                fetchDeviceBindData("1", "3");
                if (callback != null) {
                    callback.onSuccess();
                }
                // The camera SDK is logged in with the token only when it is not already logged
                // in. Otherwise its camera list is refreshed instead.
                if (!CameraDeviceManager.getInstance().isLoggedIn()) {
                    saveToken(token);
                } else {
                    LoginStatusManager.getInstance().setCurrentLoginStatus(LoginStatusManager.LoginStatus.CAMERA_SDK_LOGIN_SUCCESS, "camera sdk already login success!");
                    CameraDeviceManager.getInstance().refreshCameraList();
                }
                validateUser(isShowHjkhUI);
                break;
            default:
                startLogin(isShowHjkhUI, callback);
                break;
        }

    }

    /**
     * Sends the stored token for the current account and gets the result on the main thread. A
     * non-empty new token is saved with an empty zdk user id, so saveLoginToken keeps the earlier
     * stored id and sets status 1. A result without a token fails with its code as a string, and a
     * network error fails with the exception message.
     */
    public void refreshLoginToken(CommonCallback<RefreshTokenResult> common) {
        PreferenceStore preferenceStore = new PreferenceStore(AppSession.getInstance().getContext(), "sp_name_app");
        String token = (String) preferenceStore.getValue("key_user_token", "");
        ApiClient.getInstance().createService(LoginTokenApi.class).refreshToken(UserInfo2.getInstance().getLoginAccount(), token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<RefreshTokenResult>() {
            @Override
            public void onNext(RefreshTokenResult refreshTokenResult) {
                if (null != refreshTokenResult && refreshTokenResult.getData() != null && !TextUtils.isEmpty(refreshTokenResult.getData().getToken())) {
                    String token = refreshTokenResult.getData().getToken();
                    String zdkUserId = "";

                    LoginStatusStore.getInstance().saveLoginToken(token, zdkUserId);
                    logger.debug("loginRefreshToken success !");
                    if (common != null) {
                        common.onSuccess(refreshTokenResult);
                    }
                } else if (refreshTokenResult != null) {
                    logger.debug("loginRefreshToken error:" + refreshTokenResult.getCode() + ":" + refreshTokenResult.getMsg());
                    if (common != null) {
                        common.fail(refreshTokenResult.getCode() + "");
                    }
                } else {
                    logger.debug("loginRefreshToken error: refreshTokenResult == null");
                    if (common != null) {
                        common.fail("loginRefreshToken error: refreshTokenResult == null");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.debug("loginRefreshToken error :" + e.getMessage());
                if (common != null) {
                    common.fail("loginRefreshToken error :" + e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Calls the third-party login on Constant.SERVER_ADDRESS with the account and
     * AppConfig.pushToken, and handles the result on the main thread. Code 0 with data follows the
     * same steps as the saved-token branch of login. A non-zero code reports 9002 and a transport
     * error reports 8001, and both set status 2 so the next login() retries. Null data reports
     * 9001 and leaves the stored status as it is.
     */
    private void startLogin(boolean isShowHjkhUI, LaunchKanhuCallback callback) {
        logger.debug("start login");
        String url = Constant.SERVER_ADDRESS;
        ApiClient.createWithUrl(AppSession.getInstance().getContext(), url).createService(LoginTokenApi.class).loginByThird(UserInfo2.getInstance().getLoginAccount(), AppConfig.pushToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<HjqLoginThirdResult>() {
            @Override
            public void onNext(HjqLoginThirdResult loginThirdResult) {
                if (null != loginThirdResult && loginThirdResult.getData() != null) {
                    if (loginThirdResult.getCode() == 0) {
                        LoginStatusManager.getInstance().setCurrentLoginStatus(LoginStatusManager.LoginStatus.KANHU_LOGIN_SUCCESS, "kanhu login success!");
                        logger.debug("InteractHjkhFragment login success");
                        final String token = loginThirdResult.getData().getToken();
                        String zdkUserId = loginThirdResult.getData().getGalsaNiaUserId();
                        // Saving the token sets status 1, so later login() calls take the
                        // saved-token branch.
                        LoginStatusStore.getInstance().saveLoginToken(token, zdkUserId);
                        fetchDeviceBindData("1", "3");
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        if (!CameraDeviceManager.getInstance().isLoggedIn()) {
                            saveToken(token);
                        } else {
                            LoginStatusManager.getInstance().setCurrentLoginStatus(LoginStatusManager.LoginStatus.CAMERA_SDK_LOGIN_SUCCESS, "camera sdk already login success!");
                            CameraDeviceManager.getInstance().refreshCameraList();
                        }
                        SessionHolder.getInstance().getToken();
                        validateUser(isShowHjkhUI);
                    } else {
                        LoginStatusManager.getInstance().setCurrentLoginStatus(LoginStatusManager.LoginStatus.KANHU_LOGIN_FAILED, "kanhu login failed, " + "code is: [" + loginThirdResult.getCode() + "]" + loginThirdResult.getMsg());
                        logger.debug("InteractHjkhFragment login failed, " + "code is: " + loginThirdResult.getCode());
                        if (callback != null) {
                            callback.onFailed(9002, "InteractHjkhFragment login failed, " + "code is: [" + loginThirdResult.getCode() + "]" + loginThirdResult.getMsg());
                        }
                        LoginStatusStore.getInstance().setLoginStatus(2);
                        fetchSmartHomeDevices(); //HJKH failed, call smart home device request
                    }
                } else {
                    // Unlike the other failure paths, this one does not call setLoginStatus.
                    logger.debug("InteractHjkhFragment login failed,return value is null");
                    if (callback != null) {
                        callback.onFailed(9001, "InteractHjkhFragment login failed,return value is null");
                    }
                    LoginStatusManager.getInstance().setCurrentLoginStatus(LoginStatusManager.LoginStatus.KANHU_LOGIN_FAILED, "kanhu login failed, return value is null!");
                    fetchSmartHomeDevices(); //HJKH failed, call smart home device request
                }
            }

            @Override
            public void onError(Throwable t) {
                logger.error("login failed: " + t.toString());
                if (callback != null) {
                    callback.onFailed(8001, "login failed: " + t.toString());
                }
                LoginStatusStore.getInstance().setLoginStatus(2);
                LoginStatusManager.getInstance().setCurrentLoginStatus(LoginStatusManager.LoginStatus.KANHU_LOGIN_FAILED, "kanhu login failed, " + t.toString());
                fetchSmartHomeDevices(); //HJKH failed, call smart home device request
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Parses the body with fastjson and maps its "devices" array to SmartHomeDeviceInfo. Example:
     * {"devices":[{..},{..}]} gives two entries with "1000000", while {} gives an empty list with
     * the same success status. A transport error posts an empty list with "failed". A parse
     * exception is only printed and posts no event.
     */
    public void fetchSmartHomeDevices() {
        ThreadTaskManager.getInstance().runTask(new FutureStringTask("getSmartHomeDevices") {
            @Override
            public void execute() {
                ServiceFactory.getInstance().createService(UserDeviceService.class).getUserDevices(false, true).subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        logger.debug("handleRefreshData getSmartHomeDevices: success");
                        try {
                            com.alibaba.fastjson.JSONObject dataJson = JSON.parseObject(responseBody.string());
                            if (dataJson != null && dataJson.getJSONArray("devices") != null) {
                                List<SmartHomeDeviceInfo> entries = JSON.parseArray(dataJson.getJSONArray("devices").toString(), SmartHomeDeviceInfo.class);
                                EventBus.getDefault().post(new SmartHomeDevicesEvent(entries, new Status2("1000000", "")));
                            } else {
                                EventBus.getDefault().post(new SmartHomeDevicesEvent(new ArrayList(), new Status2("1000000", "")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logger.error("handleRefreshData getSmartHomeDevices: failed");
                        EventBus.getDefault().post(new SmartHomeDevicesEvent(new ArrayList(), new Status2("failed", "")));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }, 0);
    }

    /**
     * Only hands the token to the camera SDK login.
     */
    private void saveToken(String token) {
        CameraDeviceManager.getInstance().loginByToken(token);
    }

    /**
     * Opens the validation page only when the flag is set, with phone parameters added to
     * Constant.VALIDATE_URL by UrlHelper.
     */
    private void validateUser(boolean isShowHjkhUI) {
        logger.debug("#validateUser:" + isShowHjkhUI);
        if (isShowHjkhUI) {
            Router.getInstance().builderFor(IndexWebViewActivity.class)
                    .withString("url", UrlHelper.appendPhoneParams(AppSession.getInstance().getContext(), Constant.VALIDATE_URL)).navigate(AppSession.getInstance().getContext());
            logger.debug("#validateUser:" + UrlHelper.appendPhoneParams(AppSession.getInstance().getContext(), Constant.VALIDATE_URL));
        }
    }

    public static class InstanceHolder {
        private static final KanhuSessionManager instance = new KanhuSessionManager();

        public static KanhuSessionManager getInstance() {
            return instance;
        }
    }

    /**
     * Called by SnapShotObserver to store a new snapshot URL as the device cover on the server. It
     * sends a multipart form field "param" that holds JSON with mac_id, mac_image and an empty
     * mac_name. A JSONException is only printed, and the request is still sent with whatever
     * fields were set.
     */
    void updateCoverImage(final String deviceId, final String url) {
        ThreadTaskManager.getInstance().runTask(new FutureStringTask("updateDeviceCover") {
            @Override
            public void execute() {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("mac_id", deviceId);
                    jObject.put("mac_image", url);
                    jObject.put("mac_name", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MultipartBody.Builder requestBody = new MultipartBody.Builder();
                requestBody.setType(MultipartBody.FORM);
                requestBody.addFormDataPart("param", jObject.toString());
                ApiClient.getInstance().createService(CameraService.class).resetCameraShot(requestBody.build()).subscribe(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult cameraApiResult) {
                        // The result code is compared as the string "0". Any other code is only
                        // logged.
                        if (cameraApiResult.getCode().equals("0")) {
                            logger.debug("update snapShot url success" + deviceId);
                        } else {
                            logger.error("update snapShot url fail:" + deviceId + cameraApiResult.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        logger.error("update snapShot url fail" + deviceId + t.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


            }
        }, 3);
    }
}
