/*
 * Models one camera as exchanged with the server. parseFrom reads the id, name, group, online and
 * favorite status, pan-tilt type, map position, heading and sharing flag, and toJson writes them
 * back in a form parseFrom accepts again. The predicates turn the raw codes into booleans using
 * the constants, and compareTo orders cameras by id.
 */
package com.belvilor.surveillance.protocol.dev;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;

import com.belvilor.base.resource.UniqueInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * camera info
 */
public class CameraInfo extends JsonBean implements UniqueInfo, Comparable<CameraInfo> {

    /** 枪机不转动 */
    public static final int PTZ_GUN_MOVING = 0x01;

    /** 枪机转动 */
    public static final int PTZ_GUN_PTZ = 0x02;

    /** 球机 */
    public static final int PTZ_BALL = 0x03;

    /** 设备在线 */
    public static final int STATUS_ONLINE = 1;

    /** 已收藏 */
    public static final int COLLECT_YES = 0;

    /** 未收藏 */
    public static final int COLLECT_NO = 1;

    // 摄像机Id
    private String id;

    // 摄像机名称
    private String name;
    // 所属设备ID
    private String devId;
    // 摄像机所属组织部门ID
    private String groupId;
    // 摄像机在线状态 0：下线；1：在线
    private int status;
    // 收藏状态 0：已收藏；1：未收藏
    private int collectStatus;
    // 枪机云台类型 1：枪机不转动；2：枪机转动；3：球机
    private int ptzType;
    // 共享状态
    private int isShared;
    // 地图经度
    private double longitude;
    // 地图纬度
    private double latitude;
    // 摄像机吗指向(指南针中的方位)
    private double azimuth;

    public double getAzimuth() {
        return azimuth;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public String getDevId() {
        return devId;
    }

    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public int getPtzType() {
        return ptzType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A camera counts as collected only when the code equals 0 (COLLECT_YES). Any other value,
     * including the parse default of 1, counts as not collected.
     */
    public boolean isCollected() {
        return collectStatus == COLLECT_YES;
    }

    /**
     * Only status 1 counts as online. Status 0, which is also the value when the key is missing,
     * and any other code count as offline.
     */
    public boolean isOnline() {
        return status == STATUS_ONLINE;
    }

    /**
     * Any non-zero code counts as shared.
     */
    public boolean isShared() {
        return isShared != 0;
    }

    /**
     * A null json, such as a cameraInfo or list entry that is not an object, leaves every field as
     * it was.
     */
    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);
        if (json == null) {
            return;
        }

        // prefer cameraId over id
        if (json.has("cameraId")) {
            setId(json.optString("cameraId"));
        } else if (json.has("id")) {
            // When neither key is present, the id keeps its earlier value. Every field read below
            // is always overwritten instead.
            setId(json.optString("id"));
        }
        // Read from cameraName, or from name, the key toJson writes.
        setName(json.has("cameraName") ? json.optString("cameraName") : json.optString("name"));
        setGroupId(json.optString("groupId"));
        // A missing collectStatus defaults to COLLECT_NO, so the camera reads as not collected;
        // the plain optInt default of 0 would have meant collected.
        setCollectStatus(json.optInt("collectStatus", COLLECT_NO));
        setStatus(json.optInt("status"));
        setPtzType(json.optInt("ptzType"));
        // optDouble gives NaN for a missing or non-numeric value, and toJson then omits that key.
        setLongitude(json.optDouble("longitude"));
        setLatitude(json.optDouble("latitude"));
        setAzimuth(json.optDouble("azimuth"));
        // Accepts the flag as either a boolean or a number. true or "true" becomes 1, a number is
        // taken as it is, and false or a missing key gives 0.
        setIsShared(json.optBoolean("isShared") ? 1 : json.optInt("isShared"));
    }

    public void setAzimuth(double azimuth) {
        this.azimuth = azimuth;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPtzType(int ptzType) {
        this.ptzType = ptzType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public JSONObject toJson() {
        // The id is written as cameraId, the key parseFrom prefers, and the name is written under
        // name, its fallback key. devId is carried only through its setter.
        JSONObject json = super.toJson();

        try {
            json.putOpt("cameraId", getId());
            json.putOpt("name", getName());
            json.putOpt("groupId", getGroupId());
            json.put("collectStatus", getCollectStatus());
            json.put("status", getStatus());
            json.put("ptzType", getPtzType());

            // org.json rejects NaN numbers with a JSONException, so each coordinate is written
            // only when it is not NaN. A camera whose coordinates were never set still writes 0.0,
            // because the fields start at zero.
            if (!Double.isNaN(getLongitude())) {
                json.putOpt("longitude", getLongitude());
            }
            if (!Double.isNaN(getLatitude())) {
                json.putOpt("latitude", getLatitude());
            }
            if (!Double.isNaN(getAzimuth())) {
                json.putOpt("azimuth", getAzimuth());
            }

            // Written as a boolean; parseFrom reads it back as 1 or 0.
            json.put("isShared", isShared());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }

    @Override
    public int compareTo(CameraInfo other) {
        // Both ids must be non-null. The order is plain String.compareTo, so "10" sorts before
        // "9".
        return getId().compareTo(other.getId());
    }
}
