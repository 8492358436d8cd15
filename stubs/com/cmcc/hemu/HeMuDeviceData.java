// Stand-in for the HeMu camera SDK's device-data object (not served), handed out by
// HeMu.createDeviceData(). A camera's timeline (its recorded sections and its events within the
// asked window) comes from the HeMu cloud stand-in (standin.server.HeMuCloud, hemu/timeline) for
// the signed-in account: one page to onDataChanged, then onDataComplete; no stand-in address or no
// reply is onDataError(-1). A camera's timed screenshots in a window come the same way (hemu/images),
// and so do its cloud clips (getFileList, hemu/clips). Deleting cloud clips (deleteFile, the ids
// comma-separated) asks hemu/deleteClips and the clip storage used and held asks hemu/clipStorage;
// no reply is null. Share tokens are not kept (setUpShareToken answers -1); making clips answers
// onDataError(-1).
package com.cmcc.hemu;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.v2.cldevicedata.CLRegionCallback;
import com.v2.cldevicedata.CLXTimeSection;
import com.v2.cldevicedata.protocol.IDeviceData;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.model.ClipStorageResult;
import com.v2.clhttpclient.api.model.CloudRequestResult;
import com.v2.clhttpclient.api.model.GetClipFileListResult;
import com.v2.clhttpclient.api.model.GetImageListResult;
import com.v2.clhttpclient.api.model.GetTimelineDataListResult;
import com.v2.clhttpclient.api.model.TimelineClipResult;

import java.util.List;

final class HeMuDeviceData implements IDeviceData {

    private final String hemuToken;

    HeMuDeviceData(String hemuToken) {
        this.hemuToken = hemuToken;
    }

    @Override
    public void setUpShareToken(String shareToken, CLCallback<Integer> callback) {
        callback.onResponse(-1);
    }

    @Override
    public void getTimelineSectionList(int channelType, String srcId, String shareToken, CLXTimeSection section,
            int limit, int pageNo, String region, String server, CLRegionCallback<GetTimelineDataListResult> callback) {
        timeline("sections", srcId, section, callback);
    }

    @Override
    public void getTimelineEventList(int channelType, boolean isFace, String srcId, String shareToken,
            CLXTimeSection section, int pageNo, int limit, boolean newest, List<String> eventTypes, String personIds,
            String tag, String region, String server, CLRegionCallback<GetTimelineDataListResult> callback) {
        timeline("events", srcId, section, callback);
    }

    /** Asks the HeMu cloud for KIND ("sections" or "events") of camera SRCID within SECTION. */
    private void timeline(String kind, String srcId, CLXTimeSection section,
            CLRegionCallback<GetTimelineDataListResult> callback) {
        JsonObject request = new JsonObject();
        request.addProperty("token", hemuToken);
        request.addProperty("deviceid", srcId);
        request.addProperty("kind", kind);
        request.addProperty("startTime", section.getStartTime());
        request.addProperty("endTime", section.getEndTime());
        new Thread(() -> {
            JsonObject answer = HeMu.post("hemu/timeline", request);
            if (answer == null) {
                callback.onDataError(-1);
                return;
            }
            callback.onDataChanged(new Gson().fromJson(answer, GetTimelineDataListResult.class));
            callback.onDataComplete(section.getStartTime(), section.getEndTime());
        }, "hemu-stand-in").start();
    }

    @Override
    public void makeClip(int channelType, String srcId, long startTime, long endTime, boolean isPublic, String shareToken,
            boolean keepOriginal, CLRegionCallback<TimelineClipResult> callback) {
        callback.onDataError(-1);
    }

    @Override
    public void deleteFile(String srcId, String fileIds, int type, String token, CLCallback<CloudRequestResult> callback) {
        JsonObject request = new JsonObject();
        request.addProperty("token", hemuToken);
        request.addProperty("deviceid", srcId);
        request.addProperty("fileIds", fileIds);
        new Thread(() -> {
            JsonObject answer = HeMu.post("hemu/deleteClips", request);
            callback.onResponse(answer == null ? null : new Gson().fromJson(answer, CloudRequestResult.class));
        }, "hemu-stand-in").start();
    }

    /** The camera's timed screenshots taken from INDEX to LENGTH (the caller's window, in ms). */
    @Override
    public void getImageList(String srcId, int continuous, long index, long length,
            CLRegionCallback<GetImageListResult> callback) {
        JsonObject request = new JsonObject();
        request.addProperty("token", hemuToken);
        request.addProperty("deviceid", srcId);
        request.addProperty("startTime", index);
        request.addProperty("endTime", length);
        new Thread(() -> {
            JsonObject answer = HeMu.post("hemu/images", request);
            if (answer == null) {
                callback.onDataError(-1);
                return;
            }
            callback.onDataChanged(new Gson().fromJson(answer, GetImageListResult.class));
            callback.onDataComplete(index, length);
        }, "hemu-stand-in").start();
    }

    /** The camera's newest COUNT cloud clips taken up to TIME (ms). */
    @Override
    public void getFileList(String srcId, long time, int count, CLRegionCallback<GetClipFileListResult> callback) {
        JsonObject request = new JsonObject();
        request.addProperty("token", hemuToken);
        request.addProperty("deviceid", srcId);
        request.addProperty("time", time);
        request.addProperty("count", count);
        new Thread(() -> {
            JsonObject answer = HeMu.post("hemu/clips", request);
            if (answer == null) {
                callback.onDataError(-1);
                return;
            }
            callback.onDataChanged(new Gson().fromJson(answer, GetClipFileListResult.class));
            callback.onDataComplete(time, time);
        }, "hemu-stand-in").start();
    }

    @Override
    public void getClipStorage(String srcId, CLCallback<ClipStorageResult> callback) {
        JsonObject request = new JsonObject();
        request.addProperty("token", hemuToken);
        request.addProperty("deviceid", srcId);
        new Thread(() -> {
            JsonObject answer = HeMu.post("hemu/clipStorage", request);
            callback.onResponse(answer == null ? null : new Gson().fromJson(answer, ClipStorageResult.class));
        }, "hemu-stand-in").start();
    }
}
