/*
 * Reads string settings from the per-module JSON held by AppConfigManager and derives values from
 * them: a stall threshold and density-specific picture URLs. Every lookup goes through
 * getConfigValue, and getImageUrl combines it with getDensity to pick a folder from x1 to x3.
 */
package app.smarthome.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

import app.config3.AppConfig;
import app.log2.TagLogger;

/**
 * 配置相关的参数工具类
 */
public class ConfigUtils {

    /**
     * 获取卡顿的阈值，单位ms，如果不需要上报则返回0
     */
    public static int getBlockThreshold() {
        String cid = ConfigUtils.getConfigValue(AppConfigManager.Module.HARDWARE, SmartHomeConstant.HARDWARE_BLOCK_CID);
        // The millisecond setting is read only when the configured value contains
        // AppConfig.crashReportKey; an empty millisecond value also gives 0.
        if (!TextUtils.isEmpty(cid) && cid.contains(AppConfig.crashReportKey)) {
            String blockMs = ConfigUtils.getConfigValue(AppConfigManager.Module.HARDWARE, SmartHomeConstant.HARDWARE_BLOCK_MS);
            if (!TextUtils.isEmpty(blockMs)) {
                // A non-numeric value makes Integer.parseInt throw NumberFormatException to the
                // caller.
                return Integer.parseInt(blockMs);
            }
        }
        return 0;
    }


    /**
     * 获取手机的屏幕密度（density 向上取整）
     */
    public static int getDensity(Context context) {
        if (context == null) {
            return -1;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Rounded up, so densities 2.75 and 1.5 give 3 and 2.
        int density = (int) Math.ceil(context.getResources().getDisplayMetrics().density);
        TagLogger.getLogger("ConfigUtil").debug("density=" + density);
        return density;
    }


    /**
     * 获取图片请求地址
     */
    public static String getImageUrl(Context context, String level1, String level2) {
        String address = null;
        // A full URL in level2 is returned unchanged, without a config lookup.
        if (!TextUtils.isEmpty(level2) && level2.startsWith("http")) {
            return level2;
        }
        String basePath = getConfigValue(AppConfigManager.Module.COMMON, SmartHomeConstant.COMMON_RES_URL_KEY) + SmartHomeConstant.SM_PIC_PREFIX;
        int density = ConfigUtils.getDensity(context);
        // The -1 from a null context also becomes 3; with level1 "icons", level2 "lamp" and
        // density 2 the result is basePath + "icons/x2/lamp.png".
        if (density > 3 || density < 0) {
            density = 3;
        } else if (density < 1) {
            density = 1;
        }
        if (TextUtils.isEmpty(level1)) {
            address = basePath + "x" + density + "/" + level2 + ".png";
        } else {
            address = basePath + level1 + "/x" + density + "/" + level2 + ".png";
        }
        TagLogger.getLogger("ConfigUtil").debug("address=" + address);
        return address;
    }


    public static String getConfigValue(AppConfigManager.Module module, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Malformed module JSON or any other exception gives null, as do an empty key or module
        // and a missing key.
        try {
            String value = null;
            String moduleJson = AppConfigManager.getInstance().getModuleJson(module);
            if (TextUtils.isEmpty(moduleJson)) {
                return null;
            }
            JSONObject jsonObject = JSON.parseObject(moduleJson);
            if (jsonObject == null || !jsonObject.containsKey(key)) {
                return null;
            }
            value = jsonObject.getString(key);
            return value;
        } catch (Exception e) {
        }
        return null;
    }


}
