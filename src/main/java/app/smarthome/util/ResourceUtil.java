/*
 * Static helpers for the smart-home screens, mostly drawing on app-wide singletons: config values
 * come from ConfigUtils or the AppConfigManager module JSON, strings and prefs use the AppSession
 * context, and device types come from DeviceTypeCache. Durations are formatted from milliseconds.
 * Wi-Fi passwords are kept per network in a SharedPrefsCache store as AES-encrypted hex. Icons
 * load through Glide into a view's top compound drawable or background. getHardwareConfigValue and
 * getDomainWhiteList turn absent or bad data into null or an empty set, not an exception.
 */
package app.smarthome.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import com.home.app.R;
import app.config3.AppConfig;
import app.session2.AppSession;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.log2.DisplayUtil;
import app.log2.CryptoUtil;
import app.log2.UrlUtils;
import ui.calendar.month.CalendarMonthBase;
import app.hardware.check.DeviceTypeCache;
import device.recommend.banner.BannerManager;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ResourceUtil {

    static {
        TagLogger.getLogger(ResourceUtil.class.getSimpleName());
    }

    public static String getSdkVersion() {
        String versionName = ConfigUtils.getConfigValue(AppConfigManager.Module.HARDWARE,
                SmartHomeConstant.SM_YIJI_SDK_VERSION);
        if (!TextUtils.isEmpty(versionName)) {
            AppConfig.versionName = versionName;
        }

        // 固定使用 99.0 版本号
        AppConfig.versionName = "99.0";
        // Splitting on the escaped dot gives 99 and 0, so the result is always 99.0, and
        // AppConfig.versionName ends as 99.0 whatever the configured value was.
        String[] versions = "99.0".split("\\.");
        return versions[0] + "." + versions[1];
    }

    /**
     * Any failure, such as a missing resource or no context yet, is swallowed and yields null;
     * getStringById lets the exception through instead.
     */
    public static String getResourceString(int resId) {
        String value = null;
        try {
            value = AppSession.getInstance().getContext().getResources().getString(resId);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 格式化时间为"hh:mm:ss"
     */
    public static String formatDuration(long time) {
        // Hours are not wrapped at 24: 3,725,000 ms gives sec 3725, so hour 1, min 2, second 5 and
        // 01:02:05, while 90,000,000 ms gives 25:00:00.
        int sec = (int) (time / 1000);// 换算成秒
        int second = sec % 60;
        int min = sec / 60 % 60;
        int hour = sec / 3600;
        return String.format("%02d:%02d:%02d", hour, min, second);
    }

    public static String formatPowerOnTime(long time, Context context, String next) {
        StringBuilder resultStr;
        int sec = (int) (time / 1000);// 换算成秒
        int second = sec % 60;
        int min = sec / 60 % 60;
        int hour = sec / 3600;
        // Leading zero units are dropped: 65,000 ms gives min 1 and second 5, so only the minute
        // and second parts plus next; under a minute only seconds are shown.
        if (hour > 0) {
            resultStr = new StringBuilder();
            resultStr.append(hour);
            resultStr.append(context.getString(R.string.hardware_socket_time_hour));
            resultStr.append(min);
            resultStr.append(context.getString(R.string.hardware_socket_time_minite));
            resultStr.append(second);
            resultStr.append(context.getString(R.string.hardware_socket_time_second));
            resultStr.append(next);
        } else if (hour == 0 && min > 0) {
            resultStr = new StringBuilder();
            resultStr.append(min);
            resultStr.append(context.getString(R.string.hardware_socket_time_minite));
            resultStr.append(second);
            resultStr.append(context.getString(R.string.hardware_socket_time_second));
            resultStr.append(next);
        } else if (hour == 0 && min == 0) {
            resultStr = new StringBuilder();
            resultStr.append(second);
            resultStr.append(context.getString(R.string.hardware_socket_time_second));
            resultStr.append(next);
        } else {
            // Reached only for negative time where hour or min comes out below zero, e.g. -65,000
            // ms gives sec -65 and min -1; fixed text then replaces the duration.
            resultStr = new StringBuilder();
            resultStr.append("打开");
        }

        return resultStr.toString();
    }

    /**
     * Reverses saveWifiPassword: reads the hex stored under the SSID in the same cache, decodes
     * it, decrypts with the same transformation and key, and turns the bytes into a String with
     * the platform charset. Any failure yields an empty string.
     */
    public static String decryptWifiPassword(String ssid) {
        String wifiPassword = "";
        SharedPrefsCache.Prefs cachedWifiPwd = SharedPrefsCache.getPrefs(AppSession.getInstance().getContext(), "cached.wifi.password");
        try {
            wifiPassword = cachedWifiPwd.getString(ssid, "");
            byte[] tempByte = CryptoUtil.decryptAes("AES/ECB/pkcs7padding", "AES_KEY_16_BYTES".getBytes(), CryptoUtil.hexToBytes(wifiPassword));
            wifiPassword = new String(tempByte);
        } catch (Exception e) {
            e.printStackTrace();
            wifiPassword = "";
        }

        return wifiPassword;
    }

    /**
     * 暂不支持体验入口提示
     *
     * @param context 上下文
     */
    public static void showExperienceModeToast(Context context) {
        ToastUtil.showShortToast(context, "体验模式不支持该功能");
    }


    public static void loadIconInto(final Context context, final View targetView, String imageUrl, final boolean isSetBackground) {

        // 格式化系统时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The signature is today's date as yyyy-MM-dd, so Glide's cache key changes once a day and
        // a cached icon is fetched again the next day; images are requested as a 45 dp square.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.bg_color6)
                .error(R.color.bg_color6)
                .override(DisplayUtil.dpToPx(context, 45), DisplayUtil.dpToPx(context, 45))
                .centerCrop()
                .signature(new ObjectKey(formatter.format(new Date(System
                        .currentTimeMillis()))))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .apply(options)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Outside background mode the error drawable goes on top of a Button,
                        // RadioButton or CheckBox; any other view is left as it is.
                        if (!isSetBackground) {
                            if (targetView != null && targetView instanceof Button) {
                                ((Button) targetView).setCompoundDrawables(null, errorDrawable, null, null);
                            } else if (targetView != null && targetView instanceof RadioButton) {
                                ((RadioButton) targetView).setCompoundDrawables(null, errorDrawable, null, null);
                            } else if (targetView != null && targetView instanceof CheckBox) {
                                ((CheckBox) targetView).setCompoundDrawables(null, errorDrawable, null, null);
                            }
                        } else {
                            // Background mode does not check targetView for null, so it needs a
                            // non-null view.
                            targetView.setBackground(errorDrawable);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (!isSetBackground) {
                            if (resource != null) {
                                // setCompoundDrawables draws with the drawable's own bounds, so
                                // they are set to 45 dp before use.
                                resource.setBounds(0, 0, CalendarMonthBase.dpToPx(context, 45), CalendarMonthBase.dpToPx(context, 45));
                                if (targetView != null && targetView instanceof Button) {
                                    ((Button) targetView).setCompoundDrawables(null, resource, null, null);
                                } else if (targetView != null && targetView instanceof RadioButton) {
                                    ((RadioButton) targetView).setCompoundDrawables(null, resource, null, null);
                                } else if (targetView != null && targetView instanceof CheckBox) {
                                    ((CheckBox) targetView).setCompoundDrawables(null, resource, null, null);
                                }
                            }
                        } else {
                            targetView.setBackground(resource);
                        }
                    }
                });
    }

    /**
     * 跳转外链
     *
     * @param context 上下文
     * @param link    外链地址
     */
    public static void openWebUrl(Context context, String link) {
        // A trailing ? is swapped for the literal ${gbprovinceCode}, e.g. a.com/page? becomes
        // a.com/page${gbprovinceCode}; an empty link throws on substring(-1).
        if ("?".equals(link.substring(link.length() - 1))) {
            link = link.substring(0, link.length() - 1) + "${gbprovinceCode}";
        }
        Intent intent = new Intent(context, IndexWebViewActivity.class);
        // 需判断前面是否带有http,https
        if (!UrlUtils.isHttpUrl(link)) {
            link = UrlUtils.ensureScheme(link);
        }
        intent.putExtra("url", link);
        // Needed because context may not be an Activity, and starting an Activity from any other
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Stores the password as AES-encrypted hex under the network name, which decryptWifiPassword
     * reads back with the same key and transformation. Any failure, including a null password, is
     * printed and nothing is stored.
     */
    public static void saveWifiPassword(String wifiName, String wifiPasswrod) {
        try {
            SharedPrefsCache.Prefs cachedWifiPwd = SharedPrefsCache.getPrefs(AppSession.getInstance().getContext(), "cached.wifi.password");
            byte[] tempByte = CryptoUtil.encryptAes("AES/ECB/pkcs7padding", "AES_KEY_16_BYTES".getBytes(), wifiPasswrod.getBytes());
            String pwdString = CryptoUtil.bytesToHex(tempByte);
            cachedWifiPwd.putString(wifiName, pwdString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getStringById(int resId){
        String value = AppSession.getInstance().getContext().getString(resId);
        return value;
    }

    /**
     * 判断属性是否是智能硬件
     *
     * @return true 为智能硬件 ，false 为非智能硬件
     */
    public static boolean isHardwareDevice(SmartHomeDeviceType deviceType) {
        if (deviceType != null) {
            // True when the type declares an if.protocol attribute or its id is 30103; a null type
            // gives false.
            if (deviceType.getAttributeMap().containsKey("if.protocol") || 30103 == deviceType.getId()) {
                return true;
            }
        }
        return false;
    }

    public static String getHardwareConfigValue(String conf) {
        if (TextUtils.isEmpty(conf)) {
            return null;
        }
        // The whole hardware module JSON is parsed on every call; null comes back for an empty
        // key, no module text, an absent key or a parse failure.
        String content = AppConfigManager.getInstance().getModuleJson(AppConfigManager.Module.HARDWARE);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject jsonObj = JSON.parseObject(content);
            if (jsonObj == null || !jsonObj.containsKey(conf)) {
                return null;
            }
            return jsonObj.getString(conf);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //获取动态H5白名单
    public static Set<String> getDomainWhiteList() {
        Set<String> domainWhiteList = null;
        try {
            String content = AppConfigManager.getInstance().getModuleJson(AppConfigManager.Module.JSSDK);
            Gson gson = new Gson();
            // Gson returns null for null text, which leaves the set null; malformed JSON or a
            // non-array value throws and is caught, also leaving it null.
            JsonObject jsonObject = gson.fromJson(content, new TypeToken<JsonObject>() {
            }.getType());
            if (jsonObject != null) {
                JsonArray jsonElements = jsonObject.getAsJsonArray("bindDeviceDomainWhiteList");
                if (jsonElements != null) {
                    domainWhiteList = gson.fromJson(jsonElements, new TypeToken<Set<String>>() {
                    }.getType());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Missing or unreadable config gives a new modifiable empty set, and a parsed list gives
        // an unmodifiable view, so adding to a parsed result throws UnsupportedOperationException.
        if (domainWhiteList == null) {
            return new HashSet<>();
        }
        return Collections.unmodifiableSet(domainWhiteList);
    }

    /**
     * 通过一键按钮配置表获取跳转到设备主页的URL
     */
    public static String getServiceActionUrl() {
        return BannerManager.getInstance().getBottomBanner().getActionUrl();
    }

    /**
     * 设备控制面板笑脸toast
     */
    public static void showToast(String message) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showCustomToastDefault(AppSession.getInstance().getContext(), message, -1,
                    R.drawable.hardware_control_panel_toast_bg);
        }
    }

    public static boolean isInBindWhiteList(int typeId) {
        boolean canShow = false;
        // The config holds a JSON array of type ids: [101, 205] with typeId 205 gives true, and a
        // null parse result gives false.
        JSONArray jsonArray = JSON.parseArray(ConfigUtils.getConfigValue(AppConfigManager.Module.HARDWARE,
                SmartHomeConstant.SM_KEY_BIND_SN_WHITE_LIST));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                if (jsonArray.getIntValue(i) == typeId) {
                    canShow = true;
                    break;
                }
            }
        }
        return canShow;
    }


    /**
     * 动态配置表，是否展示 He Hui Yan 相关UI
     */
    public static boolean isShowHeHuiYan() {
        boolean isShow = false;
        String value = ConfigUtils.getConfigValue(AppConfigManager.Module.HARDWARE,
                SmartHomeConstant.SM_KEY_SHOW_HE_HUI_YAN);

        TagLogger.getLogger("SmartHomeUtil").debug(" is Show He Hui Yan result -- :" + value);

        // Only the exact text 1 turns the flag on; any other value, empty or missing, gives false.
        if (!TextUtils.isEmpty(value) && value.equals("1"))
            return true;

        return isShow;
    }

    public static boolean isHardwareDeviceById(int deviceTypeId) {
        // Resolves the id through DeviceTypeCache, then applies the attribute and id test of
        // isHardwareDevice.
        SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getTypeAt(deviceTypeId);
        return isHardwareDevice(deviceType);
    }
}
