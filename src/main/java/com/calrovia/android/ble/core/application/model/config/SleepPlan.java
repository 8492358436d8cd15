/*
 * Holds a sleep schedule and encodes it as the six-byte value of the SLEEP_PLAN TLV entry, which
 * TLVConfig wraps with its code and length.
 */
package com.calrovia.android.ble.core.application.model.config;

import java.nio.ByteBuffer;

public class SleepPlan extends TLVConfig {
    private int sleepStartHour;
    private int sleepStartMinutes;
    private int sleepAwakeHour;
    private int sleepAwakeMinutes;
    private short sleepDurationMinutes;

    public int getSleepAwakeHour() {
        return sleepAwakeHour;
    }

    public int getSleepAwakeMinutes() {
        return sleepAwakeMinutes;
    }

    public short getSleepDurationMinutes() {
        return sleepDurationMinutes;
    }

    public int getSleepStartHour() {
        return sleepStartHour;
    }

    public int getSleepStartMinutes() {
        return sleepStartMinutes;
    }

    @Override
    public TLVConfig.Type getType() {
        return TLVConfig.Type.SLEEP_PLAN;
    }

    @Override
    public byte[] getValue() {
        // Each clock field is cast to one byte, keeping only its low 8 bits, and the duration
        // follows as a big-endian short, the ByteBuffer default; for example 23:30 to 7:15 with
        // 465 minutes gives 17 1E 07 0F 01 D1 in hex.
        return ByteBuffer.allocate(6).put((byte) sleepStartHour).put((byte) sleepStartMinutes).put((byte) sleepAwakeHour).put((byte) sleepAwakeMinutes)
                .putShort(sleepDurationMinutes).array();
    }

    public void setSleepAwakeHour(int sleepAwakeHour) {
        this.sleepAwakeHour = sleepAwakeHour;
    }

    public void setSleepAwakeMinutes(int sleepAwakeMinutes) {
        this.sleepAwakeMinutes = sleepAwakeMinutes;
    }

    public void setSleepDurationMinutes(short sleepDurationMinutes) {
        this.sleepDurationMinutes = sleepDurationMinutes;
    }

    public void setSleepStartHour(int sleepStartHour) {
        this.sleepStartHour = sleepStartHour;
    }

    public void setSleepStartMinutes(int sleepStartMinutes) {
        this.sleepStartMinutes = sleepStartMinutes;
    }

}
