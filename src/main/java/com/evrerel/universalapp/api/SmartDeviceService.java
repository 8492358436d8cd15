/*
 * Declares Retrofit calls for smart-home data. User devices and rooms are fetched by GET with a
 * query map, room and device updates are sent by PUT with a caller-built request body, and sound
 * box info is posted as form fields.
 */
package com.evrerel.universalapp.api;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicSmartHomeHttpResult;
import com.evrerel.universalapp.andmusic.mirobex.bean.MyRoomListRspEntity;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxList;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface SmartDeviceService {

    /**
     * Returns the raw ResponseBody, so the caller parses the device JSON itself.
     */
    @GET("/espapi/cloud/json/user/devices")
    Observable<ResponseBody> getUserDevices(@QueryMap Map<String, String> queryMap);

    @GET("/espapi/cmcc/json/rooms")
    Observable<MyRoomListRspEntity> getRooms(@QueryMap Map<String, String> queryMap);

    /**
     * Without a leading slash this path is appended to the base URL's path rather than replacing
     * it; roomId fills the {roomId} segment, and the same holds for deviceId below.
     */
    @PUT("espapi/cmcc/json/rooms/{roomId}")
    Observable<AndMusicSmartHomeHttpResult> updateRoom(@Path("roomId") long roomId, @Body RequestBody requestBody);

    @PUT("espapi/cloud/json/devices/{deviceId}")
    Observable<AndMusicSmartHomeHttpResult> updateDevice(@Path("deviceId") String deviceId, @Body RequestBody requestBody);

    @POST("/musesapp/hjqaccess/getMdeviceInfo")
    @FormUrlEncoded
    Observable<AndMusicHttpResult<SoundBoxList>> getSoundBoxInfo(@FieldMap Map<String,String> map);
}
