package com.bradevio.cldevicedata.protocol;

import com.bradevio.cldevicedata.CLRegionCallback;
import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.EventRequestParams;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;

import java.util.List;

/**
 * The cloud's data of a camera (this SDK package's form): its timeline sections and events, and
 * deleting events. Parameters such as the token of a shared camera are set first.
 */
public interface IDeviceData {

    boolean setDeviceDataParams(String name, String value);

    void getTimelineSectionList(int channelType, String srcId, String shareToken, CLXTimeSection section, int limit,
            int pageSize, String region, String server, List<String> eventTypes,
            CLRegionCallback<GetTimelineDataListResult> callback);

    void getTimelineEventList(EventRequestParams params, CLRegionCallback<GetTimelineDataListResult> callback);

    void deleteTimelineEvents(String srcId, List<EventInfo> events, CLRegionCallback<CloudRequestResult> callback);
}
