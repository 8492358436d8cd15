package com.bradevio.cldevicedata.protocol;

import com.bradevio.cldevicedata.CLRegionCallback;
import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.EventRequestParams;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;

import java.util.List;
import java.util.Map;

/**
 * The camera cloud's device-data queries (the SDK's createDeviceData() hands one out).
 */
public interface IDeviceData {

    /** A parameter sent with every later query, e.g. "token" for a shared camera. */
    void setDeviceDataParams(String key, String value);

    /**
     * The recorded sections of one camera within the window, page by page over the cloud's
     * regions: channel type, device id, share id, window, last time (-1 for the start), page size,
     * flag, person ids, extra query values (may be null).
     */
    void getTimelineSectionList(int channelType, String deviceId, String shareId, CLXTimeSection timeSection,
                                long lastTime, int pageSize, String gbFlag, String personIds,
                                Map<String, String> extra, CLRegionCallback<GetTimelineDataListResult> callback);

    /** The events of one camera that the params ask for. */
    void getTimelineEventList(EventRequestParams params, CLRegionCallback<GetTimelineDataListResult> callback);

    /** Deletes the events of the camera srcId. */
    void deleteTimelineEvents(String srcId, List<EventInfo> events, CLRegionCallback<CloudRequestResult> callback);
}
