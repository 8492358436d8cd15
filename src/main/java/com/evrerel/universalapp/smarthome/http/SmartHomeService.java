package com.evrerel.universalapp.smarthome.http;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.smarthome.http.model.IndexModel;
import com.evrerel.universalapp.smarthome.model.HardwareModel;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The smart-home home page's requests: index tabs, banners, a category's hardware model and the
 * recommended places.
 */
public interface SmartHomeService {

    @POST("/base/index/getIndexTabs")
    Observable<CommonHttpResult<List<IndexModel>>> getIndexTabs(@Header("token") String token, @Body RequestBody body);

    @GET("/base/banner/getBanners")
    Observable<CommonHttpResult<List<BannerItem>>> getBanners(@Query("type") String type, @Query("phone") String phone, @Query("frameVersion") String frameVersion);

    @POST("/base/hardware/getHardwareModel/{classId}")
    Observable<CommonHttpResult<HardwareModel>> getHardwareModel(@Path("classId") String classId, @Body RequestBody body);

    @POST("/base/place/getPlaces/{passId}")
    Observable<CommonHttpResult<List<PlaceDataModel>>> getPlaces(@Path("passId") String passId, @Body RequestBody body);
}
