/*
 * Logs a user in over one of two paths and stores the returned account data. login and
 * loginWithSecret choose the path from AppConfig.gitRevision. One path asks
 * SdkCallNativeInterface.checkUid for a uid and posts it to LoginApi.authenticate. The other
 * builds a JSON body, signs it with JNItool and posts it to LoginApi.sdkLogin. On both paths, code
 * "1000000" writes the data into AppSession and UserInfo2 through saveUserInfo and then hands off
 * to finishLogin; other outcomes end in LoginCallback.onFailed with a string code. Requests run on
 * the io scheduler, and results are delivered on the Android main thread.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.config3.AppConfig;
import app.config4.ApRequestTypes;
import app.config4.UrlBuilder;
import app.host.AppHost;
import app.log2.NetworkUtils;
import app.log2.TagLogger;
import app.session2.AppSession;
import app.user.UserInfo2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galtaria.JNItool;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.login.model.UserLevelInfo;
import com.evrerel.universalapp.network.RetryWithDelay;
import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.sdk.SdkCallNativeInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class LoginManager2 {

    private static final TagLogger log = TagLogger.getLogger(LoginManager2.class.getSimpleName());


    /**
     * Created lazily by getInstance.
     */
    private static LoginManager2 instance;

    /**
     * Ends a successful login. When an AppHost is registered, it takes the callback and decides
     * when it fires. With no host, the callback gets onSuccess directly, and a null callback is
     * skipped.
     */
    private void finishLogin(LoginCallback callback) {
        if (AppHost.getInstance() != null) {
            AppHost.getInstance().login(callback);
        } else {
            if (null != callback) {
                callback.onSuccess();
            }
        }

    }

    /**
     * Copies a successful login response into AppSession and the UserInfo2 singleton. The session
     * key and the VIP flag are set before the try block, so they stay set even if a later read
     * throws. Such an exception stops the remaining copies at that point and is only logged.
     */
    private void saveUserInfo(JSONObject userInfoResult) {
        //登录凭据
        String sessionKey = userInfoResult.getString("sessionId");
        AppSession.getInstance().setApiKey(sessionKey);

        UserInfo2 userInfo = UserInfo2.getInstance();
        userInfo.setVip(true);

        try {
            //账户信息
            userInfo.setAvatar(userInfoResult.getString("passId"));//通行证ID
            userInfo.setLoginAccount(userInfoResult.getString("mobileNumber"));
            userInfo.setUserName(userInfoResult.getString("nickname"));
            userInfo.setProvince(userInfoResult.getString("province"));
            userInfo.setAccountType(userInfoResult.getString("accountType"));

            // The single provCode value feeds both the level code and the grade code.
            String prov_code = userInfoResult.getString("provCode");
            userInfo.setLevelCode(prov_code);
            userInfo.setGradeCode(prov_code);

            userInfo.setRefreshToken(userInfoResult.getString("city"));
            userInfo.setPushId(userInfoResult.getString("cityCode"));
            userInfo.setBirthday(userInfoResult.getString("headImg"));
            userInfo.setGender(userInfoResult.getString("sex"));
            userInfo.setToken(userInfoResult.getString("bob"));
            userInfo.clearCompanyKey(userInfoResult.getString("registerTime"));
            userInfo.clearRegionKey(userInfoResult.getString("updateTime"));
            userInfo.clearNameKey(userInfoResult.getString("fid"));
            userInfo.clearLoginKey(userInfoResult.getString("fname"));
            // Missing flags fall back to defaults: false for firstloginflag, 0 for roleflag, and 1
            // for both visibility flags. Without the null checks, unboxing an absent value would
            // throw and abort every copy after it.
            userInfo.clearTokenFlag(userInfoResult.getBoolean("firstloginflag") == null ? false : userInfoResult.getBoolean("firstloginflag"));
            userInfo.clearPushFlag(userInfoResult.getInteger("roleflag") == null ? 0 : userInfoResult.getInteger("roleflag"));
            userInfo.clearAvatarKey(userInfoResult.getString("imFamilyId"));
            userInfo.clearGradeFlag(userInfoResult.getInteger("locationIsVisible") == null ? 1 : userInfoResult.getInteger("locationIsVisible"));
            userInfo.clearLevelFlag(userInfoResult.getInteger("deviceIsVisible") == null ? 1 : userInfoResult.getInteger("deviceIsVisible"));

            // The nested userLevelInfo object is turned back into JSON text and parsed as
            // UserLevelInfo. When the key is absent, the level info already in UserInfo2 is left
            // unchanged.
            if (userInfoResult.getJSONObject("userLevelInfo") != null) {
                UserLevelInfo level = JSON.parseObject(userInfoResult.getJSONObject("userLevelInfo").toJSONString(), UserLevelInfo.class);
                userInfo.applyLevelInfo(level);
            }

            //经纬度信息
            if (userInfoResult.containsKey("currentLatitude")) {
                // Latitude, longitude and region are each written only when their key is present,
                // so a response without them keeps the earlier values.
                userInfo.setLatitude(userInfoResult.getDouble("currentLatitude"));
            }
            if (userInfoResult.containsKey("currentLongitude")) {
                userInfo.setLongitude((userInfoResult.getDouble("currentLongitude")));
            }

            //地域
            if (userInfoResult.containsKey("provinceCodeByLocation")) {
                userInfo.setRegion(userInfoResult.getString("provinceCodeByLocation"));
            }

        } catch (Exception e) {
            // An exception whose message is null is swallowed without any log line.
            if (e.getMessage() != null) {
                log.error(e.getMessage());
            }
        }
    }


    /**
     * Authenticates with a uid obtained from the SDK. s is the uid, and b false clears local user
     * data first and sends isRegisterUser=false. An empty or null uid fails at once with "-5", and
     * both that failure and its log line happen only when a callback exists.
     */
    private void loginByUid(String s, boolean b, LoginCallback callback) {
        if (!b) {
            clearUserData();
        }
        if (TextUtils.isEmpty(s)) {
            if (null != callback) {
                callback.onFailed("-5", "UID获取失败");
                log.error("checkUid--->UID获取失败" + "-5");
            }
        } else {
            // The uid is kept in AppConfig.buildNumber before the request is sent.
            AppConfig.buildNumber = s;
            JSONObject param = new JSONObject();
            try {
                param.put("uid", s);
                // Only debug mode adds the fixed channelId to the body.
                if (AppConfig.debugMode) {
                    param.put("channelId", "00999715");
                }
                if (!b) {
                    param.put("isRegisterUser", b);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON object is sent as a raw application/json body, for example {"uid":"u1"}
            // when b is true and debug mode is off.
            RequestBody postBody = RequestBody.create(MediaType.parse("application/json"),
                    param.toString());
            log.debug("login auth/user/AsiaInfo/authentication" + param.toJSONString());
            // Errors pass through retryWhen with RetryWithDelay, so onError only sees what that
            // handler lets through.
            AuthApiHolder.getAuthApi()
                    .authenticate(postBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(2, 600))
                    .subscribe(new DisposableObserver<Response<CommonHttpResult<Object>>>() {
                        @Override
                        public void onNext(Response<CommonHttpResult<Object>> userDataResponseResponse) {
                            try {
                                if (userDataResponseResponse != null && userDataResponseResponse.body() != null && userDataResponseResponse.isSuccessful()) {
                                    CommonHttpResult<Object> result = userDataResponseResponse.body();
                                    String code = result.getCode();
                                    String message = result.getMessage();
                                    Object data = result.getData();
                                    // For an unregistered-user login (b false), code 5201009
                                    // counts as success. The callback gets onSuccess without any
                                    // user data being saved and without finishLogin.
                                    if (!b && "5201009".equals(code)) {
                                        if (null != callback) {
                                            callback.onSuccess();
                                        }
                                        return;
                                    } else if ("1000000".equals(code)) {
                                        log.error("login_process login successfully!");
                                        JSONObject userInfoResult = (JSONObject) JSON.toJSON(data);
                                        saveUserInfo(userInfoResult);
                                        finishLogin(callback);

                                    } else {
                                        if (callback != null) {
                                            callback.onFailed(code, message);
                                        }
                                        log.error("login failed  code: " + code + "   yaxinmsg:" + message);
                                    }
                                    log.debug("login_process end login");
                                } else if (userDataResponseResponse != null && userDataResponseResponse.body() != null) {
                                    // A response that has a body but is not successful fails with
                                    // its HTTP status as a string (for example "500") and the HTTP
                                    // message.
                                    if (callback != null) {
                                        callback.onFailed(String.valueOf(userDataResponseResponse.code()), userDataResponseResponse.message());
                                    }
                                    log.error("login_process " + " 服务器异常 response" + " isSuccessful:"
                                            + userDataResponseResponse.isSuccessful() + userDataResponseResponse.code());
                                } else {
                                    // A missing response or body fails with "-3".
                                    if (callback != null) {
                                        callback.onFailed("-3", "服务器开小差中，请稍后再试！");
                                    }
                                    log.error("login_process" + "服务器开小差中，请稍后再试！");
                                }
                            } catch (Exception e) {
                                // Any exception while handling the reply fails with "-1" and a
                                // null message. That includes a ClassCastException when
                                // JSON.toJSON does not yield a JSONObject.
                                log.error(e.getMessage());
                                if (callback != null) {
                                    callback.onFailed("-1", null);
                                }
                            }
                        }

                        // Chooses the error code: "-2" when a session context exists and reports
                        // no network, otherwise "-3", including when there is no context at all.
                        // The exception message is passed to the callback as is.
                        @Override
                        public void onError(Throwable e) {
                            String code;
                            String exceptionMsg = e.getMessage();
                            Context context = AppSession.getInstance().getContext();
                            if (context != null && !NetworkUtils.isNetworkConnected(context)) {
                                code = "-2";
                            } else {
                                code = "-3";
                            }
                            log.error("login failed  code: " + code + "   msg:" + exceptionMsg);
                            if (callback != null) {
                                callback.onFailed(code, exceptionMsg);
                            }
                        }

                        // Disposes the observer once the single-response stream completes.
                        @Override
                        public void onComplete() {
                            dispose();
                        }
                    });
        }
    }

    /**
     * Asks the native SDK for a uid, then continues in loginByUid with b passed through unchanged.
     * The request carries the server address built from ApRequestTypes scheme, host and port as
     * domain, and the same string with a trailing slash as url.
     */
    private void loginByYaXin(boolean b, LoginCallback callback) {

        log.debug("asiaLogin start sdk login");
        try {


            String build = new UrlBuilder().setScheme(ApRequestTypes.scheme)
                    .setHost(ApRequestTypes.host).setPort(ApRequestTypes.port)
                    .build();

            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("chanelId", AppConfig.crashReportKey);
            requestJsonObject.put("domain", build);
            requestJsonObject.put("url", build + "/");

            log.debug(requestJsonObject.toJSONString());
            SdkCallNativeInterface.getInstance().checkUid(requestJsonObject.toJSONString(), new SdkCallNativeInterface.CmccPublicSdkCallBack() {
                // Accepts the SDK reply only when it parses as JSON with status 1 and a non-empty
                // str field; that str is the uid. Empty replies, parse failures, other statuses or
                // an empty str all end in "-5", reported only when a callback exists.
                @Override
                public void responseCallBack(String s) {
                    String str = null;
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject != null && jsonObject.getIntValue("status") == 1) {
                                str = jsonObject.getString("str");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            str = null;
                        }
                    }
                    if (!TextUtils.isEmpty(str)) {
                        // 亚信认证开始
                        loginByUid(str, b, callback);

                    } else {
                        if (null != callback) {
                            log.error("checkUid--->UID获取失败" + "-5");
                            callback.onFailed("-5", "UID获取失败");
                        }
                    }
                }

            });
        } catch (Exception e) {
            // Failures while building the request or calling checkUid report "-1" with "数据异常".
            e.printStackTrace();
            log.error("yaXinLogin--->数据异常" + e.getMessage());
            if (null != callback) {
                callback.onFailed("-1", "数据异常");
            }
        }
    }

    public static TagLogger getLog() {
        return log;
    }

    /**
     * Logs in directly with a phone number, sending a signed request; the phone is also stored in
     * AppConfig.buildTime. The headers carry the JSON content type, the current time in
     * milliseconds, and a nonce. The nonce is a random UUID with its four dashes removed, so its
     * 36 characters become 32 hex characters.
     */
    private void loginByPhone(String phone, LoginCallback callback) {
        log.error("login phone" + phone);
        AppConfig.buildTime = phone;

        HashMap<String, Object> headings = new HashMap<>();

        long timestamp = System.currentTimeMillis();

        String nonceStr = UUID.randomUUID().toString().replaceAll("-", "");
        log.error("sign  timestamp=" + timestamp + ";nonceStr=" + nonceStr);
        headings.put("Content-Type", "application/json;charset=UTF-8");
        headings.put("timestamp", timestamp);
        headings.put("nonceStr", nonceStr);
        org.json.JSONObject jsonObjectRequest = new org.json.JSONObject();
        String jsonStr = "";
        // Without any context, the login fails at once with "-1", before a body is built or
        // anything is signed.
        Context appContext = AppHost.getInstance() != null ? AppHost.getInstance().getContext() : AppSession.getInstance().getContext();
        if (appContext == null) {
            if (callback != null) {
                callback.onFailed("-1", "数据异常");
            }
            return;
        }
        // If building the JSON throws, jsonStr stays empty, and the empty string is still sent as
        // the body and included in the signed text.
        try {

            jsonObjectRequest.accumulate("secretKey", AppConfig.analyticsKey);
            // Uses the AppHost context when there is one, else the session context; only JSONException is caught around it.
            jsonObjectRequest.accumulate("bundleId", appContext.getApplicationInfo().packageName);
            jsonObjectRequest.accumulate("msisdn", phone);
            jsonObjectRequest.accumulate("channelId", AppConfig.crashReportKey);
            jsonStr = jsonObjectRequest.toString();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);


        // The signed text is nonce, then timestamp, then body JSON, joined without separators. For
        // example, nonce "ab", timestamp 1700 and body {} give "ab1700{}".
        String signStr = nonceStr + timestamp + jsonStr;
        byte[] sign = null;
        try {
            // Any buildType not containing "release" is signed in debug mode.
            boolean isDebug = !AppConfig.buildType.contains("release");
            sign = JNItool.cmhiEncode(signStr.getBytes(StandardCharsets.UTF_8), isDebug);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 待签名内容含 secretKey，不写入日志
        log.error("before sign");
        // When signing yields bytes, they are Base64 encoded without line breaks and replace
        // signStr. If signing threw or returned null, signStr keeps the unsigned text, and that
        // text is what the sign header carries.
        if (sign != null) {
            signStr = Base64.encodeToString(sign, Base64.NO_WRAP);
        }
        log.error("after sign=" + signStr);


        headings.put("sign", signStr);
        // No retryWhen is applied here, so a transport error goes straight to onError.
        AuthApiHolder.getAuthApi().sdkLogin(headings, postBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Response<CommonHttpResult<Object>>>() {
                    @Override
                    public void onNext(Response<CommonHttpResult<Object>> userDataResponseResponse) {
                        try {
                            if (userDataResponseResponse != null && userDataResponseResponse.body() != null && userDataResponseResponse.isSuccessful()) {
                                CommonHttpResult<Object> result = userDataResponseResponse.body();
                                String code = result.getCode();
                                String message = result.getMessage();
                                Object data = result.getData();

                                // Only 1000000 saves data and finishes the login. Any other code
                                // is passed to onFailed with the server message, and other
                                // outcomes use the same "-1", "-3" and HTTP-status mapping as
                                // loginByUid.
                                if ("1000000".equals(code)) {
                                    log.error("login_process login successfully!");
                                    JSONObject userInfoResult = (JSONObject) JSON.toJSON(data);
                                    saveUserInfo(userInfoResult);
                                    finishLogin(callback);

                                } else {
                                    log.error("login failed  code: " + code + "   msg:" + message);
                                    if (callback != null) {
                                        callback.onFailed(code, message);
                                    }
                                }
                                log.debug("login_process end login");
                            } else if (userDataResponseResponse != null && userDataResponseResponse.body() != null) {
                                if (callback != null) {
                                    callback.onFailed(String.valueOf(userDataResponseResponse.code()), userDataResponseResponse.message());
                                }
                                log.error("login_process " + " 服务器异常 response" + " isSuccessful:"
                                        + userDataResponseResponse.isSuccessful() + userDataResponseResponse.code());
                            } else {
                                if (callback != null) {
                                    callback.onFailed("-3", "服务器开小差中，请稍后再试！");
                                }
                                log.error("login_process" + "服务器开小差中，请稍后再试！");
                            }
                        } catch (Exception e) {
                            log.error("login_process-->" + e.getMessage());
                            if (callback != null) {
                                callback.onFailed("-1", null);
                            }
                        }
                    }

                    // Maps errors the same way as loginByUid: "-2" when the session context
                    // reports no network, otherwise "-3".
                    @Override
                    public void onError(Throwable e) {
                        String code;
                        String exceptionMsg = e.getMessage();
                        Context context = AppSession.getInstance().getContext();
                        if (context != null && !NetworkUtils.isNetworkConnected(context)) {
                            code = "-2";
                        } else {
                            code = "-3";
                        }

                        log.error("login failed  code: " + code + "   msg:" + exceptionMsg);
                        if (callback != null) {
                            callback.onFailed(code, exceptionMsg);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }



    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized LoginManager2 getInstance() {
        if (instance == null) {
            instance = new LoginManager2();
        }
        return instance;
    }

    /**
     * 清除用户信息
     */
    public void clearUserData() {
        // Resets the account fields in UserInfo2 and blanks the session API key to an empty
        // string. loginByUid also calls this before an unregistered-user login.
        UserInfo2 userInfo = UserInfo2.getInstance();
        userInfo.setVip(false);
        userInfo.setAvatar(null);
        userInfo.setCompany(null);
        userInfo.setLoginAccount(null);
        userInfo.setUserName(null);
        userInfo.setGradeCode(null);
        userInfo.setSessionKey(null);
        userInfo.setDeviceId(null);
        userInfo.setBirthday(null);
        userInfo.setToken(null);
        userInfo.clearAccountFlag(false);
        userInfo.clearDeviceFlag(false);
        userInfo.clearCompanyKey(null);
        userInfo.clearRegionKey(null);
        userInfo.applyLevelInfo(null);
        AppSession.getInstance().setApiKey("");
    }

    /**
     * @param phone    手机号码
     * @param callback 登录回调
     */
    public void login(String phone, LoginCallback callback) {
        // An exact match on "LOGIN_TYPE_YA_XIN" selects the SDK uid path with b true, so no data
        // is cleared first. Any other value, including null, takes the phone path.
        if ("LOGIN_TYPE_YA_XIN".equals(AppConfig.gitRevision)) {
            loginByYaXin(true, callback);
        } else {
            loginByPhone(phone, callback);
        }
    }

    /**
     * 此登录方式会先保存secret
     *
     * @param phone    手机号码
     * @param secret   保存到配置中的secret
     * @param callback 登录回调
     */
    public void loginWithSecret(String phone, String secret, LoginCallback callback) {
        // Stores secret in AppConfig.pushToken before choosing a path. On the SDK path b is false,
        // so user data is cleared, isRegisterUser=false is sent, and code 5201009 also counts as
        // success. loginByPhone does not read pushToken.
        AppConfig.pushToken = secret;
        if ("LOGIN_TYPE_YA_XIN".equals(AppConfig.gitRevision)) {
            loginByYaXin(false, callback);
        } else {
            loginByPhone(phone, callback);
        }

    }

}
