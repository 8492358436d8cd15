/*
 * Posts each IRestAPI request as JSON to a path directly under AppConfig.baseUrl, through one
 * static OkHttpClient. The static initializer builds that client once, with a connect timeout of 5
 * seconds, three application interceptors, a custom TLS setup and a network interceptor.
 * ApiUtils.createApi returns this singleton whenever AppConfig.apiVersion is not "2.0". Every
 * method enqueues its call and returns null, so callers must read results in their Callback, which
 * OkHttp invokes off the main thread.
 */
package app.network;

import app.config.AppConfig;
import app.net.interceptor.LogInterceptor;
import app.net.interceptor.SignInterceptor;
import cas.sdk.app.util.Logger2;
import cas.sdk.app.util.NetworkInterceptor;

import com.google.gson.Gson;
import com.jalvevia.cassdk.http.IRestAPI;
import com.jalvevia.cassdk.http.interceptor.NlpLoggingInterceptor;
import com.jalvevia.cassdk.model.CreateQrCodeRequest;
import com.jalvevia.cassdk.model.CreateQrCodeResponse;
import com.jalvevia.cassdk.model.CtidRequest;
import com.jalvevia.cassdk.model.CtidResponse;
import com.jalvevia.cassdk.model.Empty;
import com.jalvevia.cassdk.model.IdentityApplyRequest;
import com.jalvevia.cassdk.model.IdentityApplyResponse;
import com.jalvevia.cassdk.model.PhoneRequest;
import com.jalvevia.cassdk.model.QrcodeApplyRequest;
import com.jalvevia.cassdk.model.QrcodeApplyResponse;
import com.jalvevia.cassdk.model.SignRequest;
import com.jalvevia.cassdk.model.SignResponse;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class CtidApi implements IRestAPI{
    /**
     * Built separately from AuthProxyApi's client, so the two have separate connection pools and
     * dispatchers.
     */
    public static OkHttpClient client;

    private CtidApi() {
    }

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect phase is limited here; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.addInterceptor(new SignInterceptor());
        builder.addInterceptor(new LogInterceptor());

        // If ApiUtils returns a null factory or trust manager, this call throws and CtidApi cannot
        // be initialized.
        builder.sslSocketFactory(ApiUtils.createSslSocketFactory(), ApiUtils.createTrustManager());
        builder.addNetworkInterceptor(new NetworkInterceptor());

        NlpLoggingInterceptor loggingInterceptor = new NlpLoggingInterceptor(new NlpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger2.log(message);
            }
        });
        // NONE level keeps request and response bodies out of Logger2.
        NlpLoggingInterceptor.Level level = NlpLoggingInterceptor.Level.NONE;
        Objects.requireNonNull(level, "level == null. Use Level.NONE instead.");
        loggingInterceptor.level = level;
        // Registered after SignInterceptor and LogInterceptor, so it runs third on each request.
        builder.addInterceptor(loggingInterceptor);
        client = builder.build();
    }

    public static CtidApi getInstance() {
        // Holder's initializer creates the instance on first use, and the JVM runs it only once,
        // so callers on different threads get the same object.
        return CtidApi.Holder.instance;
    }

    /**
     * Every request is a POST. Gson turns a null object into the body "null", and a URL that
     * cannot be parsed throws IllegalArgumentException.
     */
    public final Request buildRequest(String url, Object object){
        String jsonString =  new Gson().toJson(object);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        Request.Builder builder = new Request.Builder().url(url).method("POST", body);
        return builder.build();
    }

    @Override
    public CreateQrCodeResponse createQrCode(CreateQrCodeRequest qrCodeRequest, Callback callback) {
        client.newCall(buildRequest(AppConfig.baseUrl + "qrCode/ctid/generate", qrCodeRequest)).enqueue(callback);
        return null;
    }

    /**
     * 下载实名身份
     */
    @Override
    public CtidResponse downloadCtid(CtidRequest request, Callback callback) {
        client.newCall(buildRequest(AppConfig.baseUrl + "ctid/cert/download", request)).enqueue(callback);
        return null;
    }

    /**
     * 下载验证手机号
     */
    @Override
    public Empty getDownloadCtidPhoneCode(PhoneRequest request, Callback callback) {
        client.newCall(buildRequest(AppConfig.baseUrl + "ctid/cert/getDownloadCtidPhoneCode", request)).enqueue(callback);
        return null;
    }

    /**
     * 实名信息上报
     */
    @Override
    public IdentityApplyResponse identityApply(IdentityApplyRequest request, Callback callback) {
        client.newCall(buildRequest(AppConfig.baseUrl + "ctid/apply", request)).enqueue(callback);
        return null;
    }

    @Override
    public QrcodeApplyResponse qrcodeApply(QrcodeApplyRequest qrcodeApplyRequest, Callback callback) {
        // Posts to the same path as identityApply; only the type of the request body differs.
        client.newCall(buildRequest(AppConfig.baseUrl + "ctid/apply", qrcodeApplyRequest)).enqueue(callback);
        return null;
    }

    @Override
    public SignResponse validateCtid(SignRequest request, Callback callback) {
        // Unlike most paths in this class, this one is not under ctid/.
        client.newCall(buildRequest(AppConfig.baseUrl + "identity/authentication", request)).enqueue(callback);
        return null;
    }

    @Override
    public CtidResponse verifyDownloadCtidPhoneCode(PhoneRequest request, Callback callback) {
        client.newCall(buildRequest(AppConfig.baseUrl + "ctid/cert/verifyDownloadCtidPhoneCode", request)).enqueue(callback);
        return null;
    }

    public static class Holder {
        public final static CtidApi instance = new CtidApi();
    }
}
