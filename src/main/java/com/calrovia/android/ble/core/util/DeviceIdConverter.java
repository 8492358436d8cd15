/*
 * Turns a MAC given as plain hex digits into a 16-digit decimal serial. The first six hex digits
 * and the remaining digits are each read as a number and written as at least eight decimal digits,
 * zero-padded. For example, "000001000002" gives "0000000100000002".
 */
package com.calrovia.android.ble.core.util;

import android.text.TextUtils;

public class DeviceIdConverter {
    // 生成N个0
    private static String zeros(int length) {
        if (length <= 0) {
            return "";
        }else {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < length; i++) {
                b.append("0");
            }
            return b.toString();
        }
    }

    //将16进制格式的MAC地址转换为16位数字格式的设备ID
    public static String converDeviceIdToDeviceSNFor16Digits(String mac){
        // Null or empty input gives null. Input shorter than six chars, or input containing
        // separators such as colons, throws from substring or parseInt.
        if(TextUtils.isEmpty(mac)){
            return null;
        }
        String deviceId = "";

        String hexPart = mac.substring(0,6);
        String decimalPart = String.valueOf(Integer.parseInt(hexPart, 16));
        if(decimalPart.length()<8){
            deviceId = zeros(8-decimalPart.length()) + decimalPart;
        }else{
            deviceId = decimalPart;
        }
        hexPart = mac.substring(6);
        decimalPart = String.valueOf(Integer.parseInt(hexPart, 16));
        if(decimalPart.length()<8){
            deviceId = deviceId + zeros(8-decimalPart.length()) + decimalPart;
        }else{
            deviceId = deviceId + decimalPart;
        }

        return deviceId;
    }
}
