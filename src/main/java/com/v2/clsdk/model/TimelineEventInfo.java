/*
 * Adapts an HTTP client event record to EventInfo, passing times, ids, name, tag, key and person
 * ids through to the wrapped record. The constructor hands the record's numeric event type, as a
 * string, to the base parser and fixes the channel at 2, the base Channel_720p value. It also
 * builds thumbnail URLs on downloadServer, using the share token when one exists for the share id
 * and the CloudManager account token otherwise.
 */
package com.v2.clsdk.model;

import android.text.TextUtils;

import com.v2.clhttpclient.CloudManager;
import com.v2.clhttpclient.api.CoreServiceManager;
import com.v2.clhttpclient.api.impl.device.Data;
import com.v2.nhe.BaseSDK;

import org.json.JSONObject;

public class TimelineEventInfo extends EventInfo {
    private static final String PARAMS_FORMATTER_EVENT_URL = "channel_id=%s&event_id=%s&client_id=%s&device_id=%s&size=%s&timestamp=%s&token=%s";
    private com.v2.clhttpclient.api.model.EventInfo eventInfo;

    public TimelineEventInfo(com.v2.clhttpclient.api.model.EventInfo eventInfo, String downloadServer) {
        // For example, an event type of 131 reaches parseEventType as "131" and decodes to
        // PIRMotion.
        super(String.valueOf(eventInfo.getEventType()), downloadServer, 2);
        this.eventInfo = eventInfo;
    }

    private String signature(String content) {
        return CoreServiceManager.getInstance().signatureWithMD5V1(BaseSDK.getProductSecret(), content);
    }

    public String getStatus() {
        return this.eventInfo.getStatus();
    }

    public String getTag() {
        return this.eventInfo.getTag();
    }

    public long getStartTime() {
        return this.eventInfo.getStartTime();
    }

    public long getEndTime() {
        return this.eventInfo.getEndTime();
    }

    public String getEventId() {
        return String.valueOf(this.eventInfo.getEventId());
    }

    public String getName() {
        return this.eventInfo.getName();
    }

    public String getC_Key() {
        return this.eventInfo.getC_key();
    }

    /**
     * Fixed at 0; the wrapped record is not consulted.
     */
    public int getThumbnailCount() {
        return 0;
    }

    /**
     * With a share token, the URL also carries device_id. With only the account token, it carries
     * client id, token and event id and has no signature.
     */
    public String getThumbnailPath(String deviceId, String shareId) {
        String shareToken = Data.getShareToken(shareId);
        if (!TextUtils.isEmpty(shareToken)) {
            return String.format("%s/lecam/v1/event/thumbnail?client_id=%s&token=%s&event_id=%s&device_id=%s", new Object[]{this.downloadServer, BaseSDK.getProductKey(), shareToken, this.eventInfo.getEventId(), deviceId});
        }
        return String.format("%s/lecam/v1/event/thumbnail?client_id=%s&token=%s&event_id=%s", new Object[]{this.downloadServer, BaseSDK.getProductKey(), CloudManager.getInstance().getToken(), this.eventInfo.getEventId()});
    }

    public String getPersonIds() {
        return this.eventInfo.getPersonIds();
    }

    /**
     * Signs a JSON object with the product secret and appends the result as sign. The object holds
     * the same fields as the query string: token, client id, channel 2, device id, millisecond
     * timestamp, event id and size 640x360. The timestamp is read once, so the signed value and
     * the query value match.
     */
    public String getThumbnailNewPath(String deviceId, String shareId) {
        String shareToken = Data.getShareToken(shareId);
        JSONObject object = new JSONObject();
        long timestamp = System.currentTimeMillis();
        try {
            object.put("token", TextUtils.isEmpty(shareToken) ? CloudManager.getInstance().getToken() : shareToken);
            object.put("client_id", BaseSDK.getProductKey());
            object.put("channel_id", 2L);
            object.put("device_id", deviceId);
            object.put("timestamp", String.valueOf(timestamp));
            object.put("event_id", this.eventInfo.getEventId());
            object.put("size", "640x360");
        } catch (Exception e) {
        }
        String params = String.format(PARAMS_FORMATTER_EVENT_URL, new Object[]{Long.valueOf(2L), this.eventInfo.getEventId(), BaseSDK.getProductKey(), deviceId, "640x360", String.valueOf(timestamp), TextUtils.isEmpty(shareToken) ? CloudManager.getInstance().getToken() : shareToken});
        String sign = signature(object.toString());
        return this.downloadServer + "/lecam/v1/event/thumbnail?" + params + "&sign=" + sign;
    }

    public int getTimelineEventInfoEventType() {
        return this.eventInfo.getEventType();
    }
}
