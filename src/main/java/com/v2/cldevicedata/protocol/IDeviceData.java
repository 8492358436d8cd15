package com.v2.cldevicedata.protocol;

import com.v2.cldevicedata.CLRegionCallback;
import com.v2.cldevicedata.CLXTimeSection;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.model.ClipStorageResult;
import com.v2.clhttpclient.api.model.CloudRequestResult;
import com.v2.clhttpclient.api.model.GetClipFileListResult;
import com.v2.clhttpclient.api.model.GetImageListResult;
import com.v2.clhttpclient.api.model.GetTimelineDataListResult;
import com.v2.clhttpclient.api.model.TimelineClipResult;

import java.util.List;

/**
 * The cloud's data of a camera: its timeline (recorded sections and events), clips, pictures and
 * files. A shared camera's data is asked for with the share's token, set up first.
 */
public interface IDeviceData {

    /** Registers the share's token; the callback gets 0 on success. */
    void setUpShareToken(String shareToken, CLCallback<Integer> callback);

    void getTimelineSectionList(int channelType, String srcId, String shareToken, CLXTimeSection section,
            int limit, int pageNo, String region, String server, CLRegionCallback<GetTimelineDataListResult> callback);

    void getTimelineEventList(int channelType, boolean isFace, String srcId, String shareToken,
            CLXTimeSection section, int pageNo, int limit, boolean newest, List<String> eventTypes, String personIds,
            String tag, String region, String server, CLRegionCallback<GetTimelineDataListResult> callback);

    void makeClip(int channelType, String srcId, long startTime, long endTime, boolean isPublic, String shareToken,
            boolean keepOriginal, CLRegionCallback<TimelineClipResult> callback);

    void deleteFile(String srcId, String fileIds, int type, String token, CLCallback<CloudRequestResult> callback);

    void getImageList(String srcId, int continuous, long index, long length,
            CLRegionCallback<GetImageListResult> callback);

    void getFileList(String srcId, long time, int count, CLRegionCallback<GetClipFileListResult> callback);

    void getClipStorage(String srcId, CLCallback<ClipStorageResult> callback);
}
