package com.huawei.speakersdk.login;

import com.alibaba.fastjson.JSONObject;
import com.huawei.speakersdk.https.SpeakerHttpClient;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The speaker cloud's login call. It runs on its own thread and answers through the callback.
 */
final class LoginApi {
    static final String LOGIN_URL = "https://speaker-cloud.example:8443/v2/hivoice/app/login";

    private LoginApi() {
    }

    static void login(final LoginInfo info, final DataCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                json.put("accessToken", info.getAccessToken());
                json.put("userId", info.getUserId());
                json.put("authCode", info.getAuthCode());
                json.put("sessionId", info.getSessionId());
                json.put("openId", info.getOpenId());
                json.put("deviceId", info.getDeviceId());
                Request request = new Request.Builder().url(LOGIN_URL)
                        .addHeader("Authorization", "Bearer " + info.getAccessToken())
                        .post(RequestBody.create(MediaType.parse("application/json"), json.toJSONString()))
                        .build();
                try {
                    callback.onSuccess(SpeakerHttpClient.getInstance().execute("skill", request));
                } catch (Exception e) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    static void fetchLoginData(LoginInfo info, DataCallback callback) {
        login(info, callback);
    }
}
