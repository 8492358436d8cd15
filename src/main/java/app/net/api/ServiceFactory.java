/*
 * Builds one process-wide Retrofit instance and returns service proxies from it through
 * createService. Its OkHttp client logs full bodies, adds an API key interceptor and applies the
 * app's SSL settings with strict host-name checks. The base URL and client are fixed when
 * getInstance first constructs the factory, so later AppConfig host or port changes are not picked
 * up.
 */
package app.net.api;

import app.config3.AppConfig;
import app.network.interceptor.HttpLogger;
import app.config4.SslProvider;
import app.smarthome.control3.RetrofitManager;
import network.interceptor.ApiKeyInterceptor;
import app.host.AppHost;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络框架封装类
 *
 */
public class ServiceFactory {
    private Retrofit retrofit;
    private boolean verbose = true;

    //单例模式
    private static volatile ServiceFactory instance;

    private HttpLoggingInterceptor loggingInterceptor;

    private ServiceFactory() {
        initRetrofit();
    }

    @NonNull
    private HttpLoggingInterceptor getLoggingInterceptor(){
        // Created lazily and reused; level BODY logs the headers and bodies of every request
        // through HttpLogger.
        if (loggingInterceptor == null){
            loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        return loggingInterceptor;
    }

    /**
     * The method is synchronized and also locks RetrofitManager.class inside; either way the
     * factory, and with it the Retrofit client, is constructed once.
     */
    public synchronized static ServiceFactory getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new ServiceFactory();
                }
            }
        }
        return instance;
    }

    private OkHttpClient.Builder buildHttpClientBuilder(){

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addNetworkInterceptor(getLoggingInterceptor());

        // verbose is already true when the constructor builds the client, so the no-argument
        // ApiKeyInterceptor is the one added.
        if (verbose) {
            builder.addInterceptor(new ApiKeyInterceptor());
        } else {
            builder.addInterceptor(new ApiKeyInterceptor(verbose));
        }

        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);

        SSLContext sslContext = SslProvider.initSslContext(AppHost.getInstance().getContext());
        X509TrustManager trustManager = SslProvider.getTrustManager(AppHost.getInstance().getContext());
        // The custom socket factory is set only when both the SSL context and the trust manager
        // are available; otherwise OkHttp keeps the platform defaults.
        if (sslContext != null && trustManager != null)
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);


        builder.hostnameVerifier(new StrictHostnameVerifier());

        return builder;
    }

    private void initRetrofit() {
        OkHttpClient okHttpClient = buildHttpClientBuilder().build();

        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.apiHost + ":" + AppConfig.apiPort + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

}
