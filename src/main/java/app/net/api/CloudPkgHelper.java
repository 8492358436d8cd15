/*
 * Gets cloud-storage package page URLs and opens them in WebViewActivity.
 * fetchCloudPkgUrlForSerial and fetchPackageDetailUrl first log in through LoginHandler to get a
 * token. A failed login still emits an empty token, and concatMap then passes the token to a
 * CloudPackageApi request made through RetrofitHelper. fetchCloudPkgUrl sends the device request
 * with an empty token and no login step. jumpToCloud subscribes to the per-serial chain and routes
 * to the web view when a URL arrives.
 */
package app.net.api;

import android.content.Context;
import android.content.Intent;

import app.camera.hemu.HeMuCameraController;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.login.LoginHandler;
import app.nav.Router;
import app.session2.AppSession;
import app.smarthome.util.UrlHelper;
import app.user.UserInfo2;

import com.evrerel.universalapp.login.LoginResultCallback;
import com.evrerel.universalapp.smarthome.cloud.api.CloudPackageApi;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 云套餐
 */
public class CloudPkgHelper {
    private static final TagLogger LOG = TagLogger.getLogger(CloudPkgHelper.class.getSimpleName());

    /**
     * Exposes the shared logger so the anonymous callbacks below log under the same tag.
     */
    public static TagLogger getLogger() {
        return LOG;
    }


    /**
     * 获取云套餐地址
     */
    public static Observable<CloudPkgUrl> fetchCloudPkgUrl(String serisal) {
        // Sends AppConfig.deviceId, the serial and the camera SDK session id with an empty token,
        // and runs the request on the io scheduler.
        LOG.debug("jumpCloudUrl==  ==hemu" + HeMuCameraController.getInstance().getSdkSessionId());
        return RetrofitHelper.getInstance()
                .createService(CloudPackageApi.class)
                .getCloudServicePage(
                        AppConfig.deviceId,
                        serisal,
                        HeMuCameraController.getInstance().getSdkSessionId(),
                        "")
                .subscribeOn(Schedulers.io());
    }

    /**
     * 开启云存储
     *
     * @param context 上下文
     * @param url     地址
     */
    public static void openCloudStorage(Context context, String url) {

        // The page URL comes from Constant, and UrlHelper combines it with the passed url and the
        // fixed "0" argument before it goes into the intent.
        String openCloudUrl = Constant.getOpenCloudUrl();

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", "开通云存储");
        intent.putExtra("url", UrlHelper.appendDeviceParams(context, openCloudUrl, url, "0"));
        context.startActivity(intent);


    }


    /**
     * 负责跳转云套餐
     *
     * @param context    上下文
     * @param cameraInfo 摄像头信息
     */
    public static void jumpToCloud(final Context context, CameraInfo cameraInfo) {

        // Only the serial number of the camera is used. It feeds the login-then-request chain
        // below.
        String serial = cameraInfo.getSerialNumber();

        //获取并组装链接
        fetchCloudPkgUrlForSerial(serial)
                .subscribe(new DisposableObserver<CloudPkgUrl>() {
                    @Override
                    public void onNext(CloudPkgUrl cloudPkgUrl) {
                        // Only a non-null result navigates. The URL gets an appStatus query
                        // parameter appended before it is passed to the web view.
                        if (cloudPkgUrl != null) {
                            getLogger().debug("jumpCloudUrl#link:" + cloudPkgUrl.getUrl() + "&appStatus=" + Constant.CLOUD_STATUS);
                            Router.getInstance().builderFor(WebViewActivity.class)
                                    .putExtra("title", "云存储")
                                    .putExtra("url", cloudPkgUrl.getUrl() + "&appStatus=" + Constant.CLOUD_STATUS)
                                    .start(context);
                        }
                    }

                    // Errors from the login or the request end the chain with no navigation and
                    // nothing logged.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //============================ 对外提供的网络请求封装==============================================

    /**
     * 获取云服务地址
     *
     * @return Observable<CloudPkgUrl>
     */
    public static Observable<CloudPkgUrl> fetchPackageDetailUrl() {
        // Nothing starts until subscription, and each subscriber triggers its own login call. The
        // emitter sends one value per callback and never signals completion.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                String mobilePhone = UserInfo2.getInstance().getAvatar();
                String apiKey = AppSession.getInstance().getApiKey();

                // The phone argument is taken from UserInfo2.getAvatar(), and the API key from the
                // current session.
                LoginHandler.getInstance().login(apiKey, mobilePhone, new LoginResultCallback() {
                    @Override
                    public void onResultDetail(String token, String message, String passId) {
                        getLogger().debug("getPackageDetailUrl# onTokenGot:" + token);
                        emitter.onNext(token);

                    }

                    @Override
                    public void onResult(String resultCode, String message) {
                        getLogger().debug("getPackageDetailUrl# onTokenGetFailed: [" + message + "]" + message);
                        // A failed login still emits an empty string, so the detail request below
                        // runs anyway with an empty token.
                        emitter.onNext("");

                    }


                });
            }
        }).concatMap(new Function<String, ObservableSource<CloudPkgUrl>>() {
            @Override
            public ObservableSource<CloudPkgUrl> apply(String token) throws Exception {

                // Unlike the device requests, this one sets no io scheduler here, so it runs on
                // whatever scheduler the caller chooses.
                return RetrofitHelper.getInstance()
                        .createService(CloudPackageApi.class)
                        .getPackageDetailPage(UserInfo2.getInstance().getLoginAccount(), "", token);

            }
        });

    }


    /**
     * 获取云套餐Url#根据serial
     */
    public static Observable<CloudPkgUrl> fetchCloudPkgUrlForSerial(String serial) {

        //获取Token
        Observable<String> serialOb = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                // Same login flow as fetchPackageDetailUrl: success emits the token, failure emits
                // an empty string.
                String mobilePhone = UserInfo2.getInstance().getAvatar();
                String apiKey = AppSession.getInstance().getApiKey();


                LoginHandler.getInstance().login(apiKey, mobilePhone, new LoginResultCallback() {
                    @Override
                    public void onResultDetail(String token, String message, String passId) {
                        emitter.onNext(token);
                        getLogger().debug("getUniToken success");
                    }

                    @Override
                    public void onResult(String resultCode, String message) {
                        emitter.onNext("");
                        getLogger().debug("getUniToken fail:" + resultCode + message);
                    }


                });
            }
        });


        //组装Url
        return serialOb.concatMap(new Function<String, ObservableSource<CloudPkgUrl>>() {
            @Override
            public ObservableSource<CloudPkgUrl> apply(String token) throws Exception {
                getLogger().error("token hemu = " + HeMuCameraController.getInstance().getSdkSessionId() + "===uni :" + token);
                // Sends the same device id, serial and SDK session id as fetchCloudPkgUrl, but
                // with the token from the login step.
                return RetrofitHelper.getInstance()
                        .createService(CloudPackageApi.class)
                        .getCloudServicePage(
                                AppConfig.deviceId,
                                serial,
                                HeMuCameraController.getInstance().getSdkSessionId(),
                                token
                        )
                        .subscribeOn(Schedulers.io());
            }
        });
    }
}
