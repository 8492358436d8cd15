/*
 * Builds Retrofit clients on an OkHttp stack with header, network-check, token-refresh, channel
 * and language interceptors, and hands out service proxies through createService. A process-wide
 * instance lives in InstanceHolder and is reached through init or getInstance, which first set the
 * static appContext from AppHost. createWithUrl and createWithInterceptors instead build a fresh
 * client for a given base URL or header map. All instances share one static HTTP cache, created by
 * the first constructor that succeeds in making it. Its location comes from appContext, so
 * appContext has to be set before any constructor runs.
 */
package app.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.config3.AppConfig;
import network.interceptor.ChannelInterceptor;
import network.interceptor.HeaderInterceptor;
import app.host.AppHost;

import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.network.LanguageInterceptor;
import com.evrerel.universalapp.smarthome.network.NetworkCheckInterceptor;
import com.evrerel.universalapp.smarthome.network.TokenRefreshInterceptor;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static final String serverAddress = Constant.SERVER_ADDRESS;

    /**
     * Mutable fallback base URL, starting as serverAddress; constructors read it when their url is
     * null or empty, so changing it affects only clients built afterwards.
     */
    public static String defaultBaseUrl = serverAddress;

    // These builders are created but never used.
    static {
        new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(defaultBaseUrl);
        new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Shared by every instance; if creating it throws, it stays null and clients are built without
     * an HTTP cache.
     */
    private static Cache cache = null;
    private File cacheDir;


    private ApiClient(Context context) {
        this(context, defaultBaseUrl, null);
    }

    /**
     * Builds against defaultBaseUrl with no extra headers; options is not read by this
     * constructor.
     */
    public ApiClient(Context context, ClientOptions options) {
        this(context);
    }


    private ApiClient(Context context, String url) {
        this(context, url, null);
    }

    /**
     * Each instance builds its own httpClient and retrofit, which its createService uses; the
     * HTTP cache is shared by all instances. appContext must already be set, since the cache
     * directory is taken from it.
     */
    private ApiClient(Context context, String url, Map<String, String> headers) {
        // A null or empty url falls back to defaultBaseUrl, so createWithUrl(ctx, "") targets
        // serverAddress.
        url = TextUtils.isEmpty(url) ? defaultBaseUrl : url;
        // cacheDir is an instance field, so for a new object it is always null here and the path
        // is rebuilt from appContext; because cache is static, only the first successful creation
        // actually uses it.
        if (cacheDir == null) {
            cacheDir = new File(appContext.getCacheDir(), "tamic_cache");
        }
        try {
            if (null == cache) {
                // 10 * 1024 * 1024 bytes, a 10 MiB limit for the shared cache.
                cache = new Cache(cacheDir, 10 * 1024 * 1024);
            }
        } catch (Exception e) {
            Log.e("OKHttp", "Could not create http cache", e);
        }
        // Application interceptors run in the order added, so headers are attached before the
        // network check, token refresh, channel and language interceptors see the request;
        // NetworkCheckInterceptor is also added at network level. The pool keeps up to 8 idle
        // connections for 15 seconds each.
        OkHttpClient.Builder client = new OkHttpClient.Builder().cache(cache)
                .addInterceptor(new HeaderInterceptor(headers, context))
                .addInterceptor(new NetworkCheckInterceptor(context))
                .addInterceptor(new TokenRefreshInterceptor(context))
                .addInterceptor(new ChannelInterceptor(context, "ch"))
                .addInterceptor(new LanguageInterceptor(context))
                .addNetworkInterceptor(new NetworkCheckInterceptor(context))
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS));
        // Full request and response bodies are logged only when AppConfig.testMode is true at
        // construction time.
        if (AppConfig.testMode) {
            client.addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        httpClient = client.build();
        retrofit = new Retrofit.Builder().client(httpClient).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url).build();
    }

    private OkHttpClient httpClient;
    private Retrofit retrofit;
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Ignores its context argument and takes appContext from AppHost before touching
     * InstanceHolder, because the holder's first load builds the shared instance with
     * getAppContext().
     */
    public static ApiClient init(Context context) {
        appContext = AppHost.getInstance().getContext();
        return InstanceHolder.getInstance();
    }

    /**
     * Returns a new client on each call, not the shared one. A null context keeps the previous
     * appContext for the cache directory, while null itself is still passed on to the
     * interceptors.
     */
    public static ApiClient createWithUrl(Context context, String url) {
        if (null!=context){
            appContext = context;
        }
        return new ApiClient(context, url);
    }

    /**
     * Same as createWithUrl, except the headers map is handed to HeaderInterceptor.
     */
    public static ApiClient createWithInterceptors(Context context, String url, Map<String, String> headers) {
        if (null!=context){
            appContext = context;
        }
        return new ApiClient(context, url, headers);
    }

    /**
     * Refreshes appContext from AppHost on every call, but the shared instance is built only once,
     * so later context changes do not rebuild it.
     */
    public static ApiClient getInstance() {
        appContext = AppHost.getInstance().getContext();
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded; JVM class initialisation runs this exactly
         * once, so the shared client is built lazily with whatever appContext holds at that
         * moment.
         */
        private static ApiClient instance = new ApiClient(getAppContext(), (ClientOptions) null);

        public static ApiClient getInstance() {
            return instance;
        }
    }

    public <T> T createService(Class<T> clz) {

        // A null class throws; otherwise Retrofit returns a proxy bound to this instance's base
        // URL and OkHttp client.
        if (null == clz) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(clz);
    }
}
