package com.evrerel.universalapp.andmusic.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 和音响平台的 Retrofit: the speaker platform (session fields through AndMusicSettingIntercept)
 * and its smart-home API (API_KEY through AndMusicSmartHomeSettingIntercept). Both are built once
 * and dropped by clearData. The platform host is PlatformUrls' one; setBaseUrl points both at another
 * server.
 */
public class AndMusicApiService {
    private static final String BASE_URL = "https://skills.example/";
    /** Set to point the app at another server; else the stand-in server's standin.url, when set. */
    private static String baseUrl;
    private static Retrofit defaultRetrofit;
    private static Retrofit smartHomeRetrofit;

    public static synchronized String getBaseUrl() {
        if (baseUrl != null) {
            return baseUrl;
        }
        // a run or a test on this machine that started the stand-in server goes there
        String standIn = System.getProperty("standin.url");
        return standIn != null && !standIn.isEmpty() ? standIn : BASE_URL;
    }

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        clearData();
    }

    public static synchronized Retrofit getDefaultRetrofit() {
        if (defaultRetrofit == null) {
            defaultRetrofit = build(new AndMusicSettingIntercept());
        }
        return defaultRetrofit;
    }

    public static synchronized Retrofit getDefaultRetrofitSmartHome() {
        if (smartHomeRetrofit == null) {
            smartHomeRetrofit = build(new AndMusicSmartHomeSettingIntercept());
        }
        return smartHomeRetrofit;
    }

    public static synchronized void clearData() {
        defaultRetrofit = null;
        smartHomeRetrofit = null;
    }

    private static Retrofit build(okhttp3.Interceptor interceptor) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
