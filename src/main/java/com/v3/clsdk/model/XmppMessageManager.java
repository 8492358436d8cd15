package com.v3.clsdk.model;

import com.v2.clsdk.common.CLLog;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes request messages in the camera message format: the envelope and its msgContent. */
public class XmppMessageManager {
    private static final String TAG = "XmppMessageManager";

    public static String formatObjectToJson(XmppRequest request) {
        JSONObject json = request.toJsonObject();
        try {
            JSONObject content = new JSONObject();
            content.put("request", request.getRequest());
            content.put("subRequest", request.getSubrequest());
            json.put("msgContent", content);
        } catch (JSONException e) {
            CLLog.info(TAG, e, "formatObjectToJson");
        }
        return json.toString();
    }
}
