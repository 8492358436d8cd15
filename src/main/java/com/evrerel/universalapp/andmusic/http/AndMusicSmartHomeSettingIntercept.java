/*
 * Applies the same request rewrite as AndMusicSettingIntercept: multipart bodies are rebuilt and
 * sent with POST, and form bodies gain the session id, access token and deviceId while keeping
 * their method. The header differs, because each request gets API_KEY from
 * AndMusicSessionProvider.getApiKey() instead of SESSIONID. The response is returned untouched,
 * with no body inspection and no session event.
 */
package com.evrerel.universalapp.andmusic.http;

import app.config4.ApRequestTypes;
import app.log2.TagLogger;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @Description 和音响请求拦截器
 */

public class AndMusicSmartHomeSettingIntercept implements Interceptor {

    private TagLogger mMyLogger = TagLogger.getLogger(AndMusicSmartHomeSettingIntercept.class.getSimpleName());
    public JSONObject resultObject = null;
    /**
     * peekBody 读取的最大字节数
     */
    private static final long MAX_BODY_SIZE = 1024 * 1024;

    public String resultCode = null;

    public String resultMessage = null;


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        RequestBody oldBody = request.body();

        // The new body is always multipart/form-data, whatever subtype the original had, and its
        // parts are copied unchanged.
        if (oldBody instanceof MultipartBody) {
            MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (MultipartBody.Part part : ((MultipartBody) oldBody).parts()) {
                multiBuilder.addPart(part);
            }
            requestBuilder.post(multiBuilder.build());
        } else if (oldBody instanceof FormBody) {
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < ((FormBody) oldBody).size(); i++) {
                builder.addEncoded(((FormBody) oldBody).encodedName(i), ((FormBody) oldBody).encodedValue(i));
            }
            //加入公共body 信息
            builder.add(AndMusicHttpConstant.ANDMUSIC_SESSIONID, AndMusicSessionProvider.getSessionID());
            builder.add(AndMusicHttpConstant.ANDMUSIC_ACCESSTOKEN, AndMusicSessionProvider.getAccessToken());
            builder.add("deviceId", AndMusicSessionProvider.getDeviceId());
            // Keeps the original method, unlike the multipart branch, which forces POST.
            requestBuilder.method(request.method(), builder.build());
        }
        // An empty string is sent when no key has been stored, since getApiKey never returns null.
        requestBuilder.addHeader("API_KEY", AndMusicSessionProvider.getApiKey());
        request = requestBuilder.build();

        if (!"xianshang".equalsIgnoreCase(ApRequestTypes.channel)) {
            mMyLogger.warning(" --> Request before proceed is: " + request.url().toString());
        }
        // Nothing here handles the response, so this interceptor does not detect session-expired
        // codes.
        Response response = chain.proceed(request);
        if (!"xianshang".equalsIgnoreCase(ApRequestTypes.channel)) {
            mMyLogger.warning(" <-- Request after proceed is: " + request.url().toString());
        }
        return response;
    }

}
