/*
 * Static helpers for the app: dp-to-pixel conversion, dotted version comparison, short ids, device
 * identity, URL query appending, phone number checks, screen size and whether the app's process is
 * in the foreground. Device identity takes a fixed path in getDeviceId: the static cache, then the
 * telephony id, then the Android ID, and finally a generated id kept in the session's shared
 * preferences. The phone helpers all pass input through stripCountryCode first, so a leading
 * "+86", "+852" or long "86" prefix is removed before any pattern is applied.
 */
package com.evrerel.universalapp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.log2.TagLogger;
import app.session2.AppSession;

import androidx.annotation.StringRes;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * Added to the current time in generateShortId and incremented on each call, so two calls
     * within the same millisecond still give different sums.
     */
    private static int requestCounter;

    /**
     * Holds the first non-empty id that getDeviceId obtains; once it is set, later calls return it
     * without touching the context.
     */
    private static String cacheDeviceId;

    static {
        // 错误码与提示文案对照表（构建后未保存）
        new HashMap<Integer, String>() {
            {
                // 网络问题
                put(102101, "当前网络不可用，请检查设置");
                put(102102, "网络连接异常102102");
                put(102220, "网络连接异常102220");
                put(102221, "网络连接异常102221");
                put(102222, "网络连接异常102222");
                put(102223, "网络连接异常102223");

                // 通用错误
                put(102205, "无法发送短信，请检查手机设置");
                put(102206, "选择用户登陆时，本地不存在指定的用户");
                put(102208, "请打开APP的短信权限后重试");
                put(102212, "输入用户名为空");
                put(102306, "验证码获取失败");
                put(102313, "短信发送失败");
                put(102304, "传入图片超出限制");

                //登录错误码
                put(103103, "手机号尚未注册，请使用验证码方式登录");
                put(103104, "用户不支持这种登录方式");
                put(103105, "账号或密码错误");
                put(103106, "手机号码不合法");
                put(103108, "验证码错误，请重新输入");
                put(103109, "短信验证码超时");
                put(103125, "手机号码格式错误");

                // 注册错误码
                put(103130, "新密码不能与当前密码相同");
                put(103131, "密码过于简单");
                put(103132, "用户注册失败");
                put(103141, "昵称设置失败");
                put(103140, "昵称格式错误");
                put(103143, "头像设置失败");
                put(103142, "头像格式错误");

                put(103109, "验证码超时");
                put(103203, "登录失败，请重试");
                put(103212, "校验密码失败");
                put(103207, "发送短信失败");
                put(103265, "用户已存在");
                put(103266, "包含非法字符");
                put(103267, "密码长度非法");

                // 运行时异常
                put(103413, "运行时异常");

                put(103503, "您输入的验证码或密码错误次数超过限制，请5分钟后重试");
                put(103502, "用户已被锁定");
                put(103901, "发送短信过于频繁，请稍后再试");
                put(103911, "请求过于频繁");

            }
        };
        TagLogger logger = TagLogger.getLogger("CommonUtil");
    }

    /**
     * 根据分辨率从 dp 单位转成为 px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values, e.g. 10dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, so 26 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     */
    public static int compareVersion(String version1, String version2) {
        // An empty or null argument is reported as equal rather than as older or newer.
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
            return 0;
        } else if (version1.equals(version2)) {
            return 0;
        }

        // Each dot-separated segment is parsed with Long.parseLong, so a segment such as "1a"
        // throws NumberFormatException to the caller.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");

        int idx = 0;
        long minLength = Math.min(versionArr1.length, versionArr2.length);
        long diff = 0;

        // Stops at the first segment pair that differs, leaving its difference in diff; e.g.
        // "1.10" vs "1.9" stops at index 1 with diff 1 and returns 1.
        while (idx < minLength
                && (diff = Long.parseLong(versionArr1[idx])
                - Long.parseLong(versionArr2[idx])) == 0) {
            ++idx;
        }

        // All shared segments are equal, so any remaining nonzero segment decides the result;
        // "1.2.0" vs "1.2" returns 0, but "1.2.1" vs "1.2" returns 1.
        if (diff == 0) {
            for (int i = idx; i < versionArr1.length; i++) {
                if (Long.parseLong(versionArr1[i]) > 0) {
                    return 1;
                }
            }

            for (int i = idx; i < versionArr2.length; i++) {
                if (Long.parseLong(versionArr2[i]) > 0) {
                    return -1;
                }
            }

            return 0;
        }

        return diff > 0 ? 1 : -1;
    }

    public static String generateShortId() {
        // A current time in milliseconds has more than 8 digits, so the result is its last 8
        // digits after the counter is added.
        String result = String.valueOf(System.currentTimeMillis() + requestCounter++);
        if (result.length() > 8) {
            result = result.substring(result.length() - 8);
        }else {
            result = "0";
        }
        return result;
    }

    public static String getString(@StringRes int id) {
        String str = "";
        // Reads the string through the session's context; when there is none, an empty string is
        // returned instead of throwing.
        Context context = AppSession.getInstance().getContext();
        if(context != null) {
            str = context.getString(id);
        }

        return str;
    }

    /**
     * 获取用户ANDROID_ID
     *
     * @return ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            if (null != context) {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // This one specific Android ID value is treated as if none were available.
                if ("9774d56d682e549c".equals(androidId)) {
                    androidId = "";
                }
            } else {
                androidId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return androidId;
    }

    /**
     * URL追加键值对这个参数
     *
     * @param url       需要追加的URL
     * @param paramKey  参数key
     * @param paramValue 参数值
     */
    public static String appendQueryParam(String url, String paramKey, String paramValue) {
        // When any argument is empty the URL comes back unchanged, and a parse failure also
        // returns the original URL.
        if (TextUtils.isEmpty(paramKey) || TextUtils.isEmpty(paramValue) || TextUtils.isEmpty(url))
            return url;
        Uri.Builder uriBuilder = null;
        try {
            Uri uri = Uri.parse(url);
            uriBuilder = uri.buildUpon();
            uriBuilder = uriBuilder.appendQueryParameter(paramKey, paramValue);
            return uriBuilder.build().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * 判断是否是11位的手机号 格式。
     */
    public static boolean isMobileNumber(String phoneNumber) {
        // 只支持中国国内号码。
        phoneNumber = stripCountryCode(phoneNumber);
        if (TextUtils.isEmpty(phoneNumber))
            return false;
        // Accepts an optional leading 0, then a two-digit prefix from the listed set, then 9 more
        // digits, i.e. 11 digits without the 0.
        if (matchesRegex("0?(13|14|15|17|18|19)[0-9]{9}", phoneNumber)) {
            return true;
        }

        return false;
    }

    private static boolean matchesRegex(String regex, String numberStr) {
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(numberStr);
        // The result comes from matches(), which tests the whole input, so the number must match
        // the pattern exactly.
        matcher.find();
        return matcher.matches();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 检测字符串是否只包含数字
     *
     * @return boolean
     */
    public static boolean isDigitsOnly(String str) {
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * 返回手机串号
     */
    public static String getTelephonyDeviceId(Context context) {
        if (context == null)
            return null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDeviceId(Context context) {

        // An empty cached value does not count as cached, so the lookup is retried on the next
        // call.
        if (!TextUtils.isEmpty(cacheDeviceId)) {
            return cacheDeviceId;
        }

        if(context == null) {
            return "";
        }

        try {
            // Telephony id comes first; an empty or null result falls back to the Android ID.
            cacheDeviceId = getTelephonyDeviceId(context);
            if (cacheDeviceId == null || cacheDeviceId.length() == 0) {
                cacheDeviceId = getAndroidId(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For this exact value, an id stored under "sp_deviceId" is reused, or "UNIAPP" plus a
        // random UUID is created and saved, so the id stays the same across launches.
        if ("000000000000000".equals(cacheDeviceId)) {
            String deviceId = AppSession.getInstance().getSharedPreferences().getString("sp_deviceId", "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "UNIAPP" + generateUuid();
                AppSession.getInstance().getSharedPreferences().edit().putString("sp_deviceId", deviceId).apply();
            }
            cacheDeviceId = deviceId;
        }

        return cacheDeviceId;
    }

    /**
     * 获取屏幕宽度
     * @param context 上下文
     * @return 返回屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕宽度
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     * @param context 上下文
     * @return 返回屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕高度
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 生成一个UUID
     * @return 返回一个UUID
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    // 是否只包含数字,且位数不超过11位.
    public static boolean isPhoneNumberLike(String number) {
        number = stripCountryCode(number);
        Pattern patt = Pattern.compile("^\\d{1,11}$");
        Matcher matcher = patt.matcher(number);

        return matcher.matches();
    }

    public static String normalizePhoneNumber(String phoneNumber) {
        if(phoneNumber == null) {
            return "";
        }
        // Drops every non-digit, e.g. "+86 138-0013-8000" becomes "8613800138000", which has 13
        // digits and starts with "86", so "13800138000" is returned.
        Pattern p = Pattern.compile("[^0-9]*");
        Matcher m = p.matcher(phoneNumber);
        String digits = m.replaceAll("");
        if(digits.length() == 13 && digits.startsWith("86"))
            return digits.substring(2);
        else
            return digits;
    }

    public static String stripCountryCode(String number) {
        if(number != null) {
            int toStrip = 0;
            // "+86" is checked before "86", and a bare "86" is stripped only when the string is
            // longer than 12 characters, so an 11-digit number that starts with 86 is left as it
            // is.
            if(number.startsWith("+86"))
                toStrip = 3;
            else if(number.startsWith("86") && number.length() > 12)
                toStrip = 2;
            else if(number.startsWith("+852"))
                toStrip = 4;
            if(toStrip != 0)
                return number.substring(toStrip);
        }
        return number;
    }

    public static boolean containsChinese(String str) {
        // Matches any one character in the basic CJK Unified Ideographs range U+4E00 to U+9FA5.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 判断程序是否在后台运行的
     */
    public static boolean isAppInBackground(Context context) {
        boolean running = false;
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return running;
        }
        // Only the entry whose process name equals the package name counts; if none matches, or
        // the list is null, the method returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                // True is returned only when the process is found with an importance other than
                // IMPORTANCE_FOREGROUND.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    //前台运行
                    running = false;
                } else {
                    // 后台运行
                    running = true;
                }
                break;
            }
        }
        return running;
    }

    // Names some callers use for the methods above.
    public static String getDeviceId5(Context context) {
        return getDeviceId(context);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /** True for a Chinese character, which counts double in length limits. */
    public static boolean isWideChar(String str) {
        return containsChinese(str);
    }
}
