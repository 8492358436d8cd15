/*
 * Adapts an HTTP client section record to SectionInfo and builds signed URLs for section playback,
 * highlight playback and section thumbnails. The static formatPlayUrl picks a token, joins the
 * requested event types, derives the channel, and signs a parameter string. It then fills a URL
 * template chosen by getSectionDownloadUrl or getSectionDownloadUrlWithShareId. Both thumbnail
 * methods use the share token when one exists and the CloudManager token otherwise, and both sign
 * with the product secret.
 */
package com.v2.clsdk.model;

import android.text.TextUtils;

import com.v2.clhttpclient.CloudManager;
import com.v2.clhttpclient.api.CoreServiceManager;
import com.v2.clhttpclient.api.impl.device.Data;
import com.v2.nhe.BaseSDK;
import com.v2.clsdk.common.utils.MD5Utils;
import com.v2.clsdk.player.CLXPlayerControllerInterface.PLAYBACK_TYPE;
import com.v2.clsdk.player.CLXPlayerParam;

import java.util.List;

import org.json.JSONObject;

public class TimelineSectionInfo extends SectionInfo {
    /**
     * Parameter strings that are hashed to make signatures. The request URL built from the same
     * values may list them in a different order.
     */
    private static final String PARAMS_FORMATTER_EVENT_PLAYING_URL = "channel_id=%s&client_id=%s&device_id=%s&event_type=%s&token=%s";
    private static final String PARAMS_FORMATTER_EVENT_PLAYING_URL_WITH_SHAREID = "channel_id=%s&client_id=%s&device_id=%s&event_type=%s&token=%s&share_id=%s";
    private static final String PARAMS_FORMATTER_SECTION_PLAYING_URL = "channel_id=%s&client_id=%s&device_id=%s&token=%s";
    private static final String PARAMS_FORMATTER_SECTION_URL = "channel_id=%s&client_id=%s&device_id=%s&size=%s&timestamp=%s&token=%s";
    /**
     * Size used by getThumbnailPath; getThumbnailNewPath asks for 640x360 instead.
     */
    private static final String THUMBNAIL_SIZE = "320x180";
    private com.v2.clhttpclient.api.model.SectionInfo sectionInfo;

    public TimelineSectionInfo(com.v2.clhttpclient.api.model.SectionInfo sectionInfo, String downloadServer) {
        super(downloadServer, 2);
        this.sectionInfo = sectionInfo;
    }

    /**
     * channleId is a string index, not a full channel id, and clxPlayerParam may be null. The
     * signature is the MD5 of product secret, "&" and finalSrc, so the field order inside the
     * PARAMS_FORMATTER strings matters.
     */
    public static String formatPlayUrl(String server, String deviceId, String shareId, String channleId, PLAYBACK_TYPE playType, CLXPlayerParam clxPlayerParam) {
        long channel = 2;
        String token = Data.getShareToken(shareId);
        if (TextUtils.isEmpty(token)) {
            token = CloudManager.getInstance().getToken();
        }
        String eventTypes = "";
        // Joins the requested event types with commas, so ["1", "3"] gives "1,3". With no param or
        // an empty list, eventTypes stays empty and "0" is sent in its place.
        if (!(clxPlayerParam == null || clxPlayerParam.getEventTypes() == null || clxPlayerParam.getEventTypes().size() <= 0)) {
            StringBuilder values = new StringBuilder();
            List<String> arrays = clxPlayerParam.getEventTypes();
            for (int i = 0; i < arrays.size(); i++) {
                String value = arrays.get(i);
                int j = arrays.size() - 1;
                values.append(value);
                if (i != j) {
                    values.append(",");
                }
            }
            eventTypes = values.toString();
        }
        // Example: channleId "3" becomes "32", so channel is 32. "0", a negative value or an empty
        // string keeps 2. A non-numeric value throws inside the try and also keeps 2.
        try {
            // a positive channel index is prefixed to the 720p channel id
            if (!TextUtils.isEmpty(channleId) && Integer.valueOf(channleId).intValue() > 0) {
                channel = Long.valueOf(channleId + "2").longValue();
            }
        } catch (Exception e) {
        }
        if (playType == PLAYBACK_TYPE.TYPE_AI || playType == PLAYBACK_TYPE.TYPE_FAST || playType == PLAYBACK_TYPE.TYPE_KEY) {
        }
        // With a share id, the signed string gains share_id; otherwise it ends at token.
        String finalSrc = TextUtils.isEmpty(shareId) ? String.format(PARAMS_FORMATTER_EVENT_PLAYING_URL, new Object[]{Long.valueOf(channel), BaseSDK.getProductKey(), deviceId, TextUtils.isEmpty(eventTypes) ? "0" : eventTypes, token}) : String.format(PARAMS_FORMATTER_EVENT_PLAYING_URL_WITH_SHAREID, new Object[]{Long.valueOf(channel), BaseSDK.getProductKey(), deviceId, TextUtils.isEmpty(eventTypes) ? "0" : eventTypes, token, shareId});
        // Plain section playback replaces the string built above and signs only channel, client
        // id, device id and token.
        if (playType == null || playType == PLAYBACK_TYPE.TYPE_NORMAL) {
            finalSrc = String.format(PARAMS_FORMATTER_SECTION_PLAYING_URL, new Object[]{Long.valueOf(channel), BaseSDK.getProductKey(), deviceId, token});
        }
        String sig = MD5Utils.md5(BaseSDK.getProductSecret() + "&" + finalSrc);
        // Highlight types fill the fastipcamera template, which takes event types and, when
        // shared, share_id. Other types fill the ipcamera section download template, which has six
        // slots: server, client id, token, device id, channel and sig.
        if (playType == PLAYBACK_TYPE.TYPE_AI || playType == PLAYBACK_TYPE.TYPE_FAST || playType == PLAYBACK_TYPE.TYPE_KEY) {
            return !TextUtils.isEmpty(shareId) ? String.format(getSectionDownloadUrlWithShareId(playType), new Object[]{server, BaseSDK.getProductKey(), TextUtils.isEmpty(eventTypes) ? "0" : eventTypes, token, deviceId, Long.valueOf(channel), shareId, sig}) : String.format(getSectionDownloadUrl(playType), new Object[]{server, BaseSDK.getProductKey(), TextUtils.isEmpty(eventTypes) ? "0" : eventTypes, token, deviceId, Long.valueOf(channel), sig});
        } else if (!TextUtils.isEmpty(shareId)) {
            return String.format(getSectionDownloadUrlWithShareId(playType), new Object[]{server, BaseSDK.getProductKey(), token, deviceId, Long.valueOf(channel), sig});
        } else {
            return String.format(getSectionDownloadUrl(playType), new Object[]{server, BaseSDK.getProductKey(), token, deviceId, Long.valueOf(channel), sig});
        }
    }

    /**
     * The mode in the highlight URL follows the play type: TYPE_FAST gives 0, TYPE_KEY gives 1 and
     * TYPE_AI gives 2. Any other value, including null, gets the section download template.
     */
    private static String getSectionDownloadUrl(PLAYBACK_TYPE playType) {
        if (playType == PLAYBACK_TYPE.TYPE_AI) {
            return "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=%s&token=%s&device_id=%s&channel_id=%s&mode=2&sig=%s";
        }
        if (playType == PLAYBACK_TYPE.TYPE_FAST) {
            return "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=%s&token=%s&device_id=%s&channel_id=%s&mode=0&sig=%s";
        }
        if (playType == PLAYBACK_TYPE.TYPE_KEY) {
            return "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=%s&token=%s&device_id=%s&channel_id=%s&mode=1&sig=%s";
        }
        return "ipcamera://%s/lecam/v6/section/download?client_id=%s&token=%s&device_id=%s&channel_id=%s&sig=%s";
    }

    /**
     * Same mapping as getSectionDownloadUrl, with share_id placed before sig in the highlight
     * URLs. The fallback section template matches the one without a share id.
     */
    private static String getSectionDownloadUrlWithShareId(PLAYBACK_TYPE playType) {
        if (playType == PLAYBACK_TYPE.TYPE_AI) {
            return "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=%s&token=%s&device_id=%s&channel_id=%s&mode=2&share_id=%s&sig=%s";
        }
        if (playType == PLAYBACK_TYPE.TYPE_FAST) {
            return "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=%s&token=%s&device_id=%s&channel_id=%s&mode=0&share_id=%s&sig=%s";
        }
        if (playType == PLAYBACK_TYPE.TYPE_KEY) {
            return "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=%s&token=%s&device_id=%s&channel_id=%s&mode=1&share_id=%s&sig=%s";
        }
        return "ipcamera://%s/lecam/v6/section/download?client_id=%s&token=%s&device_id=%s&channel_id=%s&sig=%s";
    }

    private String signature(String content) {
        return CoreServiceManager.getInstance().signatureWithMD5V1(BaseSDK.getProductSecret(), content);
    }

    public long getStartTime() {
        return this.sectionInfo.getStartTime();
    }

    public long getEndTime() {
        return this.sectionInfo.getEndTime();
    }

    public String getSectionId() {
        return String.valueOf(this.sectionInfo.getSectionId());
    }

    /**
     * Signs channel, client id, device id, size 320x180, the given timestamp and the token, in
     * that order. It then puts the same values into the URL in a different order; the token used
     * in the signature is the one sent.
     */
    public String getThumbnailPath(long time, String dev_id, String shareId) {
        String shareToken = Data.getShareToken(shareId);
        String finalSrc = String.format(PARAMS_FORMATTER_SECTION_URL, new Object[]{Long.valueOf(this.channelid), BaseSDK.getProductKey(), dev_id, THUMBNAIL_SIZE, Long.valueOf(time), TextUtils.isEmpty(shareToken) ? CloudManager.getInstance().getToken() : shareToken});
        String sig = MD5Utils.md5(BaseSDK.getProductSecret() + "&" + finalSrc);
        if (!TextUtils.isEmpty(shareToken)) {
            return String.format("%s/lecam/v1/section/thumbnail?client_id=%s&token=%s&device_id=%s&channel_id=%s&timestamp=%s&size=%s&sig=%s", new Object[]{this.downloadServer, BaseSDK.getProductKey(), shareToken, dev_id, Long.valueOf(this.channelid), Long.valueOf(time), THUMBNAIL_SIZE, sig});
        }
        return String.format("%s/lecam/v1/section/thumbnail?client_id=%s&token=%s&device_id=%s&channel_id=%s&timestamp=%s&size=%s&sig=%s", new Object[]{this.downloadServer, BaseSDK.getProductKey(), CloudManager.getInstance().getToken(), dev_id, Long.valueOf(this.channelid), Long.valueOf(time), THUMBNAIL_SIZE, sig});
    }

    public String getC_Key() {
        return "";
    }

    /**
     * Signs a JSON object of token, client id, channel 2, device id, the caller's time as a string
     * and size 640x360 with the product secret. It sends the same values as a query string with
     * the result appended as sign. Unlike getThumbnailPath, which uses channelid, the channel here
     * is fixed at 2.
     */
    public String getThumbnailNewPath(long time, String dev_id, String shareId) {
        String shareToken = Data.getShareToken(shareId);
        JSONObject object = new JSONObject();
        try {
            object.put("token", TextUtils.isEmpty(shareToken) ? CloudManager.getInstance().getToken() : shareToken);
            object.put("client_id", BaseSDK.getProductKey());
            object.put("channel_id", 2L);
            object.put("device_id", dev_id);
            object.put("timestamp", String.valueOf(time));
            object.put("size", "640x360");
        } catch (Exception e) {
        }
        String params = String.format(PARAMS_FORMATTER_SECTION_URL, new Object[]{Long.valueOf(2L), BaseSDK.getProductKey(), dev_id, "640x360", String.valueOf(time), TextUtils.isEmpty(shareToken) ? CloudManager.getInstance().getToken() : shareToken});
        String sign = signature(object.toString());
        return this.downloadServer + "/lecam/v1/section/thumbnail?" + params + "&sign=" + sign;
    }
}
