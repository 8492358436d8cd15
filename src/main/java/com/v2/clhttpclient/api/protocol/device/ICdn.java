/*
 * Declares the CDN operations a client offers on top of IBaseConfig. Five methods build temporary
 * URLs for play, thumbnail, photo and event thumbnail, returning a String directly. The other
 * methods, apart from setDeviceDataParams, take a CLCallback as their last argument. The generic
 * ones return void and bound T to a result type. The rest fix the callback to one result type and
 * also declare that same type as their return value. Many operations come in numbered or New
 * variants, and each variant is a separate method that an implementer must supply.
 */
package com.v2.clhttpclient.api.protocol.device;

import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IBaseConfig;
import com.v2.clhttpclient.api.model.CheckNewAlbumResult;
import com.v2.clhttpclient.api.model.ClipStorageResult;
import com.v2.clhttpclient.api.model.ClipStorageUsedTime;
import com.v2.clhttpclient.api.model.ClipSumResult;
import com.v2.clhttpclient.api.model.CloudFileInfo;
import com.v2.clhttpclient.api.model.CloudRequestResult;
import com.v2.clhttpclient.api.model.CollectAlbumResult;
import com.v2.clhttpclient.api.model.EventInfo;
import com.v2.clhttpclient.api.model.GetAlbumListResult;
import com.v2.clhttpclient.api.model.GetAlbumPicListResult;
import com.v2.clhttpclient.api.model.GetClipFileListResult;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;
import com.v2.clhttpclient.api.model.GetFileListParam;
import com.bradevio.clhttpclient.api.model.GetFrSummaryResult;
import com.v2.clhttpclient.api.model.GetImageListResult;
import com.v2.clhttpclient.api.model.GetRecentEventListResult;
import com.bradevio.clhttpclient.api.model.GetSectionSummaryResult;
import com.v2.clhttpclient.api.model.GetTimelineDataListResult;
import com.v2.clhttpclient.api.model.GetTimelineEventListV5Result;
import com.v2.clhttpclient.api.model.GetTimelineSectionListV3Result;
import com.v2.clhttpclient.api.model.ShareIdToTokenResult;
import com.v2.clhttpclient.api.model.TimelineClipResult;
import com.v2.clhttpclient.api.model.TimelineRegionResult;

import java.util.List;

/**
 * In the generic methods, T is inferred from the callback passed, so the callback may be typed to
 * any subclass of the bound. Fixed methods such as getAlbumList accept only
 * CLCallback<GetAlbumListResult> because Java generics are invariant. Time arguments differ
 * between methods: most are long, getRecentEventList takes startTime and endTime as String, and
 * getSectionSummary takes a String date, so callers must convert per method.
 */
public interface ICdn extends IBaseConfig {


    /**
     * 获取播放URL
     * @return 临时play url
     */
    String getPlayUrlV2(String accessToken, String deviceUuid, String fileId, String type); //获取播放URL

    /**
     * 获取缩略图URL
     * @return 临时缩略图url
     */
    String getThumbnailUrl(String accessToken, String deviceUuid, String fileId);//获取缩略图URL

    /**
     * 获取播放URL
     * @return 临时play url
     */
    String getPlayUrlV6(String accessToken, String deviceUuid, String fileId, String type);

    /**
     * 获取照片URL
     */
    String getPhotoUrl(String accessToken, String deviceUuid, String fileId);

    /**
     * 用户获取存储空间
     * @param accessToken
     */
    <T extends ClipStorageResult> void getClipStorage(String accessToken, CLCallback<T> callback);

    /**
     * 用户获取存储空间(新接口)
     * @param accessToken
     */
    <T extends ClipStorageUsedTime> void getClipStorageNew(String accessToken, CLCallback<T> callback);

    /**
     * 用户获取存储空间使用量
     * @param accessToken
     */
    <T extends ClipSumResult> void getClipSum(String accessToken, CLCallback<T> callback);


    /**
     * 用户刪除FW文件
     * @param accessToken
     * @param fileId
     */
    <T extends CloudRequestResult> void deleteFile(String accessToken, long fileId, String fileName, CLCallback<T> callback);

    /**
     * 用户刪除FW文件(新接口)
     * @param accessToken
     * @param fileId
     * @param fileName
     */
    <T extends CloudRequestResult> void deleteFileNew(String accessToken, long fileId, String fileName, CLCallback<T> callback);

    /**
     * 用户重命名FW文件
     * @param accessToken
     * @param fileId
     * @param newName
     * @param callback
     * @param <T>
     */
    <T extends CloudRequestResult> void renameFile(String accessToken, String fileId, String newName, CLCallback<T> callback);
    /**
     * 用户重命名文件(新接口)
     * @param accessToken
     * @param fileId
     * @param newName
     * @param callback
     * @param <T>
     */
    <T extends CloudRequestResult> void renameFileNew(String accessToken, String fileId, String newName, CLCallback<T> callback);

    /**
     * 获取用户CDN ClipCreate Clip文件列表
     * - callback 回调函数
     */
    <T extends GetFileListParam.OutParam> void getFileList(String accessToken, String deviceId, int pageIndex,
                                                           String fileToken, int pageSize, String platform, int transcodingStatus, int deviceType,
                                                           int orderBy, String fileNameFilter, boolean isRecursive, String apiLevel, CLCallback<T> callback);

    /**
     * 获取用户CDN ClipCreate Clip文件列表(新接口)
     */
    GetClipFileListResult getFileListNew(String accessToken, long lastId, int limit, CLCallback<GetClipFileListResult> callback);

    /**
     * 获取用户CDN文件信息
     * - callback 回调函数
     */
    <T extends CloudFileInfo> void getFileInfo(String accessToken, String deviceId, long fileId, boolean getThumbnail, String platform, CLCallback<T> callback);
    /**
     * 获取用户CDN文件信息(新接口)
     * - callback 回调函数
     */
    <T extends CloudFileInfo> void getFileInfoNew(String accessToken, String deviceId, long fileId, boolean getThumbnail, String platform, CLCallback<T> callback);


    /**
     * 获取分享camera的token
     * @param shareUrl
     */
    ShareIdToTokenResult getSharedCameraToken(String shareUrl, CLCallback<ShareIdToTokenResult> callback);

    /**
     * 获取Time Line
     */
    GetTimelineDataListResult getTimelineEventListV1(String accessToken, String tlType, int tlLevelNo, boolean resort, String tlSection, long tlStartTime, long tlEndTime, int pageIndex, long curEventId, CLCallback<GetTimelineDataListResult> callback);

    /**
     * Takes exactly the parameters of getTimelineEventListV1 and returns the same type, so at the
     * signature level the two differ only by name. tlStartTime, tlEndTime and curEventId are long
     * while tlSection is a String.
     */
    GetTimelineDataListResult getTimelineEventListV4(String accessToken, String tlType, int tlLevelNo, boolean resort, String tlSection, long tlStartTime, long tlEndTime, int pageIndex, long curEventId, CLCallback<GetTimelineDataListResult> callback);

    /**
     * 获取Time Line分区
     */
    GetTimelineDataListResult getTimelineSectionListV1(String accessToken, int timeout, String timeZone
            , long startTime, long endTime, long cameraCreatedTime, int maxReturn, String sortType, CLCallback<GetTimelineDataListResult> callback);

    /**
     * Takes the same parameters and returns the same type as getTimelineSectionListV1, including
     * timeout as an int and three long times: startTime, endTime and cameraCreatedTime. The V3 and
     * V4 section methods return GetTimelineSectionListV3Result and take different arguments, so
     * moving from V2 to V3 changes both the call and the result handling.
     */
    GetTimelineDataListResult getTimelineSectionListV2(String accessToken, int timeout, String timeZone
            , long startTime, long endTime, long cameraCreatedTime, int maxReturn, String sortType, CLCallback<GetTimelineDataListResult> callback);

    /**
     * 获取所有时间轴分区
     */
    GetTimelineSectionListV3Result getTimelineSectionListV3(String accessToken, String tlType, int eventType, String order, long startTime, long endTime, String timeZone, String deviceDetail, CLCallback<GetTimelineSectionListV3Result> callback);

    /**
     * 获取所有时间轴分区
     */
    GetTimelineSectionListV3Result getTimelineSectionListV4(String accessToken, String tlType, int eventType, String order, long startTime, long endTime, int limit, CLCallback<GetTimelineSectionListV3Result> callback);

    /**
     * 获取所有时间轴事件
     */
    GetTimelineEventListV5Result getTimelineEventListV5(String accessToken, String tlType, int eventType, boolean resort, String order, String category, long offset, long limit, int maxCount, String tag, String timeZone, String deviceDetail, String tlSection, CLCallback<GetTimelineEventListV5Result> callback);

    // 生成Timeline Region结构数据
    TimelineRegionResult getRegionList(String accessToken, String timeZone, CLCallback<TimelineRegionResult> callback);

    // 生成Timeline Region结构数据
    TimelineRegionResult getRegionListV3(String accessToken, String timeZone, CLCallback<TimelineRegionResult> callback);

    /***
     * 创建Clip
     */
    TimelineClipResult makeClip(int duration, String deviceDetail, long startTime, long endTime, boolean tlIsHighQuality, String tlSection, boolean tlHasWaterMark, String evidList, CLCallback<TimelineClipResult> callback);
    /***
     * 创建Clip(新接口)
     */
    TimelineClipResult makeClipNew(int duration, String deviceDetail, long startTime, long endTime, boolean tlIsHighQuality, String tlSection, boolean tlHasWaterMark, String evidList, CLCallback<TimelineClipResult> callback);

    /**
     *  用户重命名CDN 图片文件
     * - callback 回调函数
     */
    <T extends CloudRequestResult> void renameAlbumPic(String accessToken, String deviceId, String pictureName, String newName, CLCallback<T> callback);

    /**
     * 用户获取CDN图片列表
     */
    GetImageListResult getImageList(String accessToken, long startTime, long endTime, long limit, String fileName, CLCallback<GetImageListResult> callback);

    /**
     * 获取时间轴事件
     */
    GetTimelineEventListV5Result getTimelineEventListV6(String accessToken, String deviceToken, int autoFix, boolean reRandom, String tlSection, long startTime, long endTime, int pageIndex, long curEventId, CLCallback<GetTimelineEventListV5Result> callback);

    /**
     * 返回时间轴事件
     */
    GetRecentEventListResult getRecentEventList(String deviceUuid, String startTime, int pageLimit, String endTime, String minLevel, CLCallback<GetRecentEventListResult> callback);

    /**
     * 删除单个时间轴事件
     */
    CloudRequestResult deleteTimelineEvent(String deviceUuid, String authorization, String eventId, String deviceId, long eventTime, String timeZone, CLCallback<CloudRequestResult> callback);
    /**
     * 删除单个时间轴事件V2
     */
    CloudRequestResult deleteTimelineEventV2(String deviceUuid, String authorization, String eventId, String deviceId, long eventTime, String timeZone, CLCallback<CloudRequestResult> callback);

    /**
     * 删除时间轴事件
     */
    CloudRequestResult deleteTimelineEvents(String deviceUuid, String authorization, List<String> deviceIds, CLCallback<CloudRequestResult> callback);
    /**
     * 删除时间轴事件V2
     */
    CloudRequestResult deleteTimelineEventsV2(String deviceUuid, String authorization, List<String> deviceIds, CLCallback<CloudRequestResult> callback);

    /**
     * 按时间段删除时间轴分区和当前时区的所有事件
     */
    CloudRequestResult deleteTimelineSection(String deviceUuid, String authorization, boolean keepPreview, long startTime, long endTime, String timeZone, CLCallback<CloudRequestResult> callback);
    /**
     * 按时间段删除时间轴分区和当前时区的所有事件
     */
    CloudRequestResult deleteTimelineSectionV2(String deviceUuid, String authorization, boolean keepPreview, long startTime, long endTime, String timeZone, CLCallback<CloudRequestResult> callback);

    /**
     * 检查是否有新相册
     */
    <T extends CheckNewAlbumResult> void checkNewAlbum(CLCallback<T> callback);

    /**
     * 获取某个相册内的照片信息
     */
    <T extends GetAlbumPicListResult> void getAlbumPicList(String accessToken, String deviceUuid, long albumId, long ownerId, CLCallback<T> callback);
    /**
     * 获取用户的所有相册信息
     */
    GetAlbumListResult getAlbumList(String accessToken, String deviceUuid, CLCallback<GetAlbumListResult> callback);

    /**
     * 删除相册照片
     */
    <T extends CloudRequestResult> void deleteAlbumPicList(String accessToken, String deviceUuid, List<String> fileNames, String timelineType, String source, CLCallback<T> callback);

    /**
     * 删除相册
     */
    <T extends CloudRequestResult> void deleteAlbum(String accessToken, String deviceUuid, long albumId, long ownerId, CLCallback<T> callback);
    /**
     * 收藏相册
     */
    <T extends CollectAlbumResult> void collectAlbum(String accessToken, String deviceUuid, long albumId, long ownerId, CLCallback<T> callback);
    /**
     *  事件数量统计
     * - callback 回调函数
     */
    GetEventSummaryResult getEventSummary(String accessToken, String cameraUUID, int days, CLCallback<GetEventSummaryResult> callback);

    /**
     * 取得某天的事件数量
     * @param accessToken
     * @param cameraUUID
     * @param date
     * @param callback
     */
    GetSectionSummaryResult getSectionSummary(String accessToken, String cameraUUID, String date, CLCallback<GetSectionSummaryResult> callback);

    /**
     * 获取事件或影像文件缩略图URL
     */
    String getEventThumbnailUrl(String prefix, String path);

    /**
     * 取得帐号下用户有权限的Camera的某个Event
     * @param accessToken
     * @param cameraUUID
     * @param appData
     * @param callback
     */
    EventInfo getEventWithDevice(String accessToken, String cameraUUID, String appData, String clipId, CLCallback<EventInfo> callback);

    /**
     * 取得某區間人臉數量
     * @param accessToken
     * @param cameraUUID
     * @param recentDays
     * @param callback
     */
    GetFrSummaryResult getFrSummary(String accessToken, String cameraUUID, int recentDays, CLCallback<GetFrSummaryResult> callback);

    // 辅助函数
    boolean setDeviceDataParams(String strParamName, String strParamVal);
}
