/*
 * Builds the value bytes for three switch-style settings, each tagged with its own Type. The main
 * class adds cycle day counts to its switch, while the nested Ovulation and Menstruation classes
 * carry only the parent's switch value, padded to four bytes.
 */
package com.calrovia.android.ble.core.application.model.config;

import java.nio.ByteBuffer;

public class WomenHealth extends SwitchBasedTLVConfig {

    private int menstruationDay;
    private int period;

    public int getMenstruationDay() {
        return menstruationDay;
    }

    public int getPeriod() {
        return period;
    }

    @Override
    public Type getType() {
        return Type.WOMEN_HEALTH_SWITCH;
    }

    /**
     * Produces nine bytes: menstruation day, period, six zero bytes, then the enable flag last.
     * Ints above 255 keep only their low byte, and the parent's value is not reused here.
     */
    @Override
    public byte[] getValue() {
        return new byte[]{
                (byte) menstruationDay,
                (byte) period,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                (byte) (isEnable() ? 1 : 0)
        };
    }

    public void setMenstruationDay(int menstruationDay) {
        this.menstruationDay = menstruationDay;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public static class Ovulation extends SwitchBasedTLVConfig {
        @Override
        public Type getType() {
            return Type.OVULATION_SWITCH;
        }

        /**
         * Copies the parent's switch value into a four-byte array and zero-pads the rest;
         * ByteBuffer.put throws BufferOverflowException if that value is longer than four bytes.
         */
        @Override
        public byte[] getValue() {
            return ByteBuffer.allocate(4)
                    .put(super.getValue())
                    .array();
        }
    }

    public static class Menstruation extends SwitchBasedTLVConfig {

        @Override
        public Type getType() {
            return Type.MENSTRUATION_SWITCH;
        }

        /**
         * Uses the same four-byte padding as Ovulation.
         */
        @Override
        public byte[] getValue() {
            return ByteBuffer.allocate(4)
                    .put(super.getValue())
                    .array();
        }
    }
}
