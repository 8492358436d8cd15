/*
 * Signs each outgoing OkHttp request with the stored user token and ApiSigner parameters, then
 * reads the JSON reply and renews the token when its code field asks for it. intercept calls
 * buildSignedRequest, which picks a signing path by HTTP method or body type. After the response,
 * code 1009, 1014 or 1011 makes one thread call refreshToken under refreshLock while the others
 * wait on it. A new token is written to SessionHolder, the sp_name_app preferences and
 * DeviceManager, and then the request is rebuilt from those preferences and sent again.
 */
package com.evrerel.universalapp.smarthome.network;

import android.content.Context;

import app.config3.AppConfig;
import app.log2.SessionHolder;
import app.log2.TagLogger;
import app.session2.AppSession;
import app.net.api.ApiClient;
import app.smarthome.util.ApiSigner;
import app.smarthome.util.PreferenceStore;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.HjqLoginThirdResult;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.http.api.LoginTokenApi;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个简单的interceptor实现
 * 自动对请求进行签名
 * <p/>
 * 自动刷新token
 */
public class TokenRefreshInterceptor implements Interceptor {
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * Lets only one thread call the login endpoint at a time; the others block on it and retry
     * once it is released.
     */
    private Lock refreshLock;

    public TokenRefreshInterceptor(Context context) {
        refreshLock = new ReentrantLock();
    }

    private HjqLoginThirdResult refreshToken() {
        try {
            // Makes a blocking login call with the stored login account and push token on the
            // calling OkHttp thread. It yields null when execute throws IOException, and intercept
            // treats that as a failed refresh.
            return (HjqLoginThirdResult) ApiClient.createWithUrl(AppSession.getInstance().getContext(),
                    Constant.SERVER_ADDRESS).
                    createService(LoginTokenApi.class).loginByThirdCall(UserInfo2.getInstance().getLoginAccount(), AppConfig.pushToken)
                    .execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    //参数签名
    private Map signParams(TreeMap<String, String> params, String url) {
        return ApiSigner.signParams(params, url);
    }

    //URL签名
    private Map signUrl(HttpUrl httpUrl, HttpUrl.Builder builder) {
        // Each query parameter is removed from the builder and copied into a TreeMap, so the map
        // is sorted by key and the signed values added back later replace the originals instead of
        // duplicating them. For ?b=2&a=1 the map holds a=1 then b=2. The untouched httpUrl, query
        // included, is what gets signed.
        TreeMap<String, String> params = new TreeMap<>();
        Set<String> names = httpUrl.queryParameterNames();
        for (String name : names) {
            builder.removeAllQueryParameters(name);
            params.put(name, httpUrl.queryParameter(name));
        }
        return signParams(params, httpUrl.toString());
    }

    /**
     * Synchronized on the interceptor instance, so concurrent requests are signed one at a time.
     * It reads the token from preferences on each call, which is how a retry after a refresh picks
     * up the new value.
     */
    private synchronized Request buildSignedRequest(Chain chain) {
        Request original = chain.request();
        Request signed;
        Request.Builder newRequestBuilder = original.newBuilder();
        // A missing token is sent as an empty header value; the header itself is still added.
        String token = (String) new PreferenceStore(AppSession.getInstance().getContext(), "sp_name_app").getValue("key_user_token", "");
        if (null == token) {
            token = "";
        }
        //token
        newRequestBuilder.addHeader("AuthorizationToken", token);
        // GET and DELETE carry their parameters in the query, so the signed map is written back to
        // the URL and the body is left alone.
        if ("GET".equals(original.method()) ||
                "DELETE".equals(original.method())) {
            //取到url的构造器，并签名url
            HttpUrl.Builder builder = original.url().newBuilder();
            Map map = signUrl(original.url(), builder);
            for (Object o : map.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                builder.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
                logger.info("key : " + (String) entry.getKey());
            }
            newRequestBuilder.url(builder.build());
            //构建新的请求
            signed = newRequestBuilder.build();
        } else if (original.body() instanceof FormBody) {
            // The form body is rebuilt from the signed map, so every field, signature fields
            // included, goes into the new body sent with the original method.
            FormBody formBody = (FormBody) original.body();
            TreeMap<String, String> params = new TreeMap<>();

            //获取参数并放入字典
            for (int i = 0; i < formBody.size(); i++) {
                params.put(formBody.name(i), formBody.value(i));
            }
            FormBody.Builder formbodyBuilder = new FormBody.Builder();
            addSignedFormParams(params, formbodyBuilder, original.url().toString());
            newRequestBuilder.method(original.method(), formbodyBuilder.build());

            signed = newRequestBuilder.build();
        }
        else if (original.body() instanceof MultipartBody) {
            try {
                // Only the first part's body is read and signed, under the key param. The signed
                // entries other than param go into the query string, and the multipart body is
                // sent unchanged. Any exception, such as an empty parts list, falls back to a
                // request that carries only the token header.
                MultipartBody body = (MultipartBody) original.body();
                RequestBody rb = body.parts().get(0).body();
                TreeMap<String, String> params = new TreeMap<>();
                params.put("param", readBodyAsString(rb));
                Map map = signParams(params, original.url().toString());
                HttpUrl.Builder builder = original.url().newBuilder();
                for (Object o : map.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    if (!((String) entry.getKey()).equals("param")) {
                        builder.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
                    }
                    logger.info("key : " + (String) entry.getKey());
                }
                newRequestBuilder.url(builder.build());
                signed = newRequestBuilder.build();
            } catch (Exception e) {
                //ignored.
                signed = newRequestBuilder.build();
            }
        } else {
            try {
                // Any other body, including a null one, is signed as a single string under the key
                // content, and the signed extras go into the query string. A null body signs as an
                // empty string.
                RequestBody rb = original.body();
                TreeMap<String, String> params = new TreeMap<>();
                params.put("content", readBodyAsString(rb));
                Map map = signParams(params, original.url().toString());
                HttpUrl.Builder builder = original.url().newBuilder();
                for (Object o : map.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    if (!((String) entry.getKey()).equals("content")) {
                        builder.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
                    }
                    logger.info("key : " + (String) entry.getKey());
                }
                newRequestBuilder.url(builder.build());
                signed = newRequestBuilder.build();
            } catch (Exception e) {
                //ignored.
                signed = newRequestBuilder.build();
            }
        }
        return signed;
    }

    private void saveToken(String token) {
        //保存到DeviceManager
        if (!DeviceManager.getInstance().isLoggedIn()) {
            DeviceManager.getInstance().loginByToken(token);
        }
    }

    private void addSignedFormParams(TreeMap<String, String> map, FormBody.Builder builder, String url)
    {
        // Each entry of the signed map becomes a form field, in the map's iteration order.
        for (Object o : ApiSigner.signParams(map, url).entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            builder.add((String) entry.getKey(), (String) entry.getValue());
        }
    }

    public String readBodyAsString(RequestBody body) {

        String result;
        try {
            // Writes the body into an in-memory okio buffer and decodes it as UTF-8. An
            // IOException gives fixed placeholder text instead of an exception.
            final okio.Buffer buffer = new okio.Buffer();
            if (body != null) {
                body.writeTo(buffer);
            } else {
                return "";
            }
            result = buffer.readUtf8();
        } catch (IOException e) {
            result = "did not work";
        }
        return result;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //初次构建请求
        Request request = buildSignedRequest(chain);
        //获取第一次请求得到的response
        Response proceed = chain.proceed(request);

        // The first response is always obtained before any check. If its body does not parse as
        // JSON, that response is returned as is.
        String resString = ApiSigner.readResponseBody(proceed);
        try {
            JSONObject jsonObject = new JSONObject(resString);
            int code = jsonObject.optInt("code");
            if (code == 1009 || code == 1014 || code == 1011) {
                logger.info("token error. refreshToken USER_TOKEN_OUTOFDATE");
                // tryLock picks the refresher without blocking: the winning thread refreshes and
                // retries, and the others take the waiting branch below.
                if (refreshLock.tryLock()) {
                    //刷新Token,获取到新的Token
                    HjqLoginThirdResult result = refreshToken();  // token재발급.
                    // A refresh counts only when the result is present, its code is 0 and its data
                    // is present. Otherwise the lock is released and the first response is
                    // returned.
                    if (result != null && result.getCode() == 0 && result.getData() != null) {
                        String token = result.getData().getToken();
                        //替换内存缓存中储存的Token
                        SessionHolder.getInstance().setToken(token);
                        // 저장
                        new PreferenceStore(AppSession.getInstance().getContext(), "sp_name_app").putValue("key_user_token", token);
                        //替换DeviceManager存储的Token
                        saveToken(token);
                        //重新进行网络请求
                        try {
                            return chain.proceed(buildSignedRequest(chain));
                        } finally {
                            //释放锁
                            logger.info("after refresh token finished. release lock");
                            // Unlocks only after the retry returns or fails, so waiting threads
                            // retry with the new token.
                            refreshLock.unlock();
                        }
                    } else {
                        logger.error("refresh token error. release lock");
                        refreshLock.unlock();
                    }
                } else {
                    logger.info("wait for token to be refreshed");
                    // Blocks until the refreshing thread unlocks, then releases at once. The retry
                    // runs whether that refresh succeeded or not, using whatever token the
                    // preferences now hold.
                    refreshLock.lock();
                    //当其他线程使用新的Token重新请求成功时，释放该锁
                    refreshLock.unlock();
                    logger.info("token refreshed. retry request");
                    return chain.proceed(buildSignedRequest(chain));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return proceed;
    }
}
