/*
 * Sends one or more type-length-value settings with TLV_SETTINGS. Subclasses supply getType and
 * getValue for a single entry. A container instance given a non-empty batch list instead
 * serialises every listed entry in one payload. Type maps each wire code to the subclass that
 * encodes it, and several codes share a subclass.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * TLV 类型的配置
 */
public class TLVConfig extends AbstractConfig {

    /**
     * Each constant's code becomes the one-byte tag of an entry.
     */
    public enum Type {

        DIAL_PLATE_DISPLAY(10, DialPlateDisplayContent.class),
        LIGHT_SLEEP_AWAKE_SWITCH(12, LightSleepAwake.class),
        BLOOD_OXYGEN_SWITCH(32, SwitchBasedTLVConfig.class),
        MUSIC_SWITCH(34, SwitchBasedTLVConfig.class),
        DRINK_SWITCH(35, SwitchBasedTLVConfig.class),
        MEDIATION_SWITCH(36, SwitchBasedTLVConfig.class),
        HR_SWITCH(37, SwitchBasedTLVConfig.class),
        TARGET_REMINDER_SWITCH(38, SwitchBasedTLVConfig.class),
        SLEEP_BREATH_SWITCH(39, SwitchBasedTLVConfig.class),
        WOMEN_HEALTH_SWITCH(40, WomenHealth.class),
        MENSTRUATION_SWITCH(41, WomenHealth.Menstruation.class),
        OVULATION_SWITCH(42, WomenHealth.Ovulation.class),
        SPORT_TIME_TARGET(44, StandUpTime.class),
        STAND_UP_TIME_TARGET(45, StandUpTime.class),
        FIND_MOBILE_SWITCH(50, SwitchBasedTLVConfig.class),

        //Sleep Plan
        SLEEP_PLAN(52,SleepPlan.class);

        private int code;
        /**
         * The subclass that encodes this entry type's value.
         */
        private Class serializerClazz;

        Type(int code, Class serializerClazz) {
            this.code = code;
            this.serializerClazz = serializerClazz;
        }

        public int getCode() {
            return code;
        }

        public Class getSerializerClazz() {
            return serializerClazz;
        }
    }

    private int settingCount;

    private List<TLVConfig> batchTlvConfigs;

    private TLVConfig.Type type;

    @Override
    public ByteBuffer createBuffer() {
        // Batch mode is taken only when the list holds entries, and it ignores this instance's own
        // type and value.
        if (batchTlvConfigs != null && batchTlvConfigs.size() > 0) {
            int dataLength = 0;
            for (TLVConfig config : batchTlvConfigs) {
                // getValue is called again for each entry below, so it must return the same length
                // every time or the buffer size will not match.
                dataLength += config.getValue().length;
            }
            // One count byte, plus a code byte and a length byte per entry; a SleepPlan and an
            // enabled switch need 1 + 2*2 + 6 + 1 = 12 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(dataLength + 1 + batchTlvConfigs.size() * 2);
            buffer.put((byte) batchTlvConfigs.size());
            for (TLVConfig config : batchTlvConfigs) {
                buffer.put((byte) config.getType().getCode()).put((byte) config.getValue().length).put(config.getValue());
            }
            return buffer;
        } else {
            // Single mode writes a count of 1, then this instance's code, length and value, so
            // getType must not return null here.
            byte[] value = getValue();
            ByteBuffer buffer = ByteBuffer.allocate(value.length + 3);
            buffer.put((byte) 1).put((byte) getType().code).put((byte) value.length).put(value);
            return buffer;
        }
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return null;
    }

    public List<TLVConfig> getBatchTlvConfigs() {
        return batchTlvConfigs;
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.TLV_SETTINGS;
    }

    public int getSettingCount() {
        return settingCount;
    }

    public TLVConfig.Type getType() {
        return type;
    }

    public byte[] getValue() {
        return new byte[0];
    }

    public void setBatchTlvConfigs(List<TLVConfig> batchTlvConfigs) {
        this.batchTlvConfigs = batchTlvConfigs;
    }

    public void setSettingCount(int settingCount) {
        this.settingCount = settingCount;
    }

    public void setType(TLVConfig.Type type) {
        this.type = type;
    }
}
