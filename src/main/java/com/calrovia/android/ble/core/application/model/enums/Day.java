/*
 * Converts a list of weekdays into a one-byte mask, with Monday in bit 0 through Sunday in bit 6.
 */
package com.calrovia.android.ble.core.application.model.enums;

import java.util.List;

public enum Day {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    /**
     * Null or empty input gives 0. Bits are ORed, so duplicates add nothing and order does not
     * matter; for [MONDAY, FRIDAY] the result is 0x01 | 0x10 = 0x11. Bit 7 is never set, so the
     * byte is never negative.
     */
    public static byte dayByte(List<Day> list) {
        byte result = 0;
        if (list == null || list.isEmpty()) {
            return result;
        }
        for (Day day : list) {
            switch (day) {
                case MONDAY:
                    result |= 0x01;
                    break;
                case TUESDAY:
                    result |= 0x02;
                    break;
                case WEDNESDAY:
                    result |= 0x04;
                    break;
                case THURSDAY:
                    result |= 0x08;
                    break;
                case FRIDAY:
                    result |= 0x10;
                    break;
                case SATURDAY:
                    result |= 0x20;
                    break;
                case SUNDAY:
                    result |= 0x40;
                    break;
            }
        }
        return result;
    }
}
