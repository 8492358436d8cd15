/*
 * Holds one smart-home device as read from JSON or built by hand: identity, connection flag, type
 * attributes, properties and a list of Parameter entries with their current values. Parameters are
 * kept twice, as the list and as parametersMap keyed by name or name.index. setParameters rebuilds
 * the map, so both hold the same Parameter objects, and updateParameter changes a value in place
 * that the map then also shows. Type attributes are copied the same way into localTypeAttributes
 * by setTypeAttributes. Equality is decided by id alone.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.evrerel.universalapp.smarthome.model.DeviceControlBehavior;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.TypeAttribute;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmartHomeDeviceInfo implements Serializable, DeviceControlBehavior, Comparable<SmartHomeDeviceInfo> {
    private String id;
    /**
     * Fastjson reads and writes this field under the JSON key "type" rather than deviceTypeId.
     */
    @JSONField(name = "type")
    private String deviceTypeId;
    private String desc;
    private boolean connected;
    private ArrayList<Parameter> parameters;
    private List<TypeAttribute> properties;
    private long startDateMs;
    private String startDate;
    private String mac;
    private int typeCategory;
    private String firmwareVersion;
    private String lastMeasureDate;
    private long lastMeasureDateMs;
    private String lastDataReceivedDate;
    private long lastDataReceivedDateMs;
    private long lastOnlineDateMs;
    private String lastOnlineDate;
    private String softwareVersion;
    private int locationId;
    private String proxyId;
    /**
     * Defaults to -1, with roomName set to the Chinese label for an unassigned room, until a room
     * is set; a device never given a room reports -1 here.
     */
    private int roomId = -1;
    private String roomName = "未分配房间";
    private String andlinkId;
    private String andlinkVersion;
    private boolean newDevice;
    private boolean isShared;

    /**
     * Source list for getAttributesValue; it matches localTypeAttributes only when set through
     * setTypeAttributes.
     */
    private ArrayList<TypeAttribute> typeAttributes;
    /**
     * Name-to-value copy of typeAttributes, rebuilt by setTypeAttributes. With duplicate names
     * this map keeps the last value, while getAttributesValue returns the first.
     */
    private HashMap<String, String> localTypeAttributes = new HashMap<>();
    /**
     * Lookup view of parameters keyed by name, or by name.index when the index is non-empty; it
     * holds the same Parameter objects as the list.
     */
    private HashMap<String, Parameter> parametersMap = new HashMap<>();

    @Override
    public int compareTo(@NonNull SmartHomeDeviceInfo o) {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two infos are equal only when both ids match and are non-null; an info with a null id is
        // not equal even to itself.
        if (o instanceof SmartHomeDeviceInfo) {
            SmartHomeDeviceInfo info = (SmartHomeDeviceInfo) o;
            return getId() != null && getId().equals(info.getId());
        }
        return false;
    }

    public SmartHomeDeviceInfo(String id, String deviceTypeId, String desc, boolean connected) {
        this.id = id;
        this.deviceTypeId = deviceTypeId;
        this.desc = desc;
        this.connected = connected;
    }

    public SmartHomeDeviceInfo() {
    }

    public HashMap<String, String> getLocalTypeAttributes() {
        return localTypeAttributes;
    }

    /**
     * Linear scan of typeAttributes that returns the value of the first attribute with this name.
     * Returns null when the list is unset or no name matches; it reads the list, not
     * localTypeAttributes.
     */
    public String getAttributesValue(@NonNull String name) {
        if (this.typeAttributes != null) {
            for (TypeAttribute attribute : typeAttributes) {
                if (attribute.getName().equals(name)) {
                    return attribute.getValue();
                }
            }
        }
        return null;
    }

    /**
     * 更新设备状态
     */
    public void updateParameter(String name, boolean isOn) {
        // An empty name or an unset list does nothing. Only the first Parameter with this name is
        // changed, to "1" or "0", and because parametersMap holds the same objects a map lookup
        // sees the new value without a rebuild.
        if (!TextUtils.isEmpty(name) && parameters != null) {
            for (Parameter parameter : parameters) {
                if (parameter.getName().equals(name)) {
                    parameter.setValue(isOn ? "1" : "0");
                    break;
                }
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Same first-match scan as getAttributesValue but over parameters, matching on name alone with
     * the index ignored: for two entries named "power" with indexes 1 and 2, the first in list
     * order wins. Returns null when nothing matches.
     */
    public String getParameterValue(@NonNull String name) {
        if (this.parameters != null) {
            for (Parameter parameter : parameters) {
                if (parameter.getName().equals(name)) {
                    return parameter.getValue();
                }
            }
        }
        return null;
    }

    @Override
    public void powerOn() {

    }

    @Override
    public void powerOff() {

    }

    @Override
    public void sendControlCommand(String cmd) {

    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public int getTypeCategory() {
        return typeCategory;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getLastMeasureDate() {
        return lastMeasureDate;
    }

    public long getLastMeasureDateMs() {
        return lastMeasureDateMs;
    }

    public String getLastDataReceivedDate() {
        return lastDataReceivedDate;
    }

    public long getLastDataReceivedDateMs() {
        return lastDataReceivedDateMs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParameters(ArrayList<Parameter> parameters) {
        if (this.parameters == null) {
            this.parameters = new ArrayList<>();
        }
        // A null argument is stored as an empty list, so parameters is non-null after this call;
        // the map is then rebuilt from it.
        this.parameters = parameters == null ? new ArrayList<Parameter>() : parameters;
        setParametersMap(this.parameters);
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public ArrayList<Parameter> getParameters() {
        // When parameters is null a fresh empty list is returned and not stored, so adding to it
        // does not change the device.
        return parameters == null ? new ArrayList<Parameter>() : parameters;
    }
    /**
     * Reads properties, a separate list from typeAttributes, and returns the value of the first
     * "device-place" entry, or "" when there is none or the list is unset.
     */
    public String getDevicePlace(){
        if(properties != null && properties.size() > 0){
            for (TypeAttribute attribute : properties) {
                if("device-place".equals(attribute.getName()))
                    return attribute.getValue();
            }
        }

        return "";
    }

    public HashMap<String, Parameter> getParametersMap() {
        // Builds the map lazily on first use when it is empty and the list is set. The returned
        // map is the live field, so changes made to it by the caller show up here.
        if (parametersMap.size() == 0) {
            if (parameters != null) {
                setParametersMap(parameters);
            }
        }
        return parametersMap;
    }

    public void setParametersMap(HashMap<String, Parameter> parametersMap) {
        this.parametersMap = parametersMap;
    }

    public void setParametersMap(ArrayList<Parameter> parameters) {
        if (this.parametersMap == null) {
            this.parametersMap = new HashMap<>();
        }
        // Clearing first drops the keys of parameters no longer in the list. The loop needs a
        // non-null list; setParameters and getParametersMap pass only non-null ones.
        this.parametersMap.clear();
        for (Parameter parameter : parameters) {
            // Key example: name "switch" with index "2" gives "switch.2", and with an empty or
            // null index the key is just "switch". When two parameters produce the same key, only
            // the later one stays in the map.
            this.parametersMap.put(parameter.getName() + (TextUtils.isEmpty(parameter.getIndex()) ? "" : "." + parameter.getIndex()), parameter);
        }
    }

    public void setProperties(List<TypeAttribute> properties) {
        this.properties = properties;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setLastMeasureDate(String lastMeasureDate) {
        this.lastMeasureDate = lastMeasureDate;
    }

    public void setLastMeasureDateMs(long lastMeasureDateMs) {
        this.lastMeasureDateMs = lastMeasureDateMs;
    }

    public void setLastDataReceivedDate(String lastDataReceivedDate) {
        this.lastDataReceivedDate = lastDataReceivedDate;
    }

    public void setLastDataReceivedDateMs(long lastDataReceivedDateMs) {
        this.lastDataReceivedDateMs = lastDataReceivedDateMs;
    }

    public void setTypeCategory(int typeCategory) {
        this.typeCategory = typeCategory;
    }

    public List<TypeAttribute> getProperties() {
        return properties;
    }


    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getProxyId() {
        return proxyId;
    }

    public void setProxyId(String proxyId) {
        this.proxyId = proxyId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public ArrayList<TypeAttribute> getTypeAttributes() {
        return typeAttributes;
    }

    public void setTypeAttributes(ArrayList<TypeAttribute> typeAttributes) {
        if (this.typeAttributes == null) {
            this.typeAttributes = new ArrayList<>();
        }
        // Same null-to-empty rule as setParameters. The name-to-value map is then rebuilt, and a
        // later attribute with a duplicate name overwrites the earlier one.
        this.typeAttributes = typeAttributes == null ? new ArrayList<TypeAttribute>() : typeAttributes;
        if (this.localTypeAttributes == null) {
            this.localTypeAttributes = new HashMap<>();
        }
        localTypeAttributes.clear();
        for (TypeAttribute attribute : this.typeAttributes) {
            localTypeAttributes.put(attribute.getName(), attribute.getValue());
        }
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getAndlinkId() {
        return andlinkId;
    }

    public void setAndlinkId(String andlinkId) {
        this.andlinkId = andlinkId;
    }

    public boolean isNewDevice() {
        return newDevice;
    }

    public void setNewDevice(boolean newDevice) {
        this.newDevice = newDevice;
    }

    public boolean isShared() {
        return isShared;
    }
}
