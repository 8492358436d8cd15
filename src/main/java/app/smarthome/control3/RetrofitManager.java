/*
 * Builds the OkHttp clients and Retrofit instances for the app's HTTP calls and offers static
 * helpers that turn maps and parameter lists into JSON request bodies. Every client comes from
 * createClientBuilder, which adds body-level logging, a HeaderInterceptor, fixed timeouts, the SSL
 * setup from SslProvider and strict host-name checks. The singleton builds one Retrofit for the
 * API host in its constructor and reuses it in createService, whereas createRemoteService and
 * createBackupService build a fresh client and Retrofit on every call. bindLifecycle ties an
 * Observable to the lifetime of an Activity or Fragment view.
 */
package app.smarthome.control3;

import android.app.Activity;
import android.app.Fragment;

import app.log2.TagLogger;
import app.config3.AppConfig;
import app.config4.SslProvider;
import app.http.interceptor.HeaderInterceptor;
import app.network.interceptor.HttpLogger;
import app.session2.AppSession;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    /**
     * Created once by initRetrofit in the constructor and shared by all createService calls.
     */
    private Retrofit retrofit;

    /**
     * Created lazily and shared by every client this instance builds.
     */
    private HttpLoggingInterceptor loggingInterceptor;

    private static volatile RetrofitManager instance;
    /**
     * Chooses which HeaderInterceptor constructor createClientBuilder uses; it starts true.
     */
    private boolean interceptEnabled = true;

    private RetrofitManager() {
        initRetrofit();
    }

    /**
     * An Activity view ends the stream at DESTROY and a Fragment view at DESTROY_VIEW; a null view
     * or any other type returns the stream unchanged.
     */
    public static <T> Observable<T> bindLifecycle(Observable<T> observable, BaseView view) {
        if (view != null) {
            if (view instanceof Activity) {
                return observable.compose(view.bindUntilEvent2(ActivityEvent.DESTROY));
            }
            if (view instanceof Fragment) {
                return observable.compose(view.bindUntilEvent2(FragmentEvent.DESTROY_VIEW));
            }
        }
        return observable;
    }

    /**
     * Turns each map entry into a Property inside a "properties" array; the array order follows
     * the HashMap's iteration order, and an empty map gives an empty array.
     */
    public static RequestBody buildPropertiesBody(HashMap<String,String> properties){
        List<Property> list = new ArrayList<>();
        Iterator<Map.Entry<String, String>> iterator = properties.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            Property property = new Property(key, value);
            list.add(property);
        }

        JSONObject obj = new JSONObject();
        obj.put("properties",list);

        return RequestBody.create(MediaType.parse("application/json"), obj.toJSONString());
    }

    /**
     * Produces one object holding "vrcExtInfo", with extInfo copied entry by entry as string
     * fields, and "properties", built as in buildPropertiesBody. Example: extInfo {a=1} yields
     * "vrcExtInfo":{"a":"1"}.
     */
    public static RequestBody buildExtInfoBody(HashMap<String,String> extInfo,HashMap<String,String> properties){
        List<Property> list = new ArrayList<>();
        Iterator<Map.Entry<String, String>> iterator = properties.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            Property property = new Property(key, value);
            list.add(property);
        }


        iterator = extInfo.entrySet().iterator();
        JSONObject extInfoJson = new JSONObject();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            extInfoJson.put(key,value);
        }

        JSONObject body = new JSONObject();
        body.put("vrcExtInfo",extInfoJson);
        body.put("properties",list);
        return RequestBody.create(MediaType.parse("application/json"), body.toJSONString());
    }

    /**
     * Wraps the parameters as {"parameters":{"param":[...]}} using each Param's toJsonObject; a
     * null list yields an empty array.
     */
    public static RequestBody buildParamBody(List<Param> params) {
        JSONObject jsonObject = new JSONObject();
        JSONObject paramObj = new JSONObject();
        JSONArray paramArr = new JSONArray();
        if (params != null) {
            for (Param param : params) {
                paramArr.add(param.toJsonObject());
            }
        }
        paramObj.put("param", paramArr);
        jsonObject.put("parameters", paramObj);
        // The full body is logged at debug level before it is sent.
        TagLogger.getLogger("RetrofitManager").debug("request body is :" + jsonObject.toJSONString());
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toJSONString());
    }


    /**
     * Level BODY logs the headers and bodies of every request and response through HttpLogger.
     */
    @NonNull
    private HttpLoggingInterceptor getLoggingInterceptor() {
        if (loggingInterceptor == null) {
            loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        return loggingInterceptor;
    }

    public static RetrofitManager getInstance() {
        synchronized (RetrofitManager.class) {
            if (instance == null) {
                synchronized (RetrofitManager.class) {
                    if (instance == null) {
                        instance = new RetrofitManager();
                    }
                }
            }
            return instance;
        }
    }

    private OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added as a network interceptor, so it runs after the application interceptor below and
        // logs the request including the headers that interceptor adds.
        builder.addNetworkInterceptor(getLoggingInterceptor());

        if (interceptEnabled) {
            builder.addInterceptor(new HeaderInterceptor());
        } else {
            builder.addInterceptor(new HeaderInterceptor(interceptEnabled));
        }

        // A connection attempt fails after 15 seconds; reads and writes after 20 seconds each.
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);

        SSLContext sslContext = SslProvider.initSslContext(
                AppSession.getInstance().getContext());
        X509TrustManager x509TrustManager = SslProvider.getTrustManager(
                AppSession.getInstance().getContext());
        // The custom SSL factory is installed only when both parts are available; otherwise OkHttp
        // keeps its default TLS setup.
        if (sslContext != null && x509TrustManager != null) {
            builder.sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager);
        }

        StrictHostnameVerifier strictHostnameVerifier = new StrictHostnameVerifier();
        builder.hostnameVerifier(strictHostnameVerifier);
        return builder;
    }


    private void initRetrofit() {

        OkHttpClient client = createClientBuilder().build();
        // Retrofit requires a base URL ending in "/", hence the suffix after host and port.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.apiHost + ":" + AppConfig.apiPort + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    public <T> T createRemoteService(Class<T> service) {
        OkHttpClient client = createClientBuilder().build();
        return new Retrofit.Builder()
                .baseUrl(AppConfig.webHost + ":" + AppConfig.webPort + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(service);
    }

    /**
     * Reuses the shared Retrofit, so services made here share one client and its connection pool.
     */
    public <T> T createService(Class<T> service) {

        return retrofit.create(service);
    }

    /**
     * Same as createRemoteService, but the base URL is made from AppConfig.provinceCode and
     * AppConfig.regionCode.
     */
    public <T> T createBackupService(Class<T> service) {

        OkHttpClient client = createClientBuilder().build();
        return new Retrofit.Builder()
                .baseUrl(AppConfig.provinceCode + ":" + AppConfig.regionCode + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(service);
    }
}
