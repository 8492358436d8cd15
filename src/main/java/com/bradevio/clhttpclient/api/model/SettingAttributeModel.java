package com.bradevio.clhttpclient.api.model;

/**
 * One device setting attribute sent to the cloud's setting API: an attribute id and its value,
 * usually a small JSON string such as {"vol":60}. The cloud keeps each saved value under its id,
 * and the device list hands them back as the camera's settingExtends (id -> value).
 *
 * The constants are shared objects: setId and setValue change the constant itself, and callers
 * fill AttributeId_Default with the id and value they send.
 */
public enum SettingAttributeModel {
    AttributeId_Default(0),
    AttributeId_TamperAlarm(1),
    AttributeId_AudioTalkVolume(2),
    AttributeId_BellRingVolume(3),
    AttributeId_DeviceAbility(4),
    AttributeId_PeopleDetectionRegion(5),
    AttributeId_FullColorSwitch(6),
    AttributeId_Antitamper(7);

    private int id;
    private String value;

    SettingAttributeModel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
