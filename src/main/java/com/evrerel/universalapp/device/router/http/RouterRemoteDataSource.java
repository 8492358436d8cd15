package com.evrerel.universalapp.device.router.http;

import android.text.TextUtils;

import app.apikey.ApiKeyManager;
import app.network.observer.RetrofitProvider;
import app.session2.AppSession;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.device.router.model.RouterDeviceInfo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import java.util.List;

/** The server's router endpoints: the session's API key, a router's connected devices, the security APs. */
public class RouterRemoteDataSource {

    interface RouterService {
        @GET("/device/router/{deviceId}/devices")
        Observable<CommonHttpResult<List<RouterDeviceInfo>>> getDeviceList(@Header("apikey") String apiKey, @Path("deviceId") String deviceId);

        @GET("/device/router/securityAp/list")
        Observable<CommonHttpResult<List<String>>> getSecurityApList(@Header("apikey") String apiKey);
    }

    private RouterService service() {
        return RetrofitProvider.getDefaultRetrofit().create(RouterService.class);
    }

    /** The API key of the session, else the one ApiKeyManager holds; data is "" when there is none. */
    public Observable<CommonHttpResult<String>> getApiKey2() {
        String key = AppSession.getInstance().getApiKey();
        if (TextUtils.isEmpty(key)) {
            key = ApiKeyManager.getInstance().getApiKey();
        }
        CommonHttpResult<String> result = new CommonHttpResult<>();
        result.setCode("1000000");
        result.setData(key == null ? "" : key);
        return Observable.just(result);
    }

    public Observable<CommonHttpResult<List<RouterDeviceInfo>>> getDeviceList(String apiKey, String deviceId) {
        return service().getDeviceList(apiKey, deviceId).subscribeOn(Schedulers.io());
    }

    public Observable<CommonHttpResult<List<String>>> getSecurityApList(String apiKey) {
        return service().getSecurityApList(apiKey).subscribeOn(Schedulers.io());
    }
}
