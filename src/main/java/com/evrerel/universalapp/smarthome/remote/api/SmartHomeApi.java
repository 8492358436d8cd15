package com.evrerel.universalapp.smarthome.remote.api;

import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The camera cloud's share requests used by the shared-member page (as CameraService asks them).
 */
public interface SmartHomeApi {

    @POST("/camera/share/device/unbind")
    Observable<InnerBaseResult> unbindShareUser(@Body RequestBody requestBody);
}
