package com.bradevio.v4.httpclient;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP client of the v4 (nhe) cloud requests: posts the request's JSON body to its domain and
 * path and hands the raw answer on. Each call is reported through FullLinkInterceptor.
 */
public class NHEHttpClientManager {

    private static final String TAG = "NHEHttpClientManager";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static List<String> domains = new ArrayList<>();
    private static boolean secure;
    private static volatile NHEHttpClientManager instance;
    private static boolean initialized = false;

    private final OkHttpClient okHttpClient;

    private NHEHttpClientManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new FullLinkInterceptor())
                .build();
        CLLog.d(TAG, "domains: " + domains.size() + ", secure: " + secure);
    }

    /** Throws before init. */
    public static NHEHttpClientManager getInstance() {
        if (instance == null) {
            synchronized (NHEHttpClientManager.class) {
                if (!initialized) {
                    throw new IllegalStateException("Not init yet!");
                }
                if (instance == null) {
                    instance = new NHEHttpClientManager();
                }
            }
        }
        return instance;
    }

    public static void init(List<String> domains, boolean enableSsl) {
        synchronized (NHEHttpClientManager.class) {
            NHEHttpClientManager.domains = domains != null ? domains : new ArrayList<String>();
            NHEHttpClientManager.secure = enableSsl;
            initialized = true;
        }
    }

    /** The listener gets the answer's body text on HTTP success, else an NHEError with the HTTP or -1 code. */
    public void performAsync(NHERequest request, final SDKOnResultListener listener) {
        if (request == null || TextUtils.isEmpty(request.getDomain())) {
            listener.onError(new NHEError(-1, "no domain"));
            return;
        }
        String reqId = request.getReqId();
        if (TextUtils.isEmpty(reqId)) {
            reqId = UUID.randomUUID().toString();
            request.setReqId(reqId);
        }
        String body = request.getBodyData() != null ? request.getBodyData() : "";
        Request.Builder builder = new Request.Builder()
                .url(request.getDomain() + request.getPath())
                .post(RequestBody.create(JSON, body))
                .addHeader("msgTraceId", reqId);
        if (!TextUtils.isEmpty(request.getUserAgent())) {
            builder.addHeader("User-Agent", request.getUserAgent());
        }
        if (!TextUtils.isEmpty(request.getFlowInfo())) {
            builder.addHeader("FLOWINFO", request.getFlowInfo());
        }
        if (!TextUtils.isEmpty(request.getProductKey())) {
            builder.addHeader("Accept-AccessKey", request.getProductKey());
        }
        if (!TextUtils.isEmpty(request.getToken())) {
            builder.addHeader("token", request.getToken());
        }
        Request okRequest;
        try {
            okRequest = builder.build();
        } catch (IllegalArgumentException e) {
            listener.onError(new NHEError(-1, e.getMessage(), e));
            return;
        }
        okHttpClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(new NHEError(-1, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                String text = responseBody != null ? responseBody.string() : null;
                response.close();
                if (response.isSuccessful()) {
                    listener.onResult(text);
                } else {
                    listener.onError(new NHEError(response.code(), response.message()));
                }
            }
        });
    }
}
