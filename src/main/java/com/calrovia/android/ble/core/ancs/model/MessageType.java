/*
 * Holds an app's push-notification setting (appId, packageName, enable) and converts it to and
 * from a JSONObject with those three keys. Equality and hashCode use appId alone, so sets or
 * lookups treat two entries with the same appId as one entry, whatever their package or flag.
 */
package com.calrovia.android.ble.core.ancs.model;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * APP消息推送类型：应用ID、包名及是否启用
 */
@Getter
@Setter
@ToString
public class MessageType {
    private int appId;
    private String packageName;
    private boolean enable = true;

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("packageName", packageName);
            jsonObject.put("enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Keys are read in the order appId, enable, packageName. A missing or mistyped key is caught,
     * so fields read before it are kept and the rest stay at their defaults; for example, enable
     * stays true if appId is absent.
     */
    public static MessageType parseFromJsonObject(JSONObject jsonObject) {
        MessageType messageType = new MessageType();
        try {
            messageType.setAppId(jsonObject.getInt("appId"));
            messageType.setEnable(jsonObject.getBoolean("enable"));
            messageType.setPackageName(jsonObject.getString("packageName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageType;
    }

    public boolean canEqual(Object o) {
        return o instanceof MessageType;
    }

    // 仅按 appId 判断相等
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MessageType)) {
            return false;
        }
        MessageType other = (MessageType) o;
        // Checking canEqual from the other side keeps equals symmetric with any subclass that
        // overrides canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        return getAppId() == other.getAppId();
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal objects share a hash.
        return 59 + getAppId();
    }
}
