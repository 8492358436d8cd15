/*
 * Declares Retrofit calls that list, add, update and delete rooms and load a room config file.
 * Room ids are passed as long path values.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperAddRoomRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperRoomListRspEntity;
import com.evrerel.universalapp.smarthome.room.model.RoomEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Each call returns a cold Observable that sends a new request for every subscription.
 */
public interface RoomApi {
    // 登陆后拉取房间名称列表，含房间有序f列表
    @GET("espapi/cmcc/json/rooms")
    Observable<SmWrapperRoomListRspEntity> getRoomList();

    // 删除指定房间ID
    @DELETE("espapi/cmcc/json/rooms/{roomId}")
    Observable<SmBaseEntity> deleteRoom(@Path("roomId") long roomId);

    // 修改指定房间ID属性
    @PUT("espapi/cmcc/json/rooms/{roomId}")
    Observable<SmBaseEntity> updateRoom(@Path("roomId") long roomId, @Body RequestBody body);

    /**
     * Retrofit percent-encodes the prefix because the parameter is not marked encoded. The prefix
     * therefore fills exactly one path segment, and any slash inside it is escaped.
     */
    @GET("{prefix}/appconfig/roomconfig.json")
    Observable<RoomEntity> getRoomConfig(@Path("prefix") String prefix);

    // 添加新房间
    @POST("espapi/cmcc/json/rooms")
    Observable<SmWrapperAddRoomRspEntity> addRoom(@Body RequestBody body);
}
