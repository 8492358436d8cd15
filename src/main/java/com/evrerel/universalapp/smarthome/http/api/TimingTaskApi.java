package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 定时开关相关接口定义
 */

public interface TimingTaskApi {
    //获取定时任务
    @GET("espapi/cloud/json/timeTask")
    Observable<SmTimingListRspEntity> getTimingTasks();

    // 修改任务属性
    @PUT("espapi/cloud/json/timeTask/{taskId}/attrs")
    Observable<SmBaseEntity> updateTimingTaskAttrs(@Path("taskId") int taskId, @Body RequestBody body);

    // 删除任务
    @DELETE("espapi/cloud/json/timeTask/{taskId}")
    Observable<SmBaseEntity> deleteTimingTask(@Path("taskId") int taskId);

    // 新增定时任务
    @POST("espapi/cloud/json/timeTask")
    Observable<SmBaseEntity> addTimingTask(@Body RequestBody body);

    // 修改定时任务
    @PUT("espapi/cloud/json/timeTask/{taskId}")
    Observable<SmBaseEntity> updateTimingTask(@Path("taskId") int taskId, @Body RequestBody body);

}
