/*
 * Turns a network speed given in KB/s into a unit-and-number pair and formats both for display.
 * fromKilobytes wraps the input as a KB value, and normalize keeps dividing by 1024, moving one
 * unit up each time, while the result stays at least 1. formatSpeedValue then rounds the number,
 * and getUnitString looks up the string resource that matches the unit.
 */
package com.evrerel.universalapp.util;

import android.content.Context;

import app.speaker.AppResources;

import java.math.BigDecimal;

public class NetSpeedFormatter {

    /**
     * Declared from smallest to largest; normalize moves up one unit by taking the next ordinal,
     * so this order must be kept.
     */
    public enum SpeedLevel {
        B,
        KB,
        MB,
        GB,
        TB
    }

    /**
     * Fields are public and mutable: normalize changes the object it is given in place.
     */
    public static class SpeedValue {

        public SpeedValue(SpeedLevel unit, double value) {
            this.unit = unit;
            this.value = value;
        }

        public SpeedLevel unit;
        public double value;
    }

    // 将KB/s的网速翻译成对应的单位、速度。
    public static NetSpeedFormatter.SpeedValue fromKilobytes(double kilobytes) {
        return normalize(new NetSpeedFormatter.SpeedValue(NetSpeedFormatter.SpeedLevel.KB, kilobytes));
    }

    private static NetSpeedFormatter.SpeedValue normalize(NetSpeedFormatter.SpeedValue value) {
        // TB is the last constant, so values never move past it.
        if (value.unit.ordinal() >= SpeedLevel.values().length - 1)
            return value;

        // Example: 3,500,000 KB becomes about 3417.97 MB, then about 3.34 GB, and stops because
        // 3.34 / 1024 is below 1; a value under 1024 KB stays in KB.
        double newValue = value.value / 1024;
        if (newValue >= 1) {
            value.value = newValue;
            value.unit = SpeedLevel.values()[value.unit.ordinal() + 1];
            value = normalize(value);
        }
        return value;
    }

    // 根据单位，返回字符串。
    public static String getUnitString(Context context, NetSpeedFormatter.SpeedValue value) {
        // KB leaves stringId at 0, so it keeps this default KB string.
        String result = context.getString(AppResources.StringRes.speed_unit_KB);
        int stringId = 0;
        switch (value.unit) {
            case B: {
                stringId = AppResources.StringRes.speed_unit_B;
                break;
            }
            case KB: {

                break;
            }
            case MB: {
                stringId = AppResources.StringRes.speed_unit_MB;
                break;
            }
            case GB: {
                stringId = AppResources.StringRes.speed_unit_GB;
                break;
            }
            case TB: {
                stringId = AppResources.StringRes.speed_unit_TB;
                break;
            }
            default:
                break;
        }

        if (stringId != 0)
            result = context.getString(stringId);
        return result;
    }

    // 根据速度来判断。
    public static String formatSpeedValue(NetSpeedFormatter.SpeedValue value) {
        // B and KB values are shown as whole numbers with half-up rounding, e.g. 0.4 KB shows "0".
        if (value.unit.ordinal() <= SpeedLevel.KB.ordinal()) {
            // 只保留整数位。
            BigDecimal bigDecimal = new BigDecimal(value.value);
            bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
            return String.valueOf(bigDecimal.intValue());
        }

        // 大于等于100都保留整数，否则保留一位小数。
        if (value.value / 100 >= 1) {
            BigDecimal bigDecimal = new BigDecimal(value.value);
            bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
            return String.valueOf(bigDecimal.intValue());
        }

        // Below 100, one decimal is kept, e.g. 3.34 becomes "3.3".
        BigDecimal bigDecimal = new BigDecimal(value.value);
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(bigDecimal.doubleValue());
    }
}
