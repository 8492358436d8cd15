/*
 * Encodes a drink-water reminder schedule, a daily time window with a repeat interval and
 * vibration settings, into the 15-byte payload sent with DRINK_WATER_REMINDER. The setters feed
 * createBuffer directly. defaultValue returns null, so this class supplies no default reminder.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.application.model.enums.VibrationMode;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * <p>
 * 喝水提醒
 * </p>
 */

public class DrinkWaterReminder extends AbstractConfig {

    private boolean enable;

    private int startHour;

    private int startMins;

    private int endHour;

    private int endMins;

    /**
     * Written as a two-byte short, so only the low sixteen bits of the interval are sent.
     */
    private int durationMins;

    /**
     * Has no default, so it must be set before createBuffer, which calls getValue on it.
     */
    private VibrationMode vibrationMode;

    private int vibrationDuration;

    private int vibrationLevel;

    private int vibrationLevel1;

    /**
     * Written as the first byte of the payload and starts at 1.
     */
    private int type=1;


    @Override
    public ByteBuffer createBuffer() {

        // A ByteBuffer is big-endian by default, so multi-byte fields go out high byte first. The
        // layout is type, then enable as a four-byte int (00 00 00 01 when on), start hour and
        // minute, end hour and minute, the interval as a two-byte short, then four vibration
        // bytes: 1 + 4 + 4 + 2 + 4 = 15 bytes. A window from 8:00 to 20:30 every 60 minutes gives
        // 08 00 14 1E 00 3C for those six bytes.
        return   ByteBuffer.allocate(15)
                .put((byte) type)
                .putInt((enable ? 1 : 0) & 0xFF)
                .put((byte)startHour)
                .put((byte)startMins)
                .put((byte)endHour)
                .put((byte)endMins)
                .putShort((short)durationMins)
                .put((byte)vibrationMode.getValue())
                .put((byte)vibrationDuration)
                .put((byte)vibrationLevel)
                .put((byte)vibrationLevel1);

    }

    /**
     * @see DeviceCommand#DRINK_WATER_REMINDER
     */
    @Override
    public Command getCommand() {
        return DeviceCommand.DRINK_WATER_REMINDER;
    }



    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMins() {
        return startMins;
    }

    public void setStartMins(int startMins) {
        this.startMins = startMins;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMins() {
        return endMins;
    }

    public void setEndMins(int endMins) {
        this.endMins = endMins;
    }

    public int getDurationMins() {
        return durationMins;
    }

    public void setDurationMins(int durationMins) {
        this.durationMins = durationMins;
    }

    public VibrationMode getVibrationMode() {
        return vibrationMode;
    }

    public void setVibrationMode(VibrationMode vibrationMode) {
        this.vibrationMode = vibrationMode;
    }

    public int getVibrationDuration() {
        return vibrationDuration;
    }

    public void setVibrationDuration(int vibrationDuration) {
        this.vibrationDuration = vibrationDuration;
    }

    public int getVibrationLevel() {
        return vibrationLevel;
    }

    public void setVibrationLevel(int vibrationLevel) {
        this.vibrationLevel = vibrationLevel;
    }

    public int getVibrationLevel1() {
        return vibrationLevel1;
    }

    public void setVibrationLevel1(int vibrationLevel1) {
        this.vibrationLevel1 = vibrationLevel1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // With no default reminder, callers receive null, not an empty list.
        return null;
    }
}
