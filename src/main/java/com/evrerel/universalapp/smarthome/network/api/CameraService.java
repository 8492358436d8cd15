/*
 * Declares the Retrofit HTTP contract the app uses to reach its camera back end: adding, listing
 * and deleting cameras, pan, flip and lamp control, arming and detection events, alarm schedules,
 * firmware checks, cloud playback and live streams, device sharing, music playback and file
 * upload. The interface holds no state, and each method maps to exactly one request. Callers
 * subscribe to the returned Observable to send it and receive the decoded body. Responses come in
 * several envelopes: YooCamBaseResult for most galsania v3 calls, InnerBaseResult for many alarm,
 * playback, family and music writes, the generic Result<T> wrapper, and raw ResponseBody that the
 * caller must parse itself.
 */
package com.evrerel.universalapp.smarthome.network.api;

import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlayBackEventResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackCoverResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudTalkResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicListResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.ComfortMusicStatusResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.DetectionSensitivityEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBindedResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceTobeBindResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FamilyAlarmConfigResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareUpdateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FlvModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MusicPlayModeEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentState;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareUserListResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.SnapShotResult;
import com.evrerel.universalapp.smarthome.hjkh.data.UploadFileToOssResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.http.model.DeviceStatusResult;
import com.evrerel.universalapp.smarthome.model.DeviceTypeResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation of this interface at run time, so the annotations are the
 * whole behaviour: the verb, the path, and where each argument goes (path segment, query string,
 * form field or raw body). With the RxJava adapter each Observable is cold, so every subscription
 * sends a fresh request, and subscribing twice to a setter repeats its side effect on the device.
 * Some paths are shared by several methods. The three event setters all post to set_event, each
 * sending one field (action, cry or move). The camerashot reset path is used with both a multipart
 * body and url-encoded fields.
 */
public interface CameraService {

    /**
     * 根据S2设备的MAC添加摄像头
     *
     * @param macId
     * @param uid
     * @param deviceName
     * @return
     */
    @FormUrlEncoded
    @POST("/camera/galsania/v3/cameras")
    Observable<YooCamBaseResult> addCamera(@Field("mac_id") String macId,
                                           @Field("user_id") String uid,
                                           @Field("mac_name") String deviceName);

    /**
     * 获取摄像头列表
     *
     * @param param
     * @param page
     * @param number
     * @return
     */
    @GET("/camera/galsania/v3/cam/list_new")
    Observable<DeviceBindedResult> getBindedDeviceList(@Query("user_id") String param,
                                                       @Query("page") String page,
                                                       @Query("number") String number);

    /**
     * 获取绑定的S2设备列表
     *
     * @param params
     * @return
     */
    @GET("/camera/galsania/v3/bind/{user_id}")
    Observable<DeviceTobeBindResult> getTobeBindDevices(@Path("user_id") String params);

    /**
     * 获取每个设备的状态
     *
     * @param param
     * @return
     */
    @GET("/camera/galsania/v3/cameras/all/{mac_id}")
    Observable<DeviceFullInfoResult> getFullDeviceInfo(@Path("mac_id") String param);

    /**
     * 移动摄像头
     *
     * @param macId
     * @param direction
     * @param action
     * @param ctrl_type
     * @return
     */
    @GET("/camera/galsania/v3/devices/{mac_id}/{direction}/{action}")
    Observable<YooCamBaseResult> controlCameraMove(@Path("mac_id") String macId,
                                                   @Path("direction") String direction,
                                                   @Path("action") String action,
                                                   @Query("ctrl_type") String ctrl_type);

    /**
     * 开关头尾灯
     *
     * @param macId
     * @param uid
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("camera/galsania/v3/cam/lamp_ctl")
    Observable<YooCamBaseResult> setLampControl(@Field("mac_id") String macId,
                                                @Field("user_id") String uid,
                                                @Field("type") int type);

    /**
     * 获取头尾灯状态
     *
     * @param macId
     * @return
     */
    @GET("camera/galsania/v3/cam/lamp_status")
    Observable<ResponseBody> getLampStatus(@Query("mac_id") String macId);

    /**
     * 开关上下翻转
     *
     * @param macId
     * @param status
     * @return
     */
    @GET("/camera/galsania/v3/devices/{mac_id}/{flip_status}")
    Observable<YooCamBaseResult> setFlipStatus(@Path("mac_id") String macId,
                                               @Path("flip_status") String status);

    /**
     * 设置布防
     *
     * @param macId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("camera/galsania/v3/cam/set_await")
    Observable<YooCamBaseResult> setAwaitStatus(@Field("mac_id") String macId,
                                                @Field("status") int type);

    /**
     * 获取布防
     *
     * @param macId
     * @return
     */
    @GET("camera/galsania/v3/cam/get_await")
    Observable<ResponseBody> getAwaitSetting(@Query("mac_id") String macId);

    /**
     * 获取事件
     *
     * @param macId
     * @return
     */
    @GET("camera/galsania/v3/cam/get_event")
    Observable<ResponseBody> getCameraEvents(@Query("mac_id") String macId);

    /**
     * 设置事件
     *
     * @param macId
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("camera/galsania/v3/cam/set_event")
    Observable<YooCamBaseResult> setActionEvent(@Field("mac_id") String macId,
                                                @Field("action") int status);

    /**
     * 设置事件
     *
     * @param macId
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("camera/galsania/v3/cam/set_event")
    Observable<YooCamBaseResult> setCryEvent(@Field("mac_id") String macId,
                                             @Field("cry") int status);

    /**
     * 设置事件
     *
     * @param macId
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("camera/galsania/v3/cam/set_event")
    Observable<YooCamBaseResult> setMoveEvent(@Field("mac_id") String macId,
                                              @Field("move") int status);

    /**
     * 获取摄像头列表
     *
     * @param macId
     * @param uid
     * @return
     */
    @GET("/camera/galsania/v3/cameras")
    Observable<ResponseBody> getCameraList(@Query("mac_id") String macId,
                                           @Query("user_id") String uid);

    /**
     * 删除摄像头
     *
     * @param macId
     * @param uid
     * @return
     */
    @DELETE("/camera/galsania/v3/cameras/{mac_id}/{user_id}")
    Observable<YooCamBaseResult> deleteCamera(@Path("mac_id") String macId,
                                              @Path("user_id") String uid);

    /**
     * 重设摄像头图片
     */
    @POST("/camera/galsania/v3/camerashot/reset")
    Observable<YooCamBaseResult> resetCameraShot(@Body MultipartBody body);

    /**
     * 重设摄像头图片和名称
     *
     * @param macId
     * @param macImage
     * @param macName
     * @return
     */
    @FormUrlEncoded
    @POST("/camera/galsania/v3/camerashot/reset")
    Observable<YooCamBaseResult> setCameraImage(@Field("mac_id") String macId,
                                                @Field("mac_image") String macImage,
                                                @Field("mac_name") String macName);

    /**
     * 设置语音声音大小
     *
     * @param macId
     * @param volume
     * @return
     */
    @FormUrlEncoded
    @POST("camera/galsania/v3/voice/set_voice")
    Observable<YooCamBaseResult> setVoiceVolume(@Field("mac_id") String macId,
                                                @Field("volume") String volume);

    /**
     * 获取语音设置
     *
     * @param macId
     * @return
     */
    @GET("/camera/galsania/v3/voice/get_voice")
    Observable<ResponseBody> getVoiceSettings(@Query("mac_id") String macId);

    /**
     * 开始播放音频
     *
     * @param macId
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST("/camera/galsania/v3/bi/start_playing_voice")
    Observable<YooCamBaseResult> startPlayingVoice(@Field("mac_id") String macId,
                                                   @Field("url") String url);

    /**
     * 停止播放音频
     *
     * @param macId
     * @return
     */
    @FormUrlEncoded
    @POST("/camera/galsania/v3/bi/stop_playing_voice")
    Observable<YooCamBaseResult> stopPlayingVoice(@Field("mac_id") String macId);

    /**
     * 根据mac获取设备的各项状态
     *
     * @return
     */
    @GET("/camera/cameraInfo/getCameraState")
    Observable<Result<DeviceStatusResult>> getCameraState(@Query("macIds") String param);

    /**
     * 获取摄像头的事件列表
     *
     * @param macId
     * @param type
     * @param pageNum
     * @param pageSize
     * @param startTime
     * @param endTime
     * @return
     */
    @GET("/camera/galsania/v3/bi/get_event_list")
    Observable<CloudPlayBackEventResult> getEventList(@Query("mac_id") String macId,
                                                      @Query("type") String type,
                                                      @Query("page") String pageNum,
                                                      @Query("number") String pageSize,
                                                      @Query("start_time") String startTime,
                                                      @Query("end_time") String endTime);

    /**
     * 格式化
     *
     * @param macId
     * @return
     */
    @GET("/camera/galsania/v3/files/format/{mac_id}")
    Observable<YooCamBaseResult> formatStorage(@Path("mac_id") String macId);

    /**
     * The argument fills the {mac_id} path segment, so it must be non-null. Retrofit encodes it as
     * a single segment rather than letting it add path levels. The simple-info result is a
     * separate type from the full-info call above, which uses the cameras/all path.
     */
    @GET("/camera/galsania/v3/cameras/simple/{mac_id}")
    Observable<DeviceSimpleInfoResult> getSimpleDeviceInfo(@Path("mac_id") String param);//device id

    /**
     * 获取离家设定
     */
    @GET("/camera/alarmClock/getAwaitAlarm")
    Observable<DeviceClockResult> getAwaitAlarm(@Query("user_id") String uid, @Query("mac_id") String macId);

    /**
     * 获取wifi设备闹钟
     */
    @GET("/camera/alarmClock/getPushAlarm")
    Observable<DeviceClockResult> getPushAlarm(@Query("user_id") String uid, @Query("mac_id") String macId);

    /**
     * 设置wifi设备闹钟
     */
    @FormUrlEncoded
    @POST("/camera/alarmClock/setPushAlarm")
    Observable<InnerBaseResult> setPushAlarm(@Field("user_id") String uid,
                                             @Field("mac_id") String macId,
                                             @Field("alarmDayList") String alarmDayList,
                                             @Field("openTime") long openTime,
                                             @Field("closeTime") long closeTime,
                                             @Field("isOpen") int isOpen);

    //获取监护设定
    @GET("/camera/alarmClock/getCryMusicAlarm")
    Observable<DeviceClockResult> getCryMusicAlarm(@Query("user_id") String uid, @Query("mac_id") String macId);

    //设置监护设定
    @FormUrlEncoded
    @POST("/camera/alarmClock/setCryMusicAlarm")
    Observable<InnerBaseResult> setCryMusicAlarm(@Field("user_id") String uid,
                                                 @Field("mac_id") String macId,
                                                 @Field("alarmDayList") String alarmDayList,
                                                 @Field("openTime") long openTime,
                                                 @Field("closeTime") long closeTime,
                                                 @Field("isOpen") int isOpen);

    //设置离家设定
    @FormUrlEncoded
    @POST("/camera/alarmClock/setAwaitAlarm")
    Observable<InnerBaseResult> setAwaitAlarm(@Field("user_id") String uid,
                                              @Field("mac_id") String macId,
                                              @Field("alarmDayList") String alarmDayList,
                                              @Field("openTime") long openTime,
                                              @Field("closeTime") long closeTime,
                                              @Field("isOpen") int isOpen);

    /**
     * 获取灵敏度
     */
    @GET("/camera/galsania/v3/cam/get_sensitivity")
    Observable<Result<DetectionSensitivityEntity>> getSensitivity(@Query("mac_id") String macId);

    /**
     * 设置灵敏度
     */
    @FormUrlEncoded
    @POST("/camera/galsania/v3/cam/set_sensitivity")
    Observable<YooCamBaseResult> setSensitivity(@Field("mac_id") String macId,
                                                @Field("cry") String cry,
                                                @Field("move") String move);

    /**
     * 获取截图
     */
    @GET("/camera/galsania/v3/cam/snapshot")
    Observable<Result<SnapShotResult>> getSnapshot(@Query("mac_id") String macId);

    /**
     * The device id goes into the path and the language is appended as a query, giving a request
     * such as version/abc?language=en. Retrofit leaves a null language out of the query entirely
     * rather than sending an empty value.
     */
    @GET("/camera/galsania/v3/version/{mac_id}")
    Observable<FirmWareResult> getFirmwareVersion(@Path("mac_id") String devId,
                                                  @Query("language") String language);

    /**
     * Reports the version currently on the device to the same version resource. Here the id
     * travels as a form field rather than in the path, and the version string is sent exactly as
     * given.
     */
    @FormUrlEncoded
    @POST("/camera/galsania/v3/version")
    Observable<YooCamBaseResult> reportFirmwareVersion(@Field("mac_id") String macId,
                                                       @Field("current_version") String versionNum);

    /**
     * Reads the outcome of a firmware update through its own versionresult path, keyed by the id
     * in the path. It returns its own result type, separate from the version lookup.
     */
    @GET("/camera/galsania/v3/versionresult/{mac_id}")
    Observable<FirmWareUpdateResult> getFirmwareUpdateResult(@Path("mac_id") String macId);

    /**
     * Uses camelCase form names userId and macId, unlike the snake_case user_id and mac_id used by
     * most calls here. Callers pass plain ids and Retrofit applies these names. It has the same
     * argument pair as closeRtmpAddress, so a caller can use the same two values for both.
     */
    @FormUrlEncoded
    @POST("/camera/playback/keepRtmpAddress")
    Observable<InnerBaseResult> keepRtmpAddress(@Field("userId") String userId,
                                                @Field("macId") String macId);

    /**
     * Reads the family detection configuration with query parameters. Its write counterpart,
     * setFamilyDetection, posts to the same path with a caller-built body, so the verb alone tells
     * the two apart.
     */
    @GET("/camera/family/detection")
    Observable<FamilyAlarmConfigResult> getFamilyAlarmConfig(@Query("user_id") String uid,
                                                             @Query("mac_id") String macId);

    @POST("/camera/family/event/status")
    Observable<InnerBaseResult> updateFamilyEventStatus(@Body RequestBody request);

    /**
     * Mirror of keepRtmpAddress with identical form field names. It posts userId and macId to the
     * close endpoint under the same playback prefix.
     */
    @FormUrlEncoded
    @POST("/camera/playback/closeRtmpAddress")
    Observable<InnerBaseResult> closeRtmpAddress(@Field("userId") String userId,
                                                 @Field("macId") String macId);

    /**
     * The long bounds are written into the query as decimal text. For example, 1000 becomes
     * start_time=1000. The time unit is whatever the back end expects, and nothing here converts
     * it.
     */
    @GET("/camera/playback/calendar")
    Observable<CloudMarkDateResult> getPlaybackCalendar(@Query("user_id") String user_id,
                                                        @Query("mac_id") String mac_id, @Query("start_time") long start_time,
                                                        @Query("end_time") long end_time);

    /**
     * Uses the query names macid and snaptime, lower case with no underscore, unlike the mac_id
     * used elsewhere. The snapshot time is passed as a string, so its formatting is left to the
     * caller.
     */
    @GET("/camera/playback/v2/snapshot")
    Observable<CloudPlaybackCoverResult> getPlaybackSnapshot(@Query("macid") String macid,
                                                             @Query("snaptime") String snaptime);

    /**
     * Unlike getPlaybackCalendar, the time bounds here are strings. The caller therefore decides
     * their text format before the request is built.
     */
    @GET("/camera/playback/getLiveChannel")
    Observable<CloudPlaybackResult> getLiveChannel(@Query("mac_id") String macid, @Query("start_time") String start_time, @Query("end_time") String end_time);

    /**
     * 获取用户与摄像头的绑定关系
     */
    @POST("/camera/share/device/users")
    Observable<ShareUserListResponse> getShareUsers(@Body RequestBody requestBody);

    /**
     * 解绑用户
     */
    @POST("/camera/share/device/unbind")
    Observable<InnerBaseResult> unbindShareUser(@Body RequestBody requestBody);


    /**
     * 邀请用户
     */
    @POST("/camera/share/device/inviteUser")
    Observable<InnerBaseResult> inviteShareUser(@Body RequestBody requestBody);

    /**
     * 修改绑定关系
     */
    @POST("/camera/share/device/updateShareUser")
    Observable<InnerBaseResult> updateShareUser(@Body RequestBody requestBody);

    /**
     * 通知主账户升级
     */
    @POST("/camera/share/device/notifyOwnerToUpdate")
    Observable<Result> notifyOwnerToUpdate(@Body RequestBody requestBody);

    /**
     * Posts to the same path that getFamilyAlarmConfig reads with GET. The caller-built
     * RequestBody determines the content type and the payload.
     */
    @POST("/camera/family/detection")
    Observable<InnerBaseResult> setFamilyDetection(@Body RequestBody body);

    //上传文件
    @POST("/oms/file/oss/upload")
    Observable<UploadFileToOssResult> uploadFileToOss(@Body MultipartBody body);

    /**
     * Form POST where the int musicCtrl is sent as decimal text. getUserMusicControl reads the
     * stored value back from the matching getUserMusicCtrl path under the same audio prefix.
     */
    @FormUrlEncoded
    @POST("/audio/music/setUserMusicCtrl")
    Observable<InnerBaseResult> setUserMusicControl(@Field("userId") String userId,
                                                    @Field("musicCtrl") int musicCtrl,
                                                    @Field("currentMusicId") String currentMusicId);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's own path. The
     * paths starting with '/' replace the base path and start at the host root.
     */
    @POST("event/statistic/addEvent")
    Observable<InnerBaseResult> addStatisticEvent(@Body RequestBody requestBody);

    /**
     * Takes a pre-built RequestBody rather than form fields. The payload layout is decided wholly
     * by the caller, and the response is only the base envelope.
     */
    @POST("/camera/music/play")
    Observable<InnerBaseResult> playMusic(@Body RequestBody requestBody);

    //设置页的静音
    @GET("/audio/music/getUserMusicCtrl")
    Observable<Result<MusicPlayModeEntity>> getUserMusicControl(@Query("userId") String param);

    /**
     * Despite the get prefix, this is a form POST with user_id and mac_id. It returns only
     * InnerBaseResult, so any playback data must arrive inside that envelope or through another
     * call.
     */
    @FormUrlEncoded
    @POST("/camera/event/playback")
    Observable<InnerBaseResult> getEventPlayback(@Field("user_id") String userId,
                                                 @Field("mac_id") String macId);

    /**
     * Retrofit reads the full generic return type, so the converter decodes the data as a list of
     * AddDeviceAllModel. The device type is sent as the macType query string.
     */
    @GET("/camera/cameraInfo/connectNet/pageInfo")
    Observable<Result<List<AddDeviceAllModel>>> getAddDevicePageInfo(@Query("macType") String type);

    /**
     * Query names here are camelCase userId and macId, unlike the mac_id query used by most
     * galsania calls. The decoded address arrives wrapped in Result.
     */
    @GET("/camera/playback/getFlvAddress")
    Observable<Result<FlvModel>> getFlvAddress(@Query("userId") String uid, @Query("macId") String macId);

    /**
     * The device id is sent under the query name sn, together with userId. It shares that pair
     * with getMusicStatus, so the same two values work for both.
     */
    @GET("/camera/music/list")
    Observable<ComfortMusicListResponse> getMusicList(@Query("sn") String deviceId, @Query("userId") String uid);

    /**
     * Same sn and userId query pair as getMusicList. It is decoded into its own status response
     * type rather than a Result wrapper.
     */
    @GET("/camera/music/status")
    Observable<ComfortMusicStatusResponse> getMusicStatus(@Query("sn") String deviceId, @Query("userId") String uid);

    /**
     * The id list is one form field holding a single string, so the caller must join the ids
     * before calling. The results come back as a Result wrapping a list with one RecentState per
     * returned entry.
     */
    @FormUrlEncoded
    @POST("/open/app/getRecentState")
    Observable<Result<List<RecentState>>> getRecentStates(@Field("macIdList") String macIdList);

    /**
     * app调用获取云对讲结果
     */
    @GET("/camera/cloudtalk/getPhone")
    Observable<CloudTalkResult> getCloudTalkPhone(@Query("mac_id") String macId);

    /**
     * app调用新增云对讲结果
     */
    @FormUrlEncoded
    @POST("/camera/cloudtalk/addPhone")
    Observable<Result> addCloudTalkPhone(@Field("mac_id") String macId, @Field("phone") String phone);

    /**
     * 根据MAC获取设备类型
     */
    @FormUrlEncoded
    @POST("/open/app/getTypeIdByMacId")
    Observable<DeviceTypeResult> getDeviceTypeByMacId(@Field("macId") String macId);
}
