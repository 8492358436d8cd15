package com.v2.nhe.xmpp;

import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.v2.nhe.common.CLLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the cameras' messages that arrive over the sessions as JSON objects
 * {"msgType": ..., "srcId": ..., "groupNo": ..., "data": ...} and hands them to CLMessageManager:
 * msgType "online"/"offline" is a connection message, a MessageType name a camera event.
 */
public class MessageProcessor {
    private static final String KEY_TYPE = "msgType";
    private static final String KEY_SRC_ID = "srcId";
    private static final String KEY_GROUP_NO = "groupNo";
    private static final String KEY_DATA = "data";

    /** True when msg is a camera event and was handed on; false leaves it to the caller. */
    public static boolean processTCPBufferCommon(String msg, String tag) {
        JSONObject json = parse(msg, tag);
        if (json == null) {
            return false;
        }
        OnCameraMessageListener.MessageType type;
        try {
            type = OnCameraMessageListener.MessageType.valueOf(json.optString(KEY_TYPE));
        } catch (IllegalArgumentException e) {
            return false;
        }
        Map<String, String> extras = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!KEY_TYPE.equals(key) && !KEY_DATA.equals(key)) {
                extras.put(key, json.optString(key));
            }
        }
        CLMessageManager.getInstance().onCameraMessage(type, json.opt(KEY_DATA) == null ? null : json.optString(KEY_DATA), extras);
        return true;
    }

    /** Hands on a camera's coming online or going offline; other messages are only logged. */
    public static void processConnectionMessage(String msg, String tag) {
        JSONObject json = parse(msg, tag);
        if (json == null) {
            return;
        }
        String type = json.optString(KEY_TYPE);
        String srcId = json.optString(KEY_SRC_ID);
        String groupNo = json.optString(KEY_GROUP_NO);
        Object data = json.opt(KEY_DATA);
        if ("online".equals(type)) {
            CLMessageManager.getInstance().onCameraOnline(srcId, groupNo, data);
        } else if ("offline".equals(type)) {
            CLMessageManager.getInstance().onCameraOffline(srcId, groupNo, data);
        } else {
            CLLog.d(tag, "unhandled message type " + type);
        }
    }

    private static JSONObject parse(String msg, String tag) {
        if (msg == null) {
            return null;
        }
        try {
            return new JSONObject(msg);
        } catch (JSONException e) {
            CLLog.d(tag, "not a JSON message");
            return null;
        }
    }
}
