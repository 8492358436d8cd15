/*
 * Runs a short sign-in sequence on a dedicated HandlerThread. startGetData posts one message, and
 * PresenterHandler maps each message code to one step: 1001 exchanges an authorization code, 1002
 * exchanges a refresh token, 1003 fetches the user id and 1004 fetches login data. Each step sends
 * an OkHttp request with enqueue, whose callbacks run on OkHttp's own threads and then post the
 * next step, repost the same step with one fewer attempt, or finish. Tokens and the uid live in
 * fields shared by those threads and are also pushed into LoginManager2. Finishing through
 * notifySuccess or notifyFailure, like cancel, clears messages, quits the thread and wipes the
 * tokens, so each run needs a fresh startGetData.
 */
package com.huawei.speakersdk.login;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.speakersdk.Logger2;
import com.huawei.speakersdk.netconfig.NetConfigManager2;
import com.huawei.speakersdk.netconfig.common.util.ConfigStore;

public class LoginDataPresenter {

    private static final String TAG = "LoginDataPresenter";
    /**
     * Access token from the last token response, set by parseAccessToken; requestUid and
     * requestLoginData need it, and destroyThread resets it to null.
     */
    private String accessToken;
    private OkHttpClient httpClient;
    private HandlerThread handlerThread;
    private PresenterHandler handler;
    private String uid;
    private AuthResultCallback listener;
    /**
     * True from startGetData until destroyThread; notifySuccess and notifyFailure call the
     * listener only while it is true, so a callback that arrives after cancel or after an earlier
     * finish stays silent.
     */
    private boolean running;
    private Activity activity;
    /**
     * Holds whatever startGetData received: an authorization code on the 1001 path, or a value
     * that requestAccessByRefresh sends as refresh_token on the 1002 path.
     */
    private String authCode;

    private void removeMessages() {
        Logger2.debug(TAG, "removeHandlerMsg");
        if (handler != null) {
            // Passing null removes every pending message and callback, so retries still queued
            // from this run are dropped.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void destroyThread() {
        Logger2.debug(TAG, "destroyHandlerThread");
        running = false;
        if (handlerThread != null) {
            // quitSafely exists from API 18 and lets messages that are already due finish, while
            // quit drops everything still queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handlerThread.quitSafely();
            } else {
                handlerThread.quit();
            }
            handlerThread = null;
        }
        // Tokens and code are wiped here, so anything read after a finished or cancelled run sees
        // null.
        accessToken = null;
        uid = null;
        authCode = null;
    }

    /**
     * cancel get data operation, and destroy thread resource.
     */
    public void cancel() {
        Logger2.debug(TAG, "cancelGet");
        // Messages are removed before the thread quits, so no queued step runs during shutdown.
        removeMessages();
        destroyThread();
    }

    /**
     * 判断线程是否运行
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * 初始化handlerThread和handler，并make检查token message发送到消息队列
     */
    public void startGetData(Activity activitys, boolean isAuthorize, String authCode, AuthResultCallback listener) {
        // An empty code returns at once, without creating a thread or calling the listener.
        if (TextUtils.isEmpty(authCode)) {
            return;
        }
        Logger2.debug(TAG, "startGetData");
        // okhttp请求初始化
        httpClient = new OkHttpClient();

        // 新建子线程
        handlerThread = new HandlerThread(LoginDataPresenter.class.getSimpleName());
        // The thread must be started before getLooper is called, because getLooper waits for the
        // looper of a running thread.
        handlerThread.start();
        // 绑定子线程Handler
        handler = new PresenterHandler(handlerThread.getLooper(), this);
        running = true;
        this.authCode = authCode;

        // 设置监听回调
        this.listener = listener;
        this.activity = activitys;

        // 向子线程handler发送msg用以执行子线程
        Message message = handler.obtainMessage();
        // isAuthorize picks the first step: 1001 trades the code for tokens, and 1002 treats it as
        // a refresh token.
        if (isAuthorize) {
            message.what = 1001;
        } else {
            message.what = 1002;
        }
        // arg1 is the number of attempts left for a step. Each retry reposts with arg1 - 1, and a
        // step that sees 0 reports failure, so starting from 3 a step is tried at most three times
        // (3, 2, 1, then 0 fails).
        message.arg1 = 3;
        handler.sendMessage(message);
    }

    /**
     * Static, and holding the presenter only through a WeakReference, so queued messages do not
     * keep the presenter reachable.
     */
    public static final class PresenterHandler extends Handler {
        private final WeakReference<LoginDataPresenter> presenterRef;

        public PresenterHandler(Looper looper, LoginDataPresenter presenter) {
            super(looper);
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginDataPresenter presenter = presenterRef.get();

            // If the presenter has been collected, the message is dropped and no callback fires.
            if (presenter != null) {
                switch (msg.what) {
                    case 1001:
                        presenter.requestAccessByAuthorization(msg.arg1);
                        break;
                    case 1002:
                        presenter.requestAccessByRefresh(msg.arg1);
                        break;
                    case 1003:
                        presenter.requestUid(msg.arg1);
                        break;
                    case 1004:
                        presenter.requestLoginData(msg.arg1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reports the message to the listener, then tears down the run; the teardown happens even when
     * there is no listener or the run had already stopped.
     */
    private void notifyFailure(String msg) {
        Logger2.debug(TAG, "notifyFailed ");
        if (listener != null && running) {
            listener.onAuthFailure(msg);
        }
        removeMessages();
        destroyThread();
    }

    private void requestUid(final int count) {
        // Reached once every attempt is used up; the run ends as a failure.
        if (count <= 0) {
            Logger2.info(TAG, "getUid count failed");
            notifyFailure("getUid count failed");
            return;
        }
        Logger2.info(TAG, "getUid");
        //构造FormBody
        FormBody query = new FormBody.Builder()
                .add("access_token", accessToken)
                .add("nsp_ts", "1543061336")
                .add("nsp_svc", "huawei.oauth2.user.getTokenInfo")
                .add("open_id", "OPENID")
                .build();
        // The form carries the current accessToken; its other fields are sent as fixed values.
        Request request = new Request.Builder()
                .url("https://api.cloud.huawei.com/rest.php")//请求的url
                .post(query)
                .build();
        //加入请求队列
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.error(TAG, e.getMessage());
                Logger2.info(TAG, "getUid error.");
                // A network failure retries the uid step on the handler thread with one attempt
                // fewer.
                Message msg = handler.obtainMessage();
                msg.what = 1003;
                msg.arg1 = count - 1;
                handler.sendMessage(msg);
                return;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body;
                String result;
                try {
                    body = response.body();
                    // A missing body ends the run at once, without using the remaining attempts.
                    if (body == null) {
                        notifyFailure("getUid empty response");
                        return;
                    }
                    result = body.string();

                    // This is a substring check, so a body mentioning "uid" anywhere reaches
                    // parseUid; if no uid can be read there, failure is reported.
                    if (result.contains("uid")) {
                        parseUid(result);
                    }
                    // uid is null on a first run and is cleared by every teardown, so an empty
                    // value here means parseUid read nothing in this run.
                    if (TextUtils.isEmpty(uid)) {
                        notifyFailure("getUid failed");
                        return;
                    }
                    Logger2.info(TAG, "登录成功");
                    // A uid ends the refresh path (1002, then 1003) as a success.
                    notifySuccess("Login success");

                } catch (IOException e) {
                    Logger2.debug(TAG, e.getMessage());
                    // A failed body read is handled like a network failure and retried.
                    onFailure(call, e);
                }
            }
        });
    }


    private void requestAccessByAuthorization(final int count) {
        if (count <= 0) {
            Logger2.info(TAG, "getAccessByAuthorization count failed");
            notifyFailure("getAccessByAuthorization count failed");
            return;
        }
        Logger2.info(TAG, "getAccessByAuthorization");
        //构造FormBody
        FormBody query = new FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", authCode)
                .add("client_secret", "YOUR_CLIENT_SECRET")
                .add("client_id", "YOUR_CLIENT_ID")
                .add("redirect_uri", "hms://redirect_url")
                .build();

        // The form follows the authorization_code grant: the stored authCode plus fixed client
        // values and a redirect URI.
        Request request = new Request.Builder()
                .url("https://login.cloud.huawei.com/oauth2/v2/token")//请求的url
                .post(query)
                .build();
        //加入请求队列
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.error(TAG, e.getMessage());
                Logger2.info(TAG, "getAccessByAuthorization error.");
                Message msg = handler.obtainMessage();
                msg.what = 1001;
                msg.arg1 = count - 1;
                handler.sendMessage(msg);
                return;
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result;
                try {
                    result = response.body().string();
                    Logger2.info(TAG, "Response : ");

                    // The two substring checks are independent, so one response can set the access
                    // token and also store a new refresh token.
                    if (result.contains("access_token")) {
                        parseAccessToken(result);
                    }
                    if (result.contains("refresh_token")) {
                        handleRefreshToken(result);
                    }

                    // This path ends after the token exchange, with no uid step: a token means
                    // success and an empty one means failure.
                    if (TextUtils.isEmpty(accessToken)) {
                        notifyFailure("getAccessByAuthorization failed");
                    } else {
                        notifySuccess("getAccessByAuthorization success");
                    }
                } catch (IOException e) {
                    Logger2.error(TAG, "getAccessByAuthorization parse error");
                    // A failed body read retries this step with one attempt fewer, through the
                    // same onFailure.
                    onFailure(call, e);
                }
            }
        });
    }


    private void requestLoginData(int count) {
        if (count <= 0) {
            Logger2.info(TAG, "getLoginData count failed");
            notifyFailure("getLoginData count failed");
            return;
        }
        // All three values must be present before the sync calls. If any is empty, the step
        // reposts itself with no delay, so from arg1 3 it checks three times in quick succession
        // and then fails.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(uid) || TextUtils.isEmpty(LoginManager2.getInstance().getAuthCode())) {
            Message msg = handler.obtainMessage();
            msg.what = 1004;
            msg.arg1 = count - 1;
            handler.sendMessage(msg);
            return;
        }
        LoginManager2 loginManager = LoginManager2.getInstance();
        // NetConfigManager2 gets LoginManager2's token, which parseAccessToken sets to the same
        // value as the accessToken field.
        NetConfigManager2.getInstance().init(activity.getApplicationContext(), loginManager.getAccessToken());
        TokenSync.syncDeviceToken(accessToken, true);
        TokenSync.syncAccountToken(accessToken, true);
        TokenSync.syncSkillToken(accessToken, true);

        LoginInfo loginInfo = buildLoginInfo(loginManager);
        // On failure the step is reposted with one attempt fewer, which also runs the token syncs
        // above again.
        LoginApi.fetchLoginData(loginInfo, new DataCallback() {
            @Override
            public void onSuccess(String result) {
                Logger2.info(TAG, "onSuccess ");
                notifySuccess(result);
            }

            @Override
            public void onFailure(String result) {
                Logger2.error(TAG, "onFailure " + result);
                Message msg = handler.obtainMessage();
                msg.what = 1004;
                msg.arg1 = count - 1;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Session fields come from loginManager only when it is not null. Token, uid and auth code are
     * always set, and the auth code comes from the LoginManager2 singleton, not from this run's
     * authCode.
     */
    private LoginInfo buildLoginInfo(LoginManager2 loginManager) {
        LoginInfo loginInfo = new LoginInfo();
        if (loginManager != null) {
            loginInfo.setSignature(loginManager.getSignature());
            loginInfo.setSessionId(loginManager.getSessionId());
            loginInfo.setOpenId(loginManager.getOpenId());
            loginInfo.setDeviceId(loginManager.getDeviceId());
        }
        loginInfo.setAccessToken(accessToken);
        loginInfo.setUserId(this.uid);
        loginInfo.setAuthCode(LoginManager2.getInstance().getAuthCode());
        return loginInfo;
    }


    /**
     * The result text is not passed on; the listener only receives true, and the run is torn down
     * as in notifyFailure.
     */
    private void notifySuccess(String result) {
        Logger2.debug(TAG, "notifySuccess");
        if (listener != null && running) {
            listener.onAuthSuccess(true);
        }
        removeMessages();
        destroyThread();
    }

    private void requestAccessByRefresh(final int count) {
        if (count <= 0) {
            Logger2.info(TAG, "getAccessByRefresh count failed");
            notifyFailure("getAccessByRefresh count failed");
            return;
        }
        Logger2.info(TAG, "getAccessByRefresh");
        // Three scope URIs separated by single spaces; the split literal joins into one value.
        String scope = "https://www.huawei.com/auth/account/base.profile https://smarthome.com/auth/smarthome/skill https"
                + "://smarthome.com/auth/smarthome/devices";
        // 构造FormBody
        FormBody query = new FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("client_id", "YOUR_CLIENT_ID")
                .add("client_secret", "YOUR_CLIENT_SECRET")
                .add("refresh_token", authCode)
                .add("scope", scope)
                .build();
        Request request = new Request.Builder()
                .url("https://login.cloud.huawei.com/oauth2/v2/token")//请求的url
                .post(query)
                .build();
        //加入请求队列
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.error(TAG, e.getMessage());
                Logger2.info(TAG, "getAccessByRefresh error.");
                Message msg = handler.obtainMessage();
                msg.what = 1002;
                msg.arg1 = count - 1;
                handler.sendMessage(msg);
                return;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    // A token moves the run on to the uid step with a fresh budget of 3 attempts;
                    // without a token the run fails.
                    if (result.contains("access_token")) {
                        parseAccessToken(result);
                        Message msg = handler.obtainMessage();
                        msg.what = 1003;
                        msg.arg1 = 3;
                        handler.sendMessage(msg);
                    } else {
                        notifyFailure("getAccessByRefresh failed");
                    }
                    // Checked separately from the access token, so a new refresh token is stored
                    // in either branch.
                    if (result.contains("refresh_token")) {
                        handleRefreshToken(result);
                    }
                } catch (IOException e) {
                    Logger2.error(TAG, e.getMessage());
                    onFailure(call, e);
                }
            }
        });
    }

    private void handleRefreshToken(String result) {
        // An empty response overwrites the stored refresh token with an encrypted empty string.
        if (TextUtils.isEmpty(result)) {
            Logger2.error(TAG, "Response result is invalid");
            String emptyToken = ConfigStore.encrypt("refresh_token", "", activity);
            PreferenceStore.put(activity, "refresh_token", emptyToken);
        } else {
            saveRefreshToken(result);
        }
    }

    private void saveRefreshToken(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when the text is not JSON or has no refresh_token,
            // and in that case nothing is stored.
            String refreshToken = jsonObject.getString("refresh_token");
            //从本地获取RT
            String configRT = PreferenceStore.get(activity, "refresh_token", "");
            ConfigStore.decrypt("refresh_token", configRT, activity);

            // The stored value is kept encrypted, so it is decrypted before it is compared with
            // the plain token from the response.
            String refreshTokenInDb = ConfigStore.decrypt("refresh_token", configRT, activity);
            // Writing only on change keeps timestamp at the moment the refresh token last changed,
            // not the moment it was last seen.
            if (!refreshToken.equals(refreshTokenInDb)) {
                Logger2.info(TAG, "RT与数据库中值不一致，保存最新值 ");
                //不一致则保存RT
                String newRf = ConfigStore.encrypt("refresh_token", refreshToken, activity);
                PreferenceStore.put(activity, "refresh_token", newRf);
                //保存RT至数据库后，保存时间戳
                String timestamp = ConfigStore.encrypt("timestamp", String.valueOf(System.currentTimeMillis()), activity);
                PreferenceStore.put(activity, "timestamp", timestamp);
            } else {
                Logger2.info(TAG, "RT与数据库中值一致，不保存 ");
            }
        } catch (JSONException e) {
            Logger2.error(TAG, e.getMessage());
        }
    }

    // 解析accessToken
    private String parseAccessToken(String result) {
        // On empty input or a JSON error, both the field and LoginManager2 keep their previous
        // values and the method returns an empty string.
        if (TextUtils.isEmpty(result)) {
            Logger2.error(TAG, "Response result is invalid");
            return "";
        }
        String accessToken = "";
        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(result);
            accessToken = jsonObject.getString("access_token");
            Logger2.debug(TAG, "获取到accessToken");

            // The field and LoginManager2 get the same token, which requestLoginData relies on.
            this.accessToken = accessToken;
            LoginManager2.getInstance().setAccessToken(accessToken);
            return accessToken;
        } catch (JSONException e) {
            Logger2.error(TAG, e.getMessage());
        }
        return accessToken;
    }

    // 解析uid
    private void parseUid(String result) {
        // Only the empty case clears LoginManager2's user id. A JSON error leaves both uid and
        // LoginManager2 untouched, so requestUid reports failure when uid was still empty.
        if (TextUtils.isEmpty(result)) {
            Logger2.error(TAG, "Response onResult is invalid");
            LoginManager2.getInstance().setUserId("");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            uid = jsonObject.getString("uid");
            LoginManager2.getInstance().setUserId(uid);
        } catch (JSONException ex) {
            Logger2.error(TAG, "resultUId error");
        }
    }
}
