/*
 * OkHttp interceptor that adds the session values to each outgoing request and then inspects the
 * JSON reply for the session-expired code. Multipart bodies are rebuilt part by part as a
 * form-type multipart sent with POST. Form bodies keep their fields and method and gain the
 * session id, access token and deviceId from AndMusicSessionProvider, and any other body is left
 * as it is. Every request gets a SESSIONID header carrying the separate session id. After the
 * call, injectResponse reads a peeked copy of the body, stores the parsed object and its code in
 * public fields, and posts a 5101001 event to EventBus when that code appears.
 */
package com.evrerel.universalapp.andmusic.http;

import android.text.TextUtils;

import app.config4.ApRequestTypes;
import app.log2.TagLogger;
import net.landevex.RequestTag;

import net.landevex.Status2;
import net.landevex.StringResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 和音响请求拦截器
 */

public class AndMusicSettingIntercept implements Interceptor {

    private TagLogger mMyLogger = TagLogger.getLogger(AndMusicSettingIntercept.class.getSimpleName());
    /**
     * Set by each parsed response, so one interceptor serving several calls keeps only the latest.
     */
    public JSONObject resultObject = null;
    /**
     * peekBody 读取的最大字节数
     */
    private static final long MAX_BODY_SIZE = 1024 * 1024;

    public String resultCode = null;

    public String resultMessage = null;


    /**
     * 结果是否正确的判断,对结果进行观察，不做拦截操作
     *
     * @param response 请求返回的Response
     */
    private void injectResponse(Response response) {
        if (response == null) {
            return;
        }
        String result;
        try {
            // peekBody copies up to MAX_BODY_SIZE bytes without consuming the real body, so the
            // caller can still read the full response.
            ResponseBody body = response.peekBody(MAX_BODY_SIZE);
            if (body == null) {
                sendHttpResultError(response.request());
            }
            result = body.string();
            if (TextUtils.isEmpty(result)) {
                mMyLogger.debug("result is empty");
            }

            // A body that is not a JSON object ends here after logging. An empty string is logged
            // above but is still passed to the parser.
            try {
                resultObject = JSON.parseObject(result);
            } catch (Exception e) {
                mMyLogger.debug("parse result to JSON Object error.");
                e.printStackTrace();
                sendHttpResultError(response.request());
                return;
            }
            resultCode = resultObject.getString("code");
            // Compared as a string, so a numeric 5101001 in the JSON also matches, because
            // getString converts the value to text.
            if (("5101001").equals(resultCode)) {
                sessionExpire(response.request());
            }
        } catch (Exception e) {
            // Any other failure is only logged, so intercept still returns the response.
            mMyLogger.error(e.getMessage());
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        RequestBody oldBody = request.body();

        // requestBuilder.post sets the method to POST for multipart bodies, whatever the original
        // method was.
        if (oldBody instanceof MultipartBody) {
            MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (MultipartBody.Part part : ((MultipartBody) oldBody).parts()) {
                multiBuilder.addPart(part);
            }
            requestBuilder.post(multiBuilder.build());
        } else if (oldBody instanceof FormBody) {
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < ((FormBody) oldBody).size(); i++) {
                // addEncoded keeps the already-encoded pairs as they are, so they are not encoded
                // twice, and the three common fields are added after them.
                builder.addEncoded(((FormBody) oldBody).encodedName(i), ((FormBody) oldBody).encodedValue(i));
            }
            //加入公共body 信息
            builder.add(AndMusicHttpConstant.ANDMUSIC_SESSIONID, AndMusicSessionProvider.getSessionID());
            builder.add(AndMusicHttpConstant.ANDMUSIC_ACCESSTOKEN, AndMusicSessionProvider.getAccessToken());
            builder.add("deviceId", AndMusicSessionProvider.getDeviceId());
            requestBuilder.method(request.method(), builder.build());
        }
        // Added to every request, including those without a body. addHeader appends, so any
        // existing SESSIONID header stays alongside this one.
        requestBuilder.addHeader("SESSIONID", AndMusicSessionProvider.getMirobexSessionID());
        request = requestBuilder.build();

        // The URL is logged unless the channel equals "xianshang", ignoring case.
        if (!"xianshang".equalsIgnoreCase(ApRequestTypes.channel)) {
            mMyLogger.warning(" --> Request before proceed is: " + request.url().toString());
        }
        Response response = chain.proceed(request);
        if (!"xianshang".equalsIgnoreCase(ApRequestTypes.channel)) {
            mMyLogger.warning(" <-- Request after proceed is: " + request.url().toString());
        }
        injectResponse(response);
        return response;
    }

    public void sendHttpResultError(Request request) {

    }

    /**
     * session到期时发送事件
     */
    public final void sessionExpire(Request request) {
        RequestTag tag = (RequestTag) request.tag();
        // String.valueOf turns a missing Cookie header into the text "null". A tag of any type
        // other than RequestTag throws ClassCastException, which injectResponse catches and logs.
        String userID = String.valueOf(request.headers().get("Cookie"));
        Status2 errorStatus = new Status2("5101001", userID);
        EventBus.getDefault().post(new StringResult(userID, errorStatus, tag));
    }
}
