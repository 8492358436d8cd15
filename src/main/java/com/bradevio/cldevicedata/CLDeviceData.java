package com.bradevio.cldevicedata;

import android.text.TextUtils;

import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.v2.nhe.common.CLLog;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A camera's timeline on the cloud data service (the cloud server): its recorded sections and
 * events, fetched page by page while the callback wants more, and the deletion of events. A token
 * set through setDeviceDataParams (a shared camera's) is sent instead of the account's.
 */
public class CLDeviceData extends BaseRequestWrapper implements IDeviceData {

    private static final String TAG = "CLDeviceData";
    private static final String URL_SECTION_LIST = "/cds/v1/timeline/sections";
    private static final String URL_EVENT_LIST = "/cds/v1/timeline/events";
    private static final String URL_DELETE_EVENTS = "/cds/v1/timeline/events/delete";
    /** The error code when the server cannot be reached or its reply cannot be read. */
    public static final int ERROR_NO_REPLY = -1;

    private final BaseConfiguration mDeviceDataConfig = new BaseConfiguration();
    public CLDeviceData(@NonNull IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        JSONObject data = new JSONObject();
        try {
            if (config != null) {
                data.put("client_id", config.getValue(BaseConfiguration.KEY_PRODUCT_KEY));
                data.put("token", config.getValue(BaseConfiguration.KEY_TOKEN));
            }
            String token = (String) mDeviceDataConfig.getValue(BaseConfiguration.KEY_TOKEN);
            if (!TextUtils.isEmpty(token)) {
                data.put("token", token);
            }
        } catch (JSONException e) {
            CLLog.i(TAG, "getCommonParams error", e);
        }
        return data;
    }

    @Override
    public void setDeviceDataParams(String key, String value) {
        mDeviceDataConfig.setString(key, value);
    }

    @Override
    public void getTimelineSectionList(int channelType, String deviceId, String shareId, CLXTimeSection timeSection,
                                       long lastTime, int pageSize, String gbFlag, String personIds,
                                       Map<String, String> extra, CLRegionCallback<GetTimelineDataListResult> callback) {
        JSONObject params = getCommonParams(mConfig);
        try {
            params.put("channelType", channelType);
            params.put("deviceId", deviceId);
            params.put("shareId", shareId);
            params.put("gbFlag", gbFlag);
            params.put("personIds", personIds);
            if (extra != null) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            CLLog.i(TAG, "getTimelineSectionList param error", e);
        }
        requestPage(URL_SECTION_LIST, params, timeSection, lastTime, pageSize, callback);
    }

    @Override
    public void getTimelineEventList(EventRequestParams request, CLRegionCallback<GetTimelineDataListResult> callback) {
        JSONObject params = getCommonParams(mConfig);
        try {
            params.put("deviceId", request.getDeviceId());
            params.put("shareId", request.getShareId());
            params.put("eventType", request.getEventType() == null ? null : new JSONArray(request.getEventType()));
            params.put("gbFlag", request.getGbFlag());
            params.put("personIds", request.getPersonIds());
            params.put("personRelation", request.getPersonRelation());
            params.put("extra", request.getExtra());
        } catch (JSONException e) {
            CLLog.i(TAG, "getTimelineEventList param error", e);
        }
        requestPage(URL_EVENT_LIST, params, request.getTimeSection(), request.getLastTime(), request.getPageSize(),
                callback);
    }

    /**
     * Asks for the page after lastTime (-1: the first) and hands it on. While the server has more
     * and the callback wants it, the next page starts after the page's last item; then the
     * callback hears that the window is done.
     */
    private void requestPage(final String path, final JSONObject params, final CLXTimeSection timeSection,
                             long lastTime, final int pageSize,
                             final CLRegionCallback<GetTimelineDataListResult> callback) {
        try {
            params.put("startTime", timeSection.getStartTime());
            params.put("endTime", timeSection.getEndTime());
            params.put("lastTime", lastTime);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            CLLog.i(TAG, path + " param error", e);
        }
        requestAsync(mDns.getCloudServer(), path, params.toString(), new CLCallback<GetTimelineDataListResult>() {
            @Override
            public void onResponse(GetTimelineDataListResult result) {
                if (result == null) {
                    callback.onDataError(ERROR_NO_REPLY);
                    return;
                }
                if (result.getCode() != 0 && result.getCode() != 200) {
                    callback.onDataError(result.getCode());
                    return;
                }
                callback.onDataChanged(result);
                long next = lastStartTime(result);
                if (result.isHasMore() && next >= 0 && callback.isContinue()) {
                    requestPage(path, params, timeSection, next, pageSize, callback);
                } else {
                    callback.onDataComplete(timeSection.getStartTime(), timeSection.getEndTime());
                }
            }
        });
    }

    /** The start time of the page's last section or event; -1 for an empty page. */
    private static long lastStartTime(GetTimelineDataListResult page) {
        if (page.getSections() != null && !page.getSections().isEmpty()) {
            return page.getSections().get(page.getSections().size() - 1).startTime;
        }
        if (page.getEvents() != null && !page.getEvents().isEmpty()) {
            return page.getEvents().get(page.getEvents().size() - 1).startTime;
        }
        return -1;
    }

    /** The callback hears the server's answer, then that the deletion is done, or an error. */
    @Override
    public void deleteTimelineEvents(String srcId, List<EventInfo> events,
                                     final CLRegionCallback<CloudRequestResult> callback) {
        JSONObject params = getCommonParams(mConfig);
        JSONArray ids = new JSONArray();
        if (events != null) {
            for (EventInfo event : events) {
                ids.put(event.eventId);
            }
        }
        try {
            params.put("deviceId", srcId);
            params.put("eventIds", ids);
        } catch (JSONException e) {
            CLLog.i(TAG, "deleteTimelineEvents param error", e);
        }
        requestAsync(mDns.getCloudServer(), URL_DELETE_EVENTS, params.toString(), new CLCallback<CloudRequestResult>() {
            @Override
            public void onResponse(CloudRequestResult result) {
                if (result == null) {
                    callback.onDataError(ERROR_NO_REPLY);
                } else if (result.getCode() != 0) {
                    callback.onDataError(result.getCode());
                } else {
                    callback.onDataChanged(result);
                    callback.onDataComplete(0, 0);
                }
            }
        });
    }
}
