/*
 * Keeps one shared login state and drives sign-in. login reads the stored, encrypted refresh token
 * and either opens LoginActivity, when the token is empty or over five months old, or calls signIn
 * to request an authorization code from the ID sign-in client. handleSignInResult then runs the
 * auth flow through runAuthFlow, and requestLoginData sends the gathered tokens and ids through
 * LoginApi. Outcomes reach callers through notifySuccess or notifyFailed. refreshAccessToken posts
 * a refresh-token grant over OkHttp, and TokenRefreshCallback handles the reply. clearLoginData
 * resets callbacks, tokens, stored preferences and cookies.
 */
package com.huawei.speakersdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.hwidauth.api.HuaWeiIdSignInClient;
import com.huawei.hwidauth.api.ParmaInvalidException;
import com.huawei.hwidauth.api.Result;
import com.huawei.hwidauth.api.ResultCallBack;
import com.huawei.hwidauth.api.SignInResult;

import com.huawei.speakersdk.Logger2;
import com.huawei.speakersdk.netconfig.NetConfigManager2;
import com.huawei.speakersdk.netconfig.common.util.ConfigStore;

import java.util.Calendar;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录管理
 */
public class LoginManager2 {
    private static final String TAG = "LoginManager";

    /**
     * Set once by getInstance. It is volatile so that the double-checked locking there publishes a
     * fully built instance to other threads.
     */
    private static volatile LoginManager2 instance = null;

    /**
     * Private monitor for creating the singleton, so outside code can't lock on it.
     */
    private static final Object LOCK = new Object();

    /**
     * Forwards each result to whatever loginCallback is set when the call arrives. It does nothing
     * when no callback is set.
     */
    private final DataCallback dataListener = new DataCallback() {
        @Override
        public void onSuccess(String data) {
            Logger2.d(TAG, "onSuccess : ");
            if (loginCallback != null) {
                loginCallback.onSuccess(data);
            }
        }

        @Override
        public void onFailure(String msg) {
            Logger2.d(TAG, "onFailure : " + msg);
            if (loginCallback != null) {
                loginCallback.onFailure(msg);
            }
        }
    };

    private boolean enabled = true;

    private Context context;

    private LoginDataCallback loginCallback;

    private DataLoadCallback finishCallback;

    private AgreementCallback agreementCallback;

    private boolean agree;

    private boolean autoUpdate;

    private boolean emergencyUpdate;

    /**
     * One flow object is reused for every authorize call. runAuthFlow cancels a flow that is still
     * running before it starts the next one, so a new request replaces an unfinished one.
     */
    private LoginDataPresenter authFlow = new LoginDataPresenter();

    /**
     * Set from a sign-in result only on the stored-token path of handleSignInResult.
     * requestLoginData refuses to continue while it is empty.
     */
    private String authCode;

    private String accessToken;

    private byte[] signature;

    /**
     * Within this class it is set true when login starts, before anything has succeeded. It goes
     * back to false only when login's context is not an Activity.
     */
    private boolean loggedIn;

    private boolean signingIn;

    private String sessionId;

    private String openId;

    private String deviceId;

    private String userId;

    private boolean authorized;

    private boolean refreshing;

    private LoginManager2() {
    }

    /**
     * 获取单例
     *
     */
    public static LoginManager2 getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LoginManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Undoes the loggedIn flag that login set. The failure goes to the callback held in
     * loginCallback, which login does not set from its own callback argument.
     */
    private void onActivityInvalid() {
        Logger2.e(TAG, "activity is invalid");
        LoginManager2.getInstance().setLoggedIn(false);
        LoginDataCallback callback = LoginManager2.getInstance().getLoginCallback();
        if (callback != null) {
            callback.onFailure("activity is null");
        } else {
            Logger2.e(TAG, "callback is null");
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AgreementCallback getAgreementCallback() {
        return agreementCallback;
    }

    public boolean isSigningIn() {
        return signingIn;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public byte[] getSignature() {
        return signature;
    }

    public LoginDataCallback getLoginCallback() {
        return loginCallback;
    }

    public DataLoadCallback getFinishCallback() {
        return finishCallback;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * In-memory callbacks and tokens are cleared first, so they are reset even when no context is
     * stored. The persisted refresh token, the timestamp and the cookies need the context, so it
     * is dropped last. Writing an encrypted "0" timestamp makes isRefreshTokenExpired report not
     * expired.
     */
    public void clearLoginData() {
        Logger2.i(TAG, "clearLoginData");
        setLoginCallback(null);
        setFinishCallback(null);
        setAccessToken("");
        setUserId("");
        if (context == null) {
            return;
        }
        PreferenceStore.save(context, "refresh_token", ConfigStore.encrypt("refresh_token", "", context));
        PreferenceStore.save(context, "timestamp", ConfigStore.encrypt("timestamp", "0", context));

        // Removes all of the app's WebView cookies.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        this.context = null;
    }

    /**
     * 设置enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 设置LoginCallback
     */
    public void setLoginCallback(LoginDataCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * 设置finishCallback
     */
    public void setFinishCallback(DataLoadCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * 设置AgreementCallback
     */
    public void setAgreementCallback(AgreementCallback agreementCallback) {
        this.agreementCallback = agreementCallback;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setSigningIn(boolean signingIn) {
        this.signingIn = signingIn;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 开始登陆
     */
    public void login(Context context, LoginDataCallback callback, DataLoadCallback finishCallback) {
        // Stores the context for later steps: requestLoginData and the retry in handleSignInResult
        // both read it. loggedIn is marked before any check. The callback argument is only
        // forwarded to signIn and is not stored.
        Logger2.d(TAG, "有网络，调用接口 getData");
        this.context = context;
        getInstance().setFinishCallback(finishCallback);
        getInstance().setLoggedIn(true);

        // Both sign-in and starting LoginActivity need an Activity. Any other Context, including
        // null, ends here with a failure through onActivityInvalid.
        if (!(context instanceof Activity)) {
            onActivityInvalid();
            return;
        }

        Activity activity = (Activity) context;
        String refreshToken = PreferenceStore.get(activity, "refresh_token", "");
        // 解密
        refreshToken = ConfigStore.decrypt("refresh_token", refreshToken, activity);
        String entity = refreshToken;
        // An empty token, or one saved more than five months ago, opens LoginActivity, and nothing
        // here notifies callback or finishCallback on that path. Otherwise signIn requests a new
        // authorization code.
        if (TextUtils.isEmpty(entity) || isRefreshTokenExpired(activity)) {
            Logger2.w(TAG, "rt is invalid");
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            signIn(activity, callback, finishCallback);
        }
    }

    /**
     * Synchronized so that the check, cancel and start steps on the shared authFlow can't
     * interleave between threads. A call made while a flow runs cancels that flow and starts the
     * new one.
     */
    private synchronized void runAuthFlow(Activity activity, boolean isFirstAuthFlow,
            String accessToken, AuthResultCallback callback) {
        if (authFlow.isRunning()) {
            authFlow.cancel();
        }
        authFlow.startGetData(activity, isFirstAuthFlow, accessToken, callback);
    }

    /**
     * signIn
     *
     */
    public void signIn(final Activity activity, final LoginDataCallback callback, DataLoadCallback loadCallback) {
        Logger2.d(TAG, "signIn");
        // These three scopes are requested at sign-in. requestTokenRefresh asks for the same three
        // in its space-separated scope string.
        String[] scopes = new String[]{"https://smarthome.com/auth/smarthome/skill",
                "https://smarthome.com/auth/smarthome/devices",
                "https://www.huawei.com/auth/account/base.profile"};
        // The result callback is fixed at build time. client.signIn() only starts the request, and
        // the outcome arrives later in onResult.
        HuaWeiIdSignInClient client = new HuaWeiIdSignInClient.Builder(activity)
                .setAppId("YOUR_APP_ID").setRedirectUri("hms://redirect_url")
                .setScopes(scopes).requestAuthCode(new ResultCallBack() {
                    @Override
                    public void onResult(Result result) {
                        // The cast requires the client to deliver a SignInResult for an auth-code
                        // request.
                        onSignInResult((SignInResult) result);
                    }

                    public void onSignInResult(SignInResult result) {
                        Logger2.d(TAG, "signInResult StatusCode:" + result.getStatus()
                                .getStatusCode() + " StatusMessage:" + result.getStatus().getStatusMessage());
                        if (result.getStatus().isSuccess()) {
                            handleSignInResult(result, activity, callback, loadCallback);
                        } else {
                            String msg = "StatusCode:" + result.getStatus().getStatusCode() + " StatusMessage:"
                                    + result.getStatus().getStatusMessage();
                            Logger2.d(TAG, msg);
                            notifyFailed(callback, loadCallback, msg);
                        }
                    }
                }).build();
        // ParmaInvalidException is logged here and is not passed to either callback.
        try {
            client.signIn();
        } catch (ParmaInvalidException exception) {
            Logger2.e(TAG, "param invalid");
        }
    }

    /**
     * The stored refresh token selects the path. When it is empty or expired, the new
     * authorization code runs a first authorization, and on success login runs again from the
     * start. When it is valid, the code is kept in authCode, the refresh token runs the auth flow,
     * and requestLoginData follows.
     */
    private void handleSignInResult(SignInResult result, Activity activity, final LoginDataCallback callback,
            final DataLoadCallback loadCallback) {
        String authCode = result.getAuthorizationCode();
        String authCodeMessage = "AuthorizationCode:" + result.getAuthorizationCode();

        // 获取sp中的refresh_token
        String refreshToken = PreferenceStore.get(activity, "refresh_token", "");
        // 解密
        refreshToken = ConfigStore.decrypt("refresh_token", refreshToken, activity);
        Logger2.d(TAG, "SPRT || DERt ");
        if (TextUtils.isEmpty(refreshToken) || isRefreshTokenExpired(activity)) {
            authorize(activity, true, authCode, new AuthResultCallback() {
                @Override
                public void onAuthSuccess(boolean isFirstAuthFlow) {
                    Logger2.d(TAG, "再次获取");
                    // Re-enters login with the stored context and loginCallback, not with this
                    // call's callback argument.
                    login(context, LoginManager2.getInstance().getLoginCallback(), loadCallback);
                }

                @Override
                public void onAuthFailure(String msg) {
                    notifyFailed(callback, loadCallback, msg);
                }
            });
        } else {
            LoginManager2.getInstance().setAuthCode(authCode);
            authorize(activity, false, refreshToken, new AuthResultCallback() {
                @Override
                public void onAuthSuccess(boolean isFirstAuthFlow) {
                    requestLoginData(callback, loadCallback);
                }

                @Override
                public void onAuthFailure(String msg) {
                    notifyFailed(callback, loadCallback, msg);
                }
            });
        }
    }

    /**
     * authCode, accessToken and userId must all be non-empty, and any empty one fails before a
     * network call is made. Otherwise this initialises NetConfigManager2 with the access token,
     * posts the three agreement records as true, and sends buildLoginParams through
     * LoginApi.login, which routes the result to notifySuccess or notifyFailed.
     */
    private void requestLoginData(LoginDataCallback callback, DataLoadCallback loadCallback) {
        LoginManager2 manager = LoginManager2.getInstance();
        if (TextUtils.isEmpty(manager.getAuthCode())
                || TextUtils.isEmpty(manager.getAccessToken())
                || TextUtils.isEmpty(manager.getUserId())) {
            notifyFailed(callback, loadCallback, "login params is invalid");
            return;
        }

        // 初始化NetConfigManager
        NetConfigManager2.getInstance().init(context.getApplicationContext(), manager.getAccessToken());

        AgreementDialog.postAgreeRecord(accessToken, true);
        AgreementDialog.postAutoUpdate(accessToken, true);
        AgreementDialog.postEmergencyUpdate(accessToken, true);

        DataCallback dataCallback = new DataCallback() {
            @Override
            public void onSuccess(String data) {
                notifySuccess(callback, loadCallback, data);
            }

            @Override
            public void onFailure(String msg) {
                notifyFailed(callback, loadCallback, msg);
            }
        };
        LoginApi.login(buildLoginParams(manager), dataCallback);
    }

    private void notifySuccess(LoginDataCallback callback, DataLoadCallback loadCallback, String data) {
        Logger2.i(TAG, "notifySuccess");
        if (callback != null) {
            callback.onSuccess(data);
        }
        if (loadCallback != null) {
            loadCallback.onLoadFinished(true);
        }
    }

    /**
     * A failure also reports onLoadFinished(true). The flag tells the loader that loading ended,
     * not that it succeeded.
     */
    private void notifyFailed(LoginDataCallback callback, DataLoadCallback loadCallback, String error) {
        Logger2.i(TAG, "notifyFailed");
        if (callback != null) {
            callback.onFailure(error);
        }
        if (loadCallback != null) {
            loadCallback.onLoadFinished(true);
        }
    }

    /**
     * Signature, sessionId, openId and deviceId come from the passed manager. accessToken and
     * userId come from this object's fields, and authCode comes from the singleton. When called
     * from requestLoginData, all three sources are the same object.
     */
    private LoginInfo buildLoginParams(LoginManager2 manager) {
        LoginInfo loginInfo = new LoginInfo();
        if (manager != null) {
            loginInfo.setSignature(manager.getSignature());
            loginInfo.setSessionId(manager.getSessionId());
            loginInfo.setOpenId(manager.getOpenId());
            loginInfo.setDeviceId(manager.getDeviceId());
        }
        loginInfo.setAccessToken(accessToken);
        loginInfo.setUserId(userId);
        loginInfo.setAuthCode(LoginManager2.getInstance().getAuthCode());

        return loginInfo;
    }

    /**
     * The timestamp is stored encrypted, so it is decrypted before parsing. A value of 0, which is
     * both the default and what clearLoginData writes, counts as not expired.
     */
    private boolean isRefreshTokenExpired(Activity activity) {
        Logger2.i(TAG, "检查rt是否过期");
        String timeString = PreferenceStore.get(activity, "timestamp", "0");
        timeString = ConfigStore.decrypt("timestamp", timeString, activity);
        long refreshGetTimeStamp = Long.parseLong(timeString);
        if (refreshGetTimeStamp == 0) {
            Logger2.i(TAG, "未登录过");
            return false;
        }

        // refresh_token 保存5个月后视为过期
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(refreshGetTimeStamp);
        calendar.add(Calendar.MONTH, 5);

        Calendar currentCalendar = Calendar.getInstance();
        if (currentCalendar.after(calendar)) {
            return true;
        }

        return false;
    }

    /**
     * 刷新accessToken
     */
    public void refreshAccessToken(Activity activity, AgreementResultListener listener) {
        // Returns with no callback when activity or listener is null. The stored token is sent
        // even if it is empty, and the result reaches listener asynchronously through
        // TokenRefreshCallback.
        if (activity == null || listener == null) {
            return;
        }
        String refreshToken = PreferenceStore.get(activity, "refresh_token", "");
        // 解密
        refreshToken = ConfigStore.decrypt("refresh_token", refreshToken, activity);
        requestTokenRefresh(activity, refreshToken, listener);
    }

    private void requestTokenRefresh(Activity activity, String refreshToken, final AgreementResultListener listener) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Form fields of an OAuth 2.0 refresh_token grant. The scope value is the three sign-in
        // scopes joined by spaces.
        FormBody formBody = new FormBody.Builder().add("grant_type", "refresh_token")
                .add("client_id", "YOUR_APP_ID")
                .add("client_secret", "YOUR_CLIENT_SECRET")
                .add("refresh_token", refreshToken)
                .add("scope", "https://www.huawei.com/auth/account/base.profile "
                        + "https://smarthome.com/auth/smarthome/skill https://smarthome.com/auth/smarthome/devices")
                .build();

        Request request = new Request.Builder().url("https://login.cloud.huawei.com/oauth2/v2/token")
                .post(formBody).build();
        // enqueue returns at once. OkHttp runs TokenRefreshCallback on a background thread, so
        // listener may be called off the main thread.
        okHttpClient.newCall(request).enqueue(new TokenRefreshCallback(this, listener, activity));
    }

    /**
     * Package-private for TokenRefreshCallback. It reports 0 for success and 1 for failure to
     * listener, and returns the token or an empty string. Empty content, or a reply with no
     * access_token field, counts as failure. On success the token replaces the singleton's
     * accessToken before the listener runs.
     */
    String parseAccessToken(Activity activity, String content, AgreementResultListener listener) {
        JSONObject backJsonObject = null;
        if (TextUtils.isEmpty(content)) {
            Logger2.e(TAG, "Response onResult is invalid");
            listener.onResult(activity, 1);
            return "";
        }
        try {
            backJsonObject = new JSONObject(content);
            String accessToken = backJsonObject.getString("access_token");
            Logger2.i(TAG, "获取到accessToken");
            getInstance().setAccessToken(accessToken);
            if (listener != null) {
                listener.onResult(activity, 0);
            }
            return accessToken;
        } catch (JSONException e) {
            Logger2.e(TAG, "resultToAccessToken error");
            listener.onResult(activity, 1);
            return "";
        }
    }

    /**
     * 华为认证流程
     *
     * @param activity 活动页面Activity
     * @param isFirstAuthFlow 是否是第一次授权
     * @param accessToken 授权码或refresh_token
     * @param authCallback 认证登陆的回调
     */
    public void authorize(Activity activity, boolean isFirstAuthFlow, final String accessToken,
            final AuthResultCallback authCallback) {
        // Returns without calling authCallback when the code or token is empty or activity is
        // null, so the caller gets no result in those cases.
        if (TextUtils.isEmpty(accessToken)) {
            Logger2.w(TAG, "code is null");
            return;
        }
        if (activity == null) {
            Logger2.w(TAG, "activity is null");
            return;
        }
        runAuthFlow(activity, isFirstAuthFlow, accessToken, authCallback);
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isEmergencyUpdate() {
        return emergencyUpdate;
    }

    public void setEmergencyUpdate(boolean emergencyUpdate) {
        this.emergencyUpdate = emergencyUpdate;
    }
}
