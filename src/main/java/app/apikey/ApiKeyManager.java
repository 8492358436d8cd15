/*
 * Fetches an API key from the network and keeps it in a process-wide singleton. fetchApiKey
 * subscribes to getTokenObservable, which logs in with values read from UserInfo2 and AppSession
 * and emits a token. The token is joined with a fixed segment and AppConfig.versionCode and sent
 * through ApiKeyLoginService.loginByKey to a base URL built from AppConfig.apiHost and apiPort.
 * Results are observed on the Android main thread, where a success stores the key through
 * setApiKey before the optional callback hears of either outcome. getApiKey returns an empty
 * string until a fetch succeeds or setApiKey is called.
 */
package app.apikey;

import app.config3.AppConfig;
import app.event2.BaseResultObserver;
import app.login.LoginHandler;
import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.network.observer.RetrofitProvider;
import app.session2.AppSession;
import app.user.UserInfo2;

import com.evrerel.universalapp.login.LoginResultCallback;
import com.evrerel.universalapp.smarthome.ApiKeyLoginService;
import com.evrerel.universalapp.smarthome.SmWrapperApiKeyEntity;
import com.evrerel.universalapp.smarthome.StringResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ApiKeyManager {
    private static final TagLogger LOG = TagLogger.getLogger("ApikeyManager");
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static ApiKeyManager instance;

    /**
     * Starts empty, so getApiKey returns "" rather than null before the first successful fetch.
     */
    private String apiKey = "";

    public static TagLogger getLogger() {
        return LOG;
    }

    public static ApiKeyManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check, made under the
        // class lock, stops two threads that both passed the outer check from each building an
        // instance.
        if (instance == null) {
            synchronized (ApiKeyManager.class) {
                if (instance == null) {
                    instance = new ApiKeyManager();
                }
            }
        }

        return instance;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void fetchApiKey(final StringResultCallback callback) {
        // Gives BaseResultObserver the key endpoint's path as its retry text.
        final ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/apikey").build();
        Observable<String> tokenObservable = getTokenObservable();
        tokenObservable.subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<SmWrapperApiKeyEntity>>() {
                    @Override
                    public Observable<SmWrapperApiKeyEntity> apply(String token) throws Exception {
                        LOG.debug("getTokenAndRemoteApiKey -------------APPLY --------------");
                        // The base URL is read from AppConfig each time a token arrives, so the
                        // host and port must be set before fetchApiKey runs.
                        ApiKeyLoginService apiKeyService = RetrofitProvider.getRetrofit(AppConfig.apiHost + ":" + AppConfig.apiPort + "/").create(ApiKeyLoginService.class);
                        // For token abc and versionCode 0, tokenKey is abc:010108:0.
                        String tokenKey = token + ":010108:" + AppConfig.versionCode;
                        return apiKeyService.loginByKey(tokenKey, 0);

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperApiKeyEntity>(tag) {
                    @Override
                    public void onSuccess(SmWrapperApiKeyEntity obj, String message) {
                        String apiKey = obj.getKey();
                        LOG.debug("getApikey onSuccess:--- message" + message);
                        // The key is stored before the callback runs, so getApiKey already returns
                        // it inside callback.onSuccess.
                        setApiKey(apiKey);
                        if (callback != null) {
                            callback.onSuccess(apiKey);
                        }
                    }

                    @Override
                    public void onFailed(int failedCode, String failedReason) {
                        // The base handler runs first; only the reason text reaches the callback,
                        // and the failure code is dropped.
                        super.onFailed(failedCode, failedReason);
                        LOG.debug("getApikey onFailed:--- int code:" + failedCode + "message" + failedReason);
                        if (callback != null) {
                            callback.onFailure(failedReason);
                        }
                    }
                });
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }


    /**
     * 通过登录获取token
     */
    public Observable<String> getTokenObservable() {
        LOG.error(" ITokenManager.getInstance().getTokenObservable----------------------------------");
        // Each subscription runs a fresh login, with the phone taken from UserInfo2.getAvatar and
        // the password from AppSession.getApiKey. onResultDetail emits the token, while onResult
        // ends the stream with an error carrying the message, which reaches the subscriber in
        // fetchApiKey as a failure.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                LOG.error(" ITokenManager.getInstance().getAccessToken----------------------------------");
                String phone = UserInfo2.getInstance().getAvatar();
                String password = AppSession.getInstance().getApiKey();
                LoginHandler.getInstance().login(password, phone, new LoginResultCallback() {
                    @Override
                    public void onResult(String resultCode, String message) {
                        LOG.debug(" ITokenManager  onTokenGetFailed" + resultCode + ",s1:" + message);
                        emitter.onError(new Exception(message));
                    }

                    @Override
                    public void onResultDetail(String token, String message, String passId) {
                        LOG.debug(" ITokenManager onTokenGot --》");
                        emitter.onNext(token);
                    }
                });
            }
        });
        return observable;
    }
}
