/*
 * Builds two OkHttp clients, one per backend tag, and runs blocking requests through them. Callers
 * take the lazily created singleton, call init with a Context, then call execute with a tag and a
 * request. createClient reads the Context back through the singleton, so init must store it before
 * any client is built. Each client gets 20-second timeouts, OkHostnameVerifier and an SSL socket
 * factory that SslContextFactory builds for its base URL.
 */
package com.huawei.speakersdk.https;

import android.content.Context;
import android.os.Build;

import com.huawei.speakersdk.Logger2;
import com.huawei.speakersdk.exception.SdkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * https请求工具类
 *
 */
public class SpeakerHttpClient {
    private static final String TAG = "ClientInstance";
    /**
     * Keyed by the tags "skill" and "iot", which execute looks up. Only init fills it.
     */
    private static Map<String, OkHttpClient> clients = new HashMap<>(4);
    /**
     * Marked volatile so the double-checked locking in getInstance cannot hand out a partly
     * constructed instance.
     */
    private static volatile SpeakerHttpClient instance;
    /**
     * Set by init and read by createClient to open certificate assets; it stays null until init
     * runs.
     */
    private Context context;

    private SpeakerHttpClient() {
    }

    public static SpeakerHttpClient getInstance() {
        if (instance == null) {
            synchronized (SpeakerHttpClient.class) {
                if (instance == null) {
                    instance = new SpeakerHttpClient();
                }
            }
        }

        return instance;
    }

    public void init(Context context) {
        try {

            if (context == null) {
                throw new SdkException("SpeakerSdkApi method 'init' param content is null.");
            }
        } catch (SdkException e) {
            Logger2.error(TAG, "clientInit error");
        }
        // Must come before the two createClient calls, which read this field through getInstance.
        // Calling init again replaces both map entries.
        this.context = context;
        clients.put("skill", createClient("https://skill-main.example:8443"));
        clients.put("iot", createClient("https://device-hub.example:8443"));
    }

    private static OkHttpClient createClient(String url) {
        Logger2.debug(TAG, "getOkHttpClient");
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS).hostnameVerifier(OkHostnameVerifier.INSTANCE);
        SSLSocketFactory socketFactory = SslContextFactory.createSocketFactory(SpeakerHttpClient.getInstance().context, url);
        X509TrustManager mTrustManager = new X509TrustManagerImpl();
        // Below API level 21 the connection specs are replaced and the socket factory is wrapped
        // so every socket allows only TLSv1.2.
        if (Build.VERSION.SDK_INT < 21) {
            builder = applyConnectionSpecs(builder);
            builder.sslSocketFactory(new TlsSocketFactory(socketFactory), mTrustManager);
        } else {
            builder.sslSocketFactory(socketFactory, mTrustManager);
        }

        return builder.build();
    }

    private static OkHttpClient.Builder applyConnectionSpecs(OkHttpClient.Builder builder) {
        // The specs are kept in this order: MODERN_TLS narrowed to TLS 1.2, then COMPATIBLE_TLS,
        // then CLEARTEXT.
        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2)
                .build();
        List<ConnectionSpec> specs = new ArrayList();
        specs.add(cs);
        specs.add(ConnectionSpec.COMPATIBLE_TLS);
        specs.add(ConnectionSpec.CLEARTEXT);
        builder.connectionSpecs(specs);
        return builder;
    }

    /**
     * Blocks the calling thread until the response arrives. init must have run and urltag must be
     * "skill" or "iot", or clients.get returns null and newCall throws NullPointerException. A
     * missing body yields an empty string, and the HTTP status is not examined.
     */
    public String execute(String urltag, Request request) throws Exception {
        OkHttpClient client = clients.get(urltag);
        Call call = client.newCall(request);
        Response response = call.execute();
        ResponseBody responseBody = response.body();
        return responseBody == null ? "" : responseBody.string();
    }

}
