package com.evrerel.universalapp.device.router.http;

import app.main.common.feature.gateway.router.manager.RouterManager2;
import app.network.observer.RetrofitProvider;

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
        @GET("device/router/{deviceId}/devices")
        Observable<CommonHttpResult<List<RouterDeviceInfo>>> getDeviceList(@Header("API_KEY") String apiKey, @Path("deviceId") String deviceId);

        @GET("device/router/securityAp/list")
        Observable<CommonHttpResult<List<String>>> getSecurityApList(@Header("API_KEY") String apiKey);
    }

    private RouterService service() {
        return RetrofitProvider.getDefaultRetrofit().create(RouterService.class);
    }

    /** The API key for the router requests, as the app host hands it out. */
    public Observable<CommonHttpResult<String>> getApiKey2() {
        return RouterManager2.getInstance().getApiKey();
    }

    public Observable<CommonHttpResult<List<RouterDeviceInfo>>> getDeviceList(String apiKey, String deviceId) {
        return service().getDeviceList(apiKey, deviceId).subscribeOn(Schedulers.io());
    }

    public Observable<CommonHttpResult<List<String>>> getSecurityApList(String apiKey) {
        return service().getSecurityApList(apiKey).subscribeOn(Schedulers.io());
    }
}
