/*
 * Reads calendar fields in the default time zone and encodes the current time and zone offset in
 * device formats. The offset goes from milliseconds to a GMT±HH:MM string, then to a hex code
 * counting 15-minute steps up from 48, and finally to one byte. getUTCbytes writes seconds since a
 * fixed base time as little-endian bytes. getUtcBytes writes Unix seconds as big-endian bytes.
 */
package com.calrovia.android.ble.core.util;

import android.text.TextUtils;

import com.annimon.stream.Optional;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMin() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static int getCurrentMonth() {
        // Calendar months start at 0, hence the + 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentSecond() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    // 获取当前时区的偏移时间，格式为GMT[+-]XX:XX
    // 例如 中国时区为 GMT+08:00, 美国西海岸时区(洛杉矶)为 GMT-07:00
    public static String getCurrentTimezoneOffset() {

        int offsetInMillis = getCurrentTimezoneOffsetInMillis();

        // Both parts are taken as absolute values, so -12600000 ms gives 3 and 30, and the sign is
        // added separately to give "GMT-03:30".
        String offset = String.format("%02d:%02d", Math.abs(offsetInMillis / 3600000), Math.abs((offsetInMillis / 60000) % 60));
        offset = "GMT" + (offsetInMillis >= 0 ? "+" : "-") + offset;

        return offset;
    }

    public static int getCurrentTimezoneOffsetInMillis() {

        TimeZone tz = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(tz);
        return tz.getOffset(cal.getTimeInMillis());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    // 当前时区的偏移时间作为一个码值，以15分钟为一格
    // GMT offset = (code - 48) * 15分钟
    public static byte getTimeZone() {

        String offsetCode = getTimezoneCode(getCurrentTimezoneOffset());
        if (TextUtils.isEmpty(offsetCode)) {
            // "50" is hex for 80, which is the code getTimezoneCode gives for GMT+08:00.
            offsetCode = "50"; // 默认值 +8时区
        }

        int num16hex = Integer.parseInt(offsetCode, 16);

        return (byte) num16hex;
    }

    public static String getTimezoneCode(String offset) {

        String offsetCode = null;

        if (offset == null || offset.length() == 0) {
            return offsetCode;
        }

        try {
            boolean isMinus = offset.contains("-") ? true : false;

            // Depends on the exact GMT±HH:MM layout. For "GMT+08:00" the result is 8*60 = 480
            // minutes, 480/15 = 32, and 32 + 48 = 80, which is hex "50".
            int hours = Integer.parseInt(offset.substring(4, 6));
            int minutes = Integer.parseInt(offset.substring(7));
            int offsetTotalMinutes;
            if (isMinus) {
                hours = -hours;
                minutes = -minutes;
            }
            offsetTotalMinutes = hours * 60 + minutes; // 换算成分钟

            int code = offsetTotalMinutes / 15;  //  一格等于15分钟
            code += 48;
            // An offset below -12:00 gives null, since -12:15 is -735/15 = -49 and -49 + 48 = -1.
            // A parse failure is logged and also leaves null.
            if (code < 0) { // 同时对码值进行校验，不能小于0
                return null;
            }

            offsetCode = Integer.toHexString(code);

            if (offsetCode.length() < 2) { // 码值的字符长度必须大于等于2
                offsetCode = "0" + offsetCode;
            }
        } catch (Exception e) {
            Logger2.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }

        return offsetCode;
    }

    public static byte[] getUTCbytes() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        String baseTimeStr = "2010-01-01 00:00:00";
        // Both strings are parsed in the same fixed zone, so the difference is the device's local
        // wall-clock seconds since the base time.
        String timeStr = year + "-" + month + "-" + day + " " + hour + ":" + min + ":" + second;
        String timeZone = "Asia/Shanghai";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        Date dateBase = null;
        Date date = null;
        try {
            date = dateFormat.parse(timeStr);
            dateBase = dateFormat.parse(baseTimeStr);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = date.getTime() - dateBase.getTime();

        long mSeconds = diff / 1000;

        return long2FourBytes(mSeconds);
    }

    public static byte[]getUtcBytes(){
        // Unix seconds in hex are left-padded to eight digits and decoded into four bytes, most
        // significant first.
        long timestamp = Calendar.getInstance().getTimeInMillis() /1000;

        String utcStr = Long.toHexString(timestamp);

        utcStr = ByteCodec.formatWithZero(utcStr,8);

        return ByteCodec.decodeHex(utcStr.toCharArray());
    }

    public static byte[] long2FourBytes(long timestamp) {
        byte[] bytes = new byte[4];
        // Little-endian, so 0x12345678 gives {0x78,0x56,0x34,0x12}; bits above 32 are dropped.
        bytes[0] = (byte) (timestamp & 0x00FF);
        bytes[1] = (byte) ((timestamp & 0xFF00) >>> 8);
        bytes[2] = (byte) ((timestamp & 0xFF0000) >>> 16);
        bytes[3] = (byte) ((timestamp & 0xFF000000) >>> 24);
        return bytes;
    }

}
