/*
 * Factory for Retrofit instances and the OkHttp clients behind them. Two clients are built lazily
 * and cached in static fields. The main client applies an SSLContext and trust manager from
 * SslProvider when both are available, and the fallback client uses OkHttp's default TLS setup.
 * Both share the HttpConfig.createDefault() timeouts, the HeaderInterceptor, no response cache
 * and, in test mode, one body-level logging interceptor. Every Retrofit uses the same Gson
 * converter and RxJava2 call adapter, and getRetrofit picks the client by channel and URL.
 */
package app.network.observer;

import android.content.Context;

import androidx.annotation.NonNull;

import app.config3.AppConfig;
import app.config4.ApRequestTypes;
import app.config4.CompositeTrustManager;
import app.config4.HttpConfig;
import app.config4.SslProvider;
import app.config4.UrlBuilder;
import app.network.interceptor.HeaderInterceptor;
import app.network.interceptor.HttpLogger;
import app.session2.AppSession;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    /**
     * Cached by getDefaultRetrofit, so its base URL comes from the ApRequestTypes values at first
     * use and later changes there are not picked up.
     */
    private static Retrofit defaultRetrofit;
    private static OkHttpClient client;
    private static OkHttpClient fallbackClient;
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxCallAdapterFactory = RxJava2CallAdapterFactory.create();
    private static HttpLoggingInterceptor loggingInterceptor;


    /**
     * Builds only on the first call, which needs the AppSession context because SslProvider reads
     * from it. Afterwards the same client is returned even if AppConfig.testMode changes.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            Context ctx = AppSession.getInstance().getContext();
            SSLContext sslContext = SslProvider.initSslContext(ctx);
            X509TrustManager tm = SslProvider.getTrustManager(ctx);
            OkHttpClient.Builder builder = (new OkHttpClient.Builder()).readTimeout(HttpConfig.createDefault().getReadTimeout(), TimeUnit.MILLISECONDS)
                    .connectTimeout(HttpConfig.createDefault().getConnectTimeout(), TimeUnit.MILLISECONDS).addInterceptor(new HeaderInterceptor())
                    .cache(null);
            if (AppConfig.testMode) {
                // As a network interceptor it runs after the application interceptors, so it logs
                // the request with the headers HeaderInterceptor added.
                builder.addNetworkInterceptor(createLoggingInterceptor());
            }
            // If either SSL piece is null, the client keeps the platform's default socket factory
            // and trust.
            if ((sslContext != null) && (tm != null)) {
                builder.sslSocketFactory(sslContext.getSocketFactory(), tm);
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * Each call builds a new Retrofit, but all of them share the cached main client and therefore
     * its connection pool and interceptors.
     */
    public static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder().client(getClient()).baseUrl(baseUrl).addConverterFactory(gsonConverterFactory).addCallAdapterFactory(rxCallAdapterFactory).build();
    }

    public static Retrofit createRetrofitWithClient(String baseUrl, OkHttpClient c) {
        return new Retrofit.Builder().client(c).baseUrl(baseUrl).addConverterFactory(gsonConverterFactory).addCallAdapterFactory(rxCallAdapterFactory).build();
    }

    public static Retrofit getDefaultRetrofit() {
        if (defaultRetrofit == null) {
            UrlBuilder builder = new UrlBuilder();

            String base = builder.setScheme(ApRequestTypes.scheme).setHost(ApRequestTypes.host).setPort(ApRequestTypes.port).build();
            defaultRetrofit = new Retrofit.Builder().client(getClient()).baseUrl(base).addConverterFactory(gsonConverterFactory).addCallAdapterFactory(rxCallAdapterFactory).build();
        }
        return defaultRetrofit;
    }

    /**
     * newBuilder keeps the default instance's client and factories and changes only the host;
     * scheme and port still come from ApRequestTypes.
     */
    public static Retrofit createRetrofitForUrl(String host) {
        UrlBuilder ub = new UrlBuilder();
        String base = ub.setScheme(ApRequestTypes.scheme).setHost(host).setPort(ApRequestTypes.port).build();
        return getDefaultRetrofit().newBuilder().baseUrl(base).build();
    }

    /**
     * Both clients share this one interceptor, and BODY level logs headers and full bodies.
     */
    @NonNull
    private static HttpLoggingInterceptor createLoggingInterceptor() {
        if (loggingInterceptor == null) {
            loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }

        return loggingInterceptor;
    }


    public static Retrofit getRetrofit(String baseUrl) {
        if (baseUrl == null || baseUrl.length() == 0)
            return null;
        OkHttpClient c =
                "xianshang".equalsIgnoreCase(ApRequestTypes.channel) &&
                        !baseUrl.contains("api.backend.example") ? getFallbackClient() : getClient();
        return new Retrofit.Builder().client(c).baseUrl(baseUrl).addConverterFactory(gsonConverterFactory).addCallAdapterFactory(rxCallAdapterFactory).build();
    }

    public static OkHttpClient getFallbackClient() {
        if (fallbackClient == null) {
            OkHttpClient.Builder builder = (new OkHttpClient.Builder()).readTimeout(HttpConfig.createDefault().getReadTimeout(), TimeUnit.MILLISECONDS)
                    .connectTimeout(HttpConfig.createDefault().getConnectTimeout(), TimeUnit.MILLISECONDS).addInterceptor(new HeaderInterceptor())
                    .cache(null);
            if (AppConfig.testMode) {
                builder.addNetworkInterceptor(createLoggingInterceptor());
            }
            // The first attempt builds with no explicit SSL setup. Only if build() throws is a TLS
            // SSLContext initialised with CompositeTrustManager.defaultTrustManager() and applied
            // to the same builder.
            try {
                fallbackClient = builder.build();
            } catch (Exception e) {
                e.printStackTrace();

                // retry with an explicit TLS context built on the default trust manager
                X509TrustManager trustManager = CompositeTrustManager.defaultTrustManager();
                SSLContext sslContext = null;

                try {
                    sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{trustManager}, null);
                } catch (NoSuchAlgorithmException | KeyManagementException e1) {
                    e1.printStackTrace();
                }

                if (sslContext != null && trustManager != null) {
                    builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
                }
                // This second build is outside any try, so an exception here propagates to the
                // caller. fallbackClient then stays null and is attempted again on the next call.
                fallbackClient = builder.build();
            }
        }
        return fallbackClient;
    }
}
