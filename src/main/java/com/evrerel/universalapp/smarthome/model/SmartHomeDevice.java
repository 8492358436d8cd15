/*
 * Models one device: its id, type, online flag and room, plus a parameter list and a
 * type-attribute list, each mirrored into a lookup map. setParameters rebuilds parametersMap,
 * keyed "name.index", and getParametersMap rebuilds it lazily when it is empty. setTypeAttributes
 * rebuilds localTypeAttributes as name to value. Equality and hashing use only id, compareTo
 * orders by descending sortNum, and stateEquals compares a device against a freshly queried copy.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备
 */
public class SmartHomeDevice implements Serializable, DeviceControlBehavior, Comparable<SmartHomeDevice> {
    private String id;
    /**
     * Gson fills this from the JSON key "type".
     */
    @SerializedName("type") private int deviceTypeId;
    /**
     * 设备描述
     */
    private String desc;
    private boolean connected;//是否在线
    private ArrayList<Parameter> parameters;
    private ArrayList<TypeAttribute> typeAttributes;
    private List<TypeAttribute> properties;

    private boolean isParent = false;

    private String proxyId;

    public SmartHomeDevice() {
    }

    public SmartHomeDevice(String id, int deviceTypeId, String desc, boolean connected) {
        this.id = id;
        this.deviceTypeId = deviceTypeId;
        this.desc = desc;
        this.connected = connected;
    }

    public String getAndlinkId() {
        return andlinkId;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 从属性列表中取出device-place的值，没有时返回空字符串
     */
    public String getDevicePlace() {
        if (properties != null && properties.size() > 0) {
            for (TypeAttribute attribute : properties) {
                if ("device-place".equals(attribute.getName())) {
                    return attribute.getValue();
                }
            }
        }
        return "";
    }

    public int getDevicePlatFormType() {
        return devicePlatFormType;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLastDataReceivedDate() {
        return lastDataReceivedDate;
    }

    public long getLastDataReceivedDateMs() {
        return lastDataReceivedDateMs;
    }

    public String getLastMeasureDate() {
        return lastMeasureDate;
    }

    public long getLastMeasureDateMs() {
        return lastMeasureDateMs;
    }

    public int getLocationId() {
        return locationId;
    }

    /**
     * 根据参数名获取参数值，没有时返回null
     */
    public String getParameterValue(@NonNull String paramName) {
        // Matches on name only and ignores the index, so when several parameters share a name but
        // differ in index, the first one in list order wins.
        if (parameters != null) {
            for (Parameter parameter : parameters) {
                if (parameter.getName().equals(paramName)) {
                    return parameter.getValue();
                }
            }
        }
        return null;
    }

    public ArrayList<Parameter> getParameters() {
        // Never returns null; when parameters is null a new empty list is returned but not stored,
        // so adding to it does not change the device.
        return parameters == null ? new ArrayList<Parameter>() : parameters;
    }

    public List<TypeAttribute> getProperties() {
        return properties;
    }

    public String getProxyId() {
        return proxyId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public ArrayList<TypeAttribute> getTypeAttributes() {
        return typeAttributes;
    }

    public int getTypeCategory() {
        return typeCategory;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isDeviceOn() {
        return isDeviceOn;
    }

    public boolean isNewDevice() {
        return newDevice;
    }

    public boolean isParent() {
        return isParent;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setAndlinkId(String andlinkId) {
        this.andlinkId = andlinkId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDeviceOn(boolean deviceOn) {
        isDeviceOn = deviceOn;
    }

    public void setDevicePlatFormType(int devicePlatFormType) {
        this.devicePlatFormType = devicePlatFormType;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastDataReceivedDate(String lastDataReceivedDate) {
        this.lastDataReceivedDate = lastDataReceivedDate;
    }

    public void setLastDataReceivedDateMs(long lastDataReceivedDateMs) {
        this.lastDataReceivedDateMs = lastDataReceivedDateMs;
    }

    public void setLastMeasureDate(String lastMeasureDate) {
        this.lastMeasureDate = lastMeasureDate;
    }

    public void setLastMeasureDateMs(long lastMeasureDateMs) {
        this.lastMeasureDateMs = lastMeasureDateMs;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setNewDevice(boolean newDevice) {
        this.newDevice = newDevice;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public void setParameters(ArrayList<Parameter> parameters) {
        if(null == this.parameters){
            this.parameters = new ArrayList<>();
        }
        // Null becomes an empty list, and the passed list itself is stored, so later changes to
        // the caller's list show up here.
        this.parameters = null == parameters ? new ArrayList<Parameter>() : parameters;
        // Rebuilds the lookup map at once so key lookups match the new list.
        setParametersMap(this.parameters);
    }

    private HashMap<String,Parameter> parametersMap = new HashMap<>();

    public HashMap<String, Parameter> getParametersMap() {
        // Rebuilds on demand when the map is empty, for example when parameters was filled without
        // going through setParameters; with an empty list the map simply stays empty.
        if(parametersMap.size() == 0) {
            if(parameters != null) {
                setParametersMap(parameters);
            }
        }
        return parametersMap;
    }
    /**
     * 根据参数名获取格式为name.index的key
     */
    public static String formatParamKey(String name,String index){
        // Example: ("temp", "2") gives "temp.2"; ("temp", "") or ("temp", null) gives "temp".
        return name + (TextUtils.isEmpty(index) ? "" : "." + index);
    }

    public void setParametersMap(ArrayList<Parameter> parameters) {
        // The map can be null after setParametersMap was given null.
        if(parametersMap == null) {
            parametersMap = new HashMap<>();
        }

        // Clearing first drops keys from an earlier list; for two parameters with the same name
        // and index, the later one overwrites the earlier.
        parametersMap.clear();
        for(Parameter param : parameters){
            parametersMap.put(formatParamKey(param.getName(), param.getIndex()), param);
        }
    }
    public void setParametersMap(HashMap<String, Parameter> parametersMap) {
        // Replaces the map without touching parameters, so the two can disagree until the map is
        // empty and getParametersMap rebuilds it.
        this.parametersMap = parametersMap;
    }

    public void setProperties(List<TypeAttribute> properties) {
        this.properties = properties;
    }

    public void setProxyId(String proxyId) {
        this.proxyId = proxyId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setTypeAttributes(ArrayList<TypeAttribute> typeAttributes) {
        if(null == this.typeAttributes){
            this.typeAttributes = new ArrayList<>();
        }
        // Null becomes an empty list; the passed list is stored as is.
        this.typeAttributes = null == typeAttributes ? new ArrayList<TypeAttribute>() : typeAttributes;
        //添加本地属性
        if (localTypeAttributes == null) {
            localTypeAttributes = new HashMap<>();
        }
        // Cleared and refilled from the new list; a repeated attribute name keeps the value of its
        // last occurrence.
        localTypeAttributes.clear();
        for (int i = 0; i < this.typeAttributes.size(); i++) {
            localTypeAttributes.put(this.typeAttributes.get(i).getName(), this.typeAttributes.get(i).getValue());
        }
    }

    public void setTypeCategory(int typeCategory) {
        this.typeCategory = typeCategory;
    }


    /**
     * Name-to-value view of typeAttributes; only setTypeAttributes refills it, and the getter
     * hands out this live map.
     */
    private HashMap<String,String> localTypeAttributes = new HashMap<>();

    public HashMap<String, String> getLocalTypeAttributes() {
        return localTypeAttributes;
    }

    /**
     * 设备平台类型
     */
    private int devicePlatFormType = 1;

    /**
     * andlink 设备id
     */
    private String andlinkId;
    /**
     * 设备是否开启
     */
    private boolean isDeviceOn;
    /**
     * 设备是否共享
     */
    private boolean isShared;
    /**
     * 上次上报的时间
     */
    private String lastDataReceivedDate;
    /**
     * 上次上报的时间
     */
    private long lastDataReceivedDateMs;
    /**
     * 上次检测数据的时间
     */
    private String lastMeasureDate;
    /**
     * 上次检测数据的时间
     */
    private long lastMeasureDateMs;
    /**
     * 位置id
     */
    private int locationId;
    /**
     * 房间id
     */
    private int roomId = -1;
    /**
     * 房间名字
     */
    private String roomName = "未分配房间";
    /**
     * 固件版本
     */
    private String firmwareVersion;
    /**
     * 软件版本
     */
    private String softwareVersion;
    /**
     * 设备icon
     */
    private String icon;
    /**
     * 设备排序
     */
    private int sortNum = 0;

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * 用于标记新增加的设备
     */
    private boolean newDevice;

    /**
     * 设备分类code
     */
    private int typeCategory;

    /**
     * 即时查询存在的参数name
     */
    private String instantParamName;
    public String getInstantParamName() {
        return instantParamName;
    }

    public void setInstantParamName(String instantParamName) {
        this.instantParamName = instantParamName;
    }

    /**
     * 是否显示连接状态
     */
    private boolean isShowConnectStatus = true;
    public boolean isShowConnectStatus() {
        return isShowConnectStatus;
    }
    public void setShowConnectStatus(boolean showConnectStatus) {
        isShowConnectStatus = showConnectStatus;
    }

    @Override
    public void powerOn() {

    }

    @Override
    public void powerOff() {

    }

    @Override
    public void sendControlCommand(String command) {

    }

    /**
     * 更新参数（仅修改内存）
     */
    public void updateParameter(String paramName,boolean paramValue) {

        if (TextUtils.isEmpty(paramName)) {
            return;
        }
        if(parameters == null) {
            return;
        }

        for (Parameter parameter : parameters) {
            if (parameter.getName().equals(paramName)) {
                parameter.setValue(paramValue ? "1" : "0");
                break;
            }
        }
    }

    @Override public String toString() {
        return super.toString();
    }

    /**
     * 判断设备本地状态是否一致
     *
     * @param device 再次查询后的设备对象
     * @return 状态一致时返回true
     */
    public boolean stateEquals(SmartHomeDevice device) {
        // False if either id or this device's desc is null. A roomName that is null on both sides
        // counts as equal. getParameters never returns null, so its lists are compared with
        // List.equals, element by element. sortNum, properties and typeAttributes are not
        // compared.
        return device != null && getId() != null && getId().equals(device.getId())
                && getDeviceTypeId() == device.getDeviceTypeId()
                && isConnected() == device.isConnected()
                && getDesc() != null && getDesc().equals(device.getDesc())
                && ((getRoomName() == null && device.getRoomName() == null) || (getRoomName() != null && getRoomName().equals(device.getRoomName())))
                && getParameters() != null && getParameters().equals(device.getParameters());
    }

    @Override public int hashCode() {
        // Consistent with equals, which also uses only id; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    @Override public boolean equals(Object obj) {
        if (obj instanceof SmartHomeDevice) {
            SmartHomeDevice device = (SmartHomeDevice) obj;
            // Any two SmartHomeDevice objects with equal id strings are equal, whatever their
            // other fields.
            return this.getId().equals(device.getId());
        }
        return false;
    }

    @Override public int compareTo(@NonNull SmartHomeDevice another) {
        // Descending order: this 2 against another 5 gives 5 - 2 = 3, so the device with the
        // higher sortNum comes first.
        int p1 = another.sortNum;
        int p2 = this.sortNum;

        return p1 - p2;
    }
}
