/*
 * Reads device configuration JSON from the app's assets through readAssetText and fastjson, then
 * answers lookups by device type or by product id. The classification list is parsed once and
 * cached in a static field; the shortcut file is parsed again on every call.
 */
package app.util3;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.zenritor.community.bean.local.DeviceClassifyBean;
import com.zenritor.community.bean.local.DevicesWithShortCuts;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 加载设备相关的配置文件
 */

public class DeviceConfigLoader {

    private static List<DeviceClassifyBean> deviceClassifies;

    /**
     * 获取设备类型
     */
    public static int getDeviceType(Context context, int deviceType) {
        // The list is parsed on first use; if parsing yields null, the next call tries again.
        if (deviceClassifies == null) {
            deviceClassifies = JSON.parseArray(readAssetText(context, "devices.json"), DeviceClassifyBean.class);
        }
        if (deviceClassifies != null) {
            for (DeviceClassifyBean deviceClassify : deviceClassifies) {
                if (deviceClassify.getDeviceList() != null && deviceClassify.getDeviceList().size() > 0
                        && deviceClassify.getDeviceList().contains(deviceType)) {
                    // The first classification in file order that lists the type wins; if none
                    // does, the method returns 0.
                    return deviceClassify.getType();
                }
            }
        }

        return 0;
    }

    /**
     * 获取设备的长按操作
     */
    public static int getShortcutType(Context context, String productId) {
        DevicesWithShortCuts deviceWithShortcuts = JSON.parseObject(readAssetText(context, "device_with_shortcuts.json"),
                DevicesWithShortCuts.class);
        if (deviceWithShortcuts != null) {
            // The child list is checked first, so a product in both lists gets 1.
            if (deviceWithShortcuts.getDeviceWithChild().contains(productId)) {
                return 1;
            } else if (deviceWithShortcuts.getDeviceWithSwitch().contains(productId)) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * 读取 asset文件内容
     */
    public static String readAssetText(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined with no separator, so the text loses its line breaks.
                builder.append(line);
            }
        } catch (IOException e) {
            // On a read failure the error is only printed, and whatever was read so far is
            // returned, possibly "".
            e.printStackTrace();
        }
        return builder.toString();
    }

}
