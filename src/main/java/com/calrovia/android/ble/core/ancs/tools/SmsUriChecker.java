package com.calrovia.android.ble.core.ancs.tools;

import android.net.Uri;

import java.util.regex.Pattern;

public class SmsUriChecker {

    public static boolean checkSmsUriFormat(Uri uri) {
        boolean flag = false;
        String uriTrim = "";
        if (uri != null) {
            uriTrim = uri.toString();
        } else {
            return false;
        }
        if (uriTrim.length() == 0) {
            return false;
        }
        //判断url是否以数字结尾
        Pattern pattern = Pattern.compile("\\d+$");
        if (pattern.matcher(uriTrim).find()) {
            flag = true;
        }
        return flag;
    }

}
