/*
 * Mutable device record that is serializable, sortable and comparable, carrying identity,
 * connection state, room placement and two attribute lists. The parameters list is mirrored into
 * parametersMap, keyed by name or "name.index", and typeAttributes is mirrored into
 * localTypeAttributes as name-to-value pairs. Only setParameters and setTypeAttributes rebuild
 * those mirrors, so lists changed in place leave the maps stale. Identity, hashing and ordering
 * rest on id and sortNum alone, while stateEquals compares the visible state for change detection.
 * The DeviceControlBehavior control methods have empty bodies here.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.model.DeviceControlBehavior;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.TypeAttribute;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmartHomeDevice implements Serializable, DeviceControlBehavior, Comparable<SmartHomeDevice> {

    private String andlinkId;
    private boolean connected;
    private String desc;
    /**
     * Gson fills this from the JSON key "type", not from a key named after the field.
     */
    @SerializedName("type") private int deviceTypeId;
    private String firmwareVersion;
    private String id;
    private String lastDataReceivedDate;
    private long lastDataReceivedDateMs;
    private String lastMeasureDate;
    private long lastMeasureDateMs;
    private int locationId;
    private boolean newDevice;
    private ArrayList<Parameter> parameters;
    private List<TypeAttribute> properties;
    private String proxyId;
    /**
     * A new device starts with roomId -1 and a fixed default room name until the room setters are
     * called.
     */
    private int roomId = -1;
    private String roomName = "未分配房间";
    private String softwareVersion;
    private int sortNum = 0;
    private int type;
    private ArrayList<TypeAttribute> typeAttributes;
    private int typeCategory;
    /**
     * Derived from typeAttributes by setTypeAttributes. The getter hands out this live map, so
     * callers' edits change the device.
     */
    private HashMap<String, String> localTypeAttributes = new HashMap<>();
    /**
     * Derived lookup over parameters. Values are the same Parameter objects held in the list, not
     * copies.
     */
    private HashMap<String, Parameter> parametersMap = new HashMap<>();
    private boolean isShared;

    public SmartHomeDevice() {
    }

    public SmartHomeDevice(final String id, final int deviceTypeId, final String desc, final boolean connected) {
        this.id = id;
        this.deviceTypeId = deviceTypeId;
        this.desc = desc;
        this.connected = connected;
    }

    @Override
    public int compareTo(@NonNull SmartHomeDevice o) {
        // Sorts by sortNum in descending order. For a.sortNum 5 and b.sortNum 2, a.compareTo(b)
        // gives 2 - 5 = -3, so a comes first.
        return o.sortNum - this.sortNum;

    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof SmartHomeDevice) {
            SmartHomeDevice device = (SmartHomeDevice) o;
            // Equality looks only at id, which matches hashCode. Two devices with different state
            // but the same id count as equal in sets and maps.
            return (getId().equals(device.getId()));
        } else {
            return false;
        }
    }

    public String getAndlinkId() {
        return andlinkId;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Scans properties, not typeAttributes, and returns the value of the first entry named
     * "device-place". It returns "" when properties is null, is empty or has no such entry.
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

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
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

    public HashMap<String, String> getLocalTypeAttributes() {
        return localTypeAttributes;
    }

    public int getLocationId() {
        return locationId;
    }

    /**
     * Linear scan that returns the first parameter whose name matches and ignores its index. With
     * indexed duplicates such as "power" index 1 and "power" index 2, only the first is reachable.
     * It returns null when parameters is null or no name matches.
     */
    public String getParameterValue(@NonNull final String name) {
        if (parameters != null) {
            for (Parameter parameter : parameters) {
                if (parameter.getName().equals(name)) {
                    return parameter.getValue();
                }
            }
        }
        return null;
    }

    public ArrayList<Parameter> getParameters() {
        // Never returns null. When no list is set, a fresh empty list is returned, and items added
        // to it are not stored on the device.
        return parameters == null ? new ArrayList<Parameter>() : parameters;
    }

    public HashMap<String, Parameter> getParametersMap() {
        // Lazy fill: the map is built from parameters only while it is empty. A non-empty map is
        // returned as is, even if the list has since changed.
        if (parametersMap.size() == 0 && parameters != null) {
            setParametersMap(parameters);
        }
        return parametersMap;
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

    public int getSortNum() {
        return sortNum;
    }

    public int getType() {
        return type;
    }

    public ArrayList<TypeAttribute> getTypeAttributes() {
        return typeAttributes;
    }

    public int getTypeCategory() {
        return typeCategory;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isNewDevice() {
        return newDevice;
    }

    public boolean isShared() {
        return isShared;
    }

    @Override
    public void powerOff() {

    }

    @Override
    public void powerOn() {

    }

    @Override
    public void sendControlCommand(final String command) {

    }

    public void setAndlinkId(String andlinkId) {
        this.andlinkId = andlinkId;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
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

    public void setParameters(final ArrayList<Parameter> parameters) {
        if (this.parameters == null) {
            this.parameters = new ArrayList<>();
        }
        // A null argument becomes an empty list. The map is then rebuilt right away so lookups by
        // key match the new list.
        this.parameters = parameters == null ? new ArrayList<Parameter>() : parameters;
        setParametersMap(this.parameters);
    }

    public void setParametersMap(ArrayList<Parameter> parameters) {
        if (this.parametersMap == null) {
            this.parametersMap = new HashMap<>();
        }
        this.parametersMap.clear();
        for (Parameter parameter : parameters) {
            // Key is the name alone when the index is empty, else name plus "." plus index. For
            // example, name "power" with index "2" gives "power.2". A later parameter with the
            // same key replaces the earlier one.
            this.parametersMap.put(parameter.getName() + (TextUtils.isEmpty(parameter.getIndex()) ? "" : "." + parameter
                    .getIndex()), parameter);
        }
    }

    public void setParametersMap(HashMap<String, Parameter> parametersMap) {
        // Replaces the map wholesale without touching parameters, so the two can diverge after
        // this call.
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

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeAttributes(final ArrayList<TypeAttribute> typeAttributes) {
        if (this.typeAttributes == null) {
            this.typeAttributes = new ArrayList<>();
        }
        // A null argument becomes an empty list. localTypeAttributes is then cleared and refilled,
        // and when names repeat, the last value wins.
        this.typeAttributes = typeAttributes == null ? new ArrayList<TypeAttribute>() : typeAttributes;
        if (localTypeAttributes == null) {
            localTypeAttributes = new HashMap<>();
        }
        localTypeAttributes.clear();
        for (TypeAttribute typeAttribute : this.typeAttributes) {
            localTypeAttributes.put(typeAttribute.getName(), typeAttribute.getValue());
        }
    }

    public void setTypeCategory(int typeCategory) {
        this.typeCategory = typeCategory;
    }

    public boolean stateEquals(SmartHomeDevice device) {
        // Unlike equals, this compares id, connection flag, desc, room name and the parameter
        // lists element by element. Because getParameters maps null to an empty list, a device
        // with no list and one with an empty list compare equal here.
        return device != null && getId().equals(device.getId()) && isConnected() == device.isConnected() && getDesc().equals(device
                .getDesc()) && getRoomName().equals(device.getRoomName()) && getParameters().equals(device.getParameters());
    }

    @Override
    public String toString() {
        // Yields Object's default class-name-and-hash form, not the field values.
        return super.toString();
    }

    public void updateParameter(String name, boolean value) {
        // Writes "1" or "0" into the first parameter with this name. It does nothing for an empty
        // name, a null list or no match. The change also shows through parametersMap as long as
        // that map was built from this same list.
        if (!TextUtils.isEmpty(name)) {
            if (parameters != null) {
                for (Parameter p : parameters) {
                    if (p.getName().equals(name)) {
                        p.setValue(value ? "1" : "0");
                        return;
                    }
                }
            }
        }
    }

}
