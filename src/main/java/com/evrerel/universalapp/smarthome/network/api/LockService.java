/*
 * Retrofit interface for smart lock calls, each returning an RxJava Observable. It covers checking
 * and waking the lock's camera, syncing the lock clock, lock users, coercion settings and the
 * emergency phone, unlock history and record spans, and locks attached to a gateway. GET calls
 * send their arguments as query parameters, while POST calls are form-encoded and send them as
 * fields. Paths begin with a slash, so Retrofit resolves them from the host root and ignores any
 * path in the base URL. The wire name for the device key differs by path group, mac_id versus
 * macId, as each annotation fixes.
 */
package com.evrerel.universalapp.smarthome.network.api;

import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.ForceUnlockAlarmModel;
import com.evrerel.universalapp.smarthome.hjkh.data.ForceUnlockMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.GatewayDeviceList;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.LockCameraElectricEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.LockInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.LockMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.LockOpenRecordEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.lock.LockReocrdEnableDay;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 该Service放一些锁相关API
 */

public interface LockService {
    /**
     * 检查IPC是否存活
     */
    @GET("/camera/galsania/v3/cam/alive")
    Observable<InnerBaseResult> checkCameraAlive(@Query("mac_id") String macId);

    /**
     * 唤醒IPC
     */
    @GET("/camera/galsania/v3/cam/awaken_ipc")
    Observable<InnerBaseResult> awakenIpc(@Query("mac_id") String macId, @Query("msg") String msg);

    /**
     * 同步时间字段
     */
    @FormUrlEncoded
    @POST("/camera/galsania/v3/lock/sync_time")
    Observable<YooCamBaseResult> syncLockTime(@Field("mac_id") String mac_id, @Field("year") int year, @Field("mon") int mon
            , @Field("day") int day, @Field("hour") int hour, @Field("min") int min, @Field("sec") int sec, @Field("ms") int mil);


    //胁迫通知详情
    @GET("/locker/lock/getCoerciveWarningDetail")
    Observable<Result<ForceUnlockAlarmModel>> getCoerciveWarningDetail(@Query("userId") String userId, @Query("macId") String macId);

    //紧急联系人关联号码
    @FormUrlEncoded
    @POST("/locker/lock/setEmergencyPhone")
    Observable<Result> setEmergencyPhone(@Field("userId") String userId, @Field("macId") String macId
            , @Field("emergencyPhone") String emergencyPhone);


    //修改名字
    @FormUrlEncoded
    @POST("/locker/lock/modifyUserNick")
    Observable<Result> modifyUserNick(@Field("userId") String userId, @Field("macId") String macId, @Field("userNumber") String userNumber, @Field("userNick") String userNick);

    //胁迫相关
    @FormUrlEncoded
    @POST("/locker/lock/setCoerciveStatus")
    Observable<Result> setCoerciveStatus(@Field("userId") String userId, @Field("macId") String macId
            , @Field("userNumber") String userNumber, @Field("coerciveType") String coerciveType, @Field("coerciveStatus") int coerciveStatus);

    /**
     * Pages through unlock records. page, number and both time bounds are sent as strings without
     * conversion, and Retrofit leaves out any of them whose value is null. The Java parameter
     * endTime goes out as end_time, and the reply wraps a list of LockOpenRecordEntity in Result.
     */
    @GET("/camera/galsania/v3/lock/unlock_history")
    Observable<Result<List<LockOpenRecordEntity>>> getUnlockHistory(@Query("mac_id") String mac_id, @Query("page") String page, @Query("number") String number, @Query("start_time") String start_time
            , @Query("end_time") String endTime);

    //时间轴
    @GET("/camera/cameraInfo/getLockRecordSpan")
    Observable<Result<LockReocrdEnableDay>> getLockRecordSpan(@Query("macId") String macId);

    //锁用户
    @GET("/locker/lock/getUserList")
    Observable<Result<List<LockMemberModel>>> getLockUserList(@Query("userId") String userId, @Query("macId") String macId);

    //胁迫用户
    @GET("/locker/lock/getCoerciveUserList")
    Observable<Result<List<ForceUnlockMemberModel>>> getCoerciveUserList(@Query("userId") String userId, @Query("macId") String macId, @Query("coerciveType") String coerciveType);


    //锁的网关相关接口

    //停止匹配身份锁
    @FormUrlEncoded
    @POST("/camera/galsania/v3/lock/gateway_match_stop")
    Observable<Result> stopGatewayMatch(@Field("mac_id") String mac_id);

    //获取设备下挂锁
    @GET("/camera/galsania/v3/lock/gateway_dev_list")
    Observable<Result<GatewayDeviceList>> getGatewayDeviceList(@Query("mac_id") String mac_id);

    //网关添加锁
    @FormUrlEncoded
    @POST("/camera/galsania/v3/lock/gateway_dev_add")
    Observable<Result> addGatewayDevice(@Field("mac_id") String mac_id, @Field("device_id") String device_id);

    //查找设备下挂锁
    @GET("/camera/galsania/v3/lock/gateway_dev_find")
    Observable<Result<GatewayDeviceList>> findGatewayDevice(@Query("mac_id") String mac_id);

    //删除设备下挂锁
    @FormUrlEncoded
    @POST("/camera/galsania/v3/lock/gateway_dev_del")
    Observable<Result> deleteGatewayDevice(@Field("mac_id") String mac_id, @Field("device_id") String device_id);

    //查看锁信息
    @GET("/camera/galsania/v3/lock/lock_info")
    Observable<Result<LockInfoEntity>> getLockInfo(@Query("mac_id") String mac_id);

    //查看门锁摄像机设备电量
    @GET("/camera/galsania/v3/station/power")
    Observable<Result<LockCameraElectricEntity>> getStationPower(@Query("mac_id") String mac_id);

}
