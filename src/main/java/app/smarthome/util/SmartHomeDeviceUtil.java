/*
 * Static helpers that turn a device type id into classifications (sensor, gateway, parent,
 * special), display text and control parameters. Most lookups go first to the loaded DeviceModel
 * through SmartHomeDeviceManager, then to the cached SmartHomeDeviceType, whose mainCategoryId,
 * subCategoryId and accessType attributes are compared by matchesCategory and matchCategory at the
 * end of the class. Several checks start from hard-coded id lists. The connect-mode helpers share
 * one numbering, 1 for wifi and 4 for bluetooth, and fillConnectInfo fills an AndlinkDataSet that
 * getNextConnectType later reads. Refresh times live in the session's SharedPreferences.
 */
package app.smarthome.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.device.manager.SmartHomeDeviceManager;
import app.hardware.check.DeviceTypeCache;
import app.host.AppHost;
import app.log2.TagLogger;
import app.log2.VersionUtils;
import app.session2.AppSession;
import app.smarthome.control3.DeviceConfigManager;
import app.smarthome.control3.DeviceGuideLauncher;
import app.speaker.AppResources.StringRes;

import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.util.AddProgressUtil;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.listener.GetDeviceTypeListener;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.model.XmlProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmartHomeDeviceUtil {

    /**
     * 获取设备类型
     *
     * @param device_type_id 设备类型id
     * @return String
     */
    public static String getDeviceTypeName(int device_type_id) {
        // Falls back to "TYPE_UNKNOWN" both when no model is loaded for the id and when the
        // model's type is empty, so this method and getDeviceType give the same result for the
        // same id.
        String strDeviceCategory = null;

        DeviceModel deviceInfo = SmartHomeDeviceManager.getInstance().loadDeviceModel(String.valueOf(device_type_id));
        if (deviceInfo != null) {
            strDeviceCategory = deviceInfo.getDeviceType();
            if (!TextUtils.isEmpty(strDeviceCategory)) {
                return strDeviceCategory;
            }
        }

        strDeviceCategory = "TYPE_UNKNOWN";
        return strDeviceCategory;
    }

    /**
     * 获取即时控制属性名
     *
     * @return String 属性名，没有时返回null
     */
    public static String getInstantControlPropertyName(int inDeviceId) {
        // Looks the model up with the int id through getDeviceModel, unlike the string lookup in
        // getDeviceTypeName; a missing model and a missing instant-control property both yield
        // null.
        DeviceModel deviceInfo = SmartHomeDeviceManager.getInstance().getDeviceModel(inDeviceId);
        XmlProperty controlInfo = deviceInfo == null ? null : deviceInfo.getDeviceInstantControlProperty();
        if (controlInfo != null)
            return controlInfo.getName();
        else
            return null;
    }

    /**
     * 根据连接方式获取模式key
     *
     * @param mode int
     * @return String
     */
    public static String getModeKey(int mode) {
        // Only mode 4 maps to the bluetooth key; every other value, including 1 and unknown modes,
        // yields the wifi key. fillConnectInfo maps these keys back to numbers.
        String modeKey = "mode.wifi"; // 默认连接方式
        if (mode == 4) {
            modeKey = "mode.bluetooth";
        }
        return modeKey;
    }

    public static String getStringRes(int res){
        // Resolves a string resource id through the host application's context;
        // getSwitchHardwareName builds its switch labels with it.
        String string = AppHost.getInstance().getContext().getString(res);
        return string;
    }



    public static String getConnectModeName(int mode) {
        // Unlike getModeKey, an unknown mode maps to an empty string rather than to wifi, so
        // getConnectTypeName shows nothing for it.
        String modeName = "";
        switch (mode) {
            case 1:
                modeName = "wifi";
                break;
            case 4:
                modeName = "bluetooth";
                break;
        }
        return modeName;
    }

    public static boolean isSensorDevice(int deviceTypeId) {
        // Two stages: first the type string of the loaded device model is compared with five
        // sensor type names; failing that, the cached type's main and sub category are compared
        // with five sensor category pairs. In the second stage a category match still returns
        // false when accessType is empty or equals "2".
        String device_category_type_id = getDeviceType(deviceTypeId);
        if ("TYPE_GAS_SENSOR".equals(device_category_type_id)
                || "TYPE_WATER_SENSOR".equals(device_category_type_id)
                || "TYPE_SMOKE_SENSOR".equals(device_category_type_id)
                || "TYPE_DOOR_WINDOW_SENSOR".equals(device_category_type_id)
                || "TYPE_INFRARED_SENSOR".equals(device_category_type_id)) {
            return true;
        }

        // Reached whenever the model's type is not one of the five names, including "TYPE_UNKNOWN"
        // when no model is loaded.
        SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getTypeById(deviceTypeId);
        if (smartHomeDeviceType != null) {
            final String strAccessType = DeviceGuideLauncher.getAttributeValue(smartHomeDeviceType, "accessType");
            if (matchesCategory(smartHomeDeviceType,
                    SmartHomeConstant.DEVICE_CATEGORY_DOOR_WINDOW_SENSOR
                    ,SmartHomeConstant.DEVICE_CATEGORY_WATER_SENSOR //水浸传感器
                    ,SmartHomeConstant.DEVICE_CATEGORY_SMOKE_SENSOR //烟雾传感器
                    ,SmartHomeConstant.DEVICE_CATEGORY_GAS_SENSOR
                    ,SmartHomeConstant.DEVICE_CATEGORY_INFRARED_SENSOR)) {
                // The same accessType gate is used in isParentDevice and
                // isTemperatureHumiditySensor: a category match counts only when accessType is
                // present and is not "2".
                if (TextUtils.isEmpty(strAccessType) || strAccessType.equals(String.valueOf(2))) {

                    return false;
                } else{

                    return true;
                }
            }

        }

        return false;
    }

    public static boolean isNoOnlineStatusDevice(int deviceTypeId){
        // The configured value is cut by one character at each end and split on commas; for
        // example "[30101,30102]" becomes the list ["30101","30102"], and id 30102 matches by its
        // decimal string. Entries are not trimmed, so "[1, 2]" yields " 2" and id 2 does not
        // match.
        String idStrs = ConfigUtils.getConfigValue(AppConfigManager.Module.HARDWARE,
                SmartHomeConstant.HARDWARE_NO_ONLINE_STATUS);
        if (!TextUtils.isEmpty(idStrs)) {
            // 去掉首尾的括号后按逗号拆分
            String tmp = idStrs.substring(1, idStrs.length() - 1);
            List<String> ids = Arrays.asList(tmp.split(","));
            if (ids != null && ids.size() > 0) {
                return ids.contains(deviceTypeId+"");
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isParentDevice(int device_type_id) {

        // This id list is identical to the one in isGatewayDevice, so every listed id is both a
        // parent and a gateway without any lookup; keep the two lists in step.
        if(device_type_id == 10074
                || device_type_id == 20101
                || device_type_id == 20102
                || device_type_id == 20122
                || device_type_id ==  12001
                || device_type_id ==  30187
                || device_type_id ==  20801
                || device_type_id ==  30513
                || device_type_id ==  30138
                || device_type_id ==  30129
                || device_type_id ==  30299
                ||  device_type_id ==  30417
                ||  device_type_id ==  21118
                ||  device_type_id ==  21101
                ||  device_type_id ==  21147) {

            return true;
        }

        // For ids outside the list, a cached type in the gateway category is decided by accessType
        // alone; a cached type outside that category falls back to the device model's isParent
        // flag.
        final SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getTypeById(device_type_id);
        if (smartHomeDeviceType != null) {

            final String strAccessType = DeviceGuideLauncher.getAttributeValue(smartHomeDeviceType, "accessType");
            if (matchesCategory(smartHomeDeviceType, SmartHomeConstant.DEVICE_CATEGORY_GATEWAY)) {
                if (TextUtils.isEmpty(strAccessType) || strAccessType.equals(String.valueOf(2))) {

                    return false;
                } else{

                    TagLogger.getLogger(SmartHomeDeviceUtil.class.getSimpleName()).debug("demo isparent=true");
                    return true;
                }
            }else{
                DeviceModel deviceInfo = SmartHomeDeviceManager.getInstance().getDeviceModel(device_type_id);
                if( deviceInfo != null && deviceInfo.isParent()== true )
                {

                    return true;
                }
            }

        }
        else{
            // Same model check as the non-gateway branch above, used when the type cache has no
            // entry for the id.
            DeviceModel deviceInfo = SmartHomeDeviceManager.getInstance().getDeviceModel(device_type_id);
            if( deviceInfo != null && deviceInfo.isParent()== true )
            {

                return true;
            }
        }

        return false;
    }

    public static boolean isGatewayDevice(int device_type_id) {

        if(device_type_id == 10074
            || device_type_id == 20101
            || device_type_id == 20102
            || device_type_id == 20122
            || device_type_id ==  12001
            || device_type_id ==  30187
            || device_type_id ==  20801
            || device_type_id ==  30513
            || device_type_id ==  30138
            || device_type_id ==  30129
            || device_type_id ==  30299
            ||  device_type_id ==  30417
            ||  device_type_id ==  21118
            ||  device_type_id ==  21101
            ||  device_type_id ==  21147) {

            return true;
        }

        // Unlike isParentDevice, a gateway category match returns true without looking at
        // accessType, and the device model is never consulted, so a gateway-category type with
        // accessType "2" is a gateway here but not a parent.
        final SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getTypeById(device_type_id);
        if (smartHomeDeviceType != null) {

            if (matchesCategory(smartHomeDeviceType, SmartHomeConstant.DEVICE_CATEGORY_GATEWAY)) {

                    return true;
            }

        }

        return false;
    }

    /**
     * 是否支持布防状态
     *
     * @param deviceTypeId int
     * @return boolean
     */
    public static boolean hasProtectionStatus(int deviceTypeId) {
        // A device supports arming when it is a sensor by type or category, or when its model
        // declares a property named protectionStatus, the same name buildProtectionStatusParam
        // writes.
        return isSensorDevice(deviceTypeId) || hasProtectionProperty(deviceTypeId);
    }

    /**
     * 设备模型中是否有protectionStatus属性
     *
     * @param deviceTypeId int
     * @return boolean
     */
    private static boolean hasProtectionProperty(int deviceTypeId) {
        // Scans the loaded model's properties by name and stops at the first match; a missing
        // model or property list yields false.
        boolean has = false;
        DeviceModel deviceTypeInfo = SmartHomeDeviceManager.getInstance().loadDeviceModel(String.valueOf(deviceTypeId));
        if (deviceTypeInfo != null) {
            ArrayList<XmlProperty> properties = deviceTypeInfo.getPropertys();
            if (properties != null) {
                for (XmlProperty xmlProperty : properties) {
                    String protectionAttr = "protectionStatus";
                    if (protectionAttr.equals(xmlProperty.getName())) {
                        has = true;
                        break;
                    }
                }
            }
        }

        return has;
    }



    /**
     * 判断是否是温湿度检测器
     *
     * @param deviceTypeId int
     * @return boolean true-是,false-否
     */
    public static boolean isTemperatureHumiditySensor(int deviceTypeId) {
        // Same two-stage check as isSensorDevice, with a single type name and a single category
        // pair, including the accessType gate.
        String deviceType = getDeviceTypeName(deviceTypeId);
        if ("TYPE_TEMPERATURE_HUMIDITY_SENSOR".equals(deviceType)) {
            return true;
        }

        SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getTypeById(deviceTypeId);
        if (smartHomeDeviceType != null) {
            final String strAccessType = DeviceGuideLauncher.getAttributeValue(smartHomeDeviceType, "accessType");
            if (matchesCategory(smartHomeDeviceType, SmartHomeConstant.DEVICE_CATEGORY_TEMPERATURE_HUMIDITY_SENSOR)) {
                if (TextUtils.isEmpty(strAccessType) || strAccessType.equals(String.valueOf(2))) {

                    return false;
                } else{

                    return true;
                }
            }

        }

        return false;
    }

    public static boolean isSpecialDevice(int deviceTypeId) {
        // Any id that getErrorCode maps to a nonzero value counts as special; for example 20122 is
        // special here and also appears in the gateway list.
        if (getErrorCode(deviceTypeId) != 0) {
            return true;
        }

        // The list also holds negative ids such as -100 and -3, which equal values that
        // getErrorCode returns.
        if (deviceTypeId == -100 || deviceTypeId == -3
                || deviceTypeId == -101 || deviceTypeId == -5
                || deviceTypeId == 11002 || deviceTypeId == 11003
                || deviceTypeId == 30584 || deviceTypeId == 21303
                || deviceTypeId == 21306 || deviceTypeId == 31360
                || deviceTypeId == 11004 || deviceTypeId == 31123
                || deviceTypeId == 501578 || deviceTypeId == 20501
                || deviceTypeId == 30624 || deviceTypeId == 30603
                || deviceTypeId == 31221 || deviceTypeId == 31377) {
            return true;
        }

        SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getTypeById(deviceTypeId);
        if (smartHomeDeviceType != null) {
            // Sub-category "33" is checked on its own, without main category or accessType.
            if (isSubCategory(smartHomeDeviceType, "33")) {
                return true;
            }
        }


        // Last, ids listed in the hardware no-online-status config are special; the config is read
        // on each call that gets this far.
        if (isNoOnlineStatusDevice(deviceTypeId)) {
            return true;
        }
        return false;
    }

    public static boolean isSwitchOn(int device_type_id, String status,String value){
        // Type 30203 and the default branch both count only the exact string "1" as on.
        if(device_type_id ==  30203){
            return "1".equals(value);
        }else if(device_type_id == 30396){
            // For type 30396 the value is parsed as a number and is on when greater than zero, so
            // "255" is on and "0" is off. When parsing throws, the string fallback counts any
            // nonempty value other than the listed zero forms as on: "0x00000000" is off and
            // "0xff000000" is on, the two values buildSwitchParam writes for this type.
            boolean isOn =false;
            try {
                long tmpValue = (TextUtils.isEmpty(value)&& value.contains("0x"))?Long.parseLong(value,16):Long.parseLong(value, 10);
                isOn = tmpValue > 0;
            }catch (Exception e){
                e.printStackTrace();
                isOn = !TextUtils.isEmpty(value) && !"0x00000000".equals(value) && !"00000000".equals(value) &&!"0".equals(value);
            }
            return isOn;
        }
        else{
            return "1".equals(value);
        }

    }

    /**
     * 判断接口返回数据错误码是否为正常错误码
     *
     * @param code int 错误码
     * @return int 返回0,即为正常错误码，返回非0,则为特殊错误码
     */
    public static int getErrorCode(int code) {
        // Returns one of five negative group codes or 0: for example 10086 gives -100, 21701 gives
        // -3, 22101 gives -2, 12207 gives -4 and 23209 gives -7. isSpecialDevice treats every
        // nonzero result as special.
        if (10086 == code
                || 10087 == code
                || 20124 == code
                || 10088 == code
                || 12201 == code
                || 10089 == code
                || 12208 == code
                || 10090 == code
                || 12200 == code
                || 20122 == code
                || 12202 == code
                || 12203 == code
                || 12205 == code
                || 20125 == code
                || 12206 == code
                || 12204 == code
                || 20126 == code
                || 12209 == code
                || 12304 == code
                || 12307 == code
                || 12211 == code) {
            return -100;
        }
        if (21703 == code
                || 21702 == code
                || 21701 == code) {
            return -3;
        }

        if (22101 == code) {
            return -2;
        }

        if (12207 == code
                || 12210 == code) {
            return -4;
        }

        if (23209 == code
                || 232016 == code) {
            return -7;
        }

        return 0;
    }

    public static int getNextConnectType(AndlinkDataSet andlinkDataSet){
        if(andlinkDataSet == null)
            return 1;
        // Without a list of types, the current type is returned unchanged.
        int[] connectTypes = andlinkDataSet.connectTypes;
        if(connectTypes == null)
            return andlinkDataSet.connectType;
        // 找到当前连接方式的下一个，到末尾时回到第一个
        int nextIndex = 0;
        // nextIndex ends one past the current type's position: with types {1, 4} and current 1 it
        // becomes 1 and yields 4; with current 4 it becomes 2 and wraps to 1. If the current type
        // is not in the array the loop runs to its length, which also wraps to the first entry.
        for (int type : connectTypes) {
            nextIndex++;
            if (andlinkDataSet.connectType == type)
                break;
        }
        return connectTypes[nextIndex < connectTypes.length ? nextIndex : 0];
    }

    public static boolean isSpecialBrand(SmartHomeDeviceBrand smartHomeDeviceBrand){
        if (smartHomeDeviceBrand != null) {
            // Brand ids are compared as strings, so a null brand id fails both comparisons and
            // gives false.
            if ("39".equals(smartHomeDeviceBrand.getBrandId())
                    || "85".equals(smartHomeDeviceBrand.getBrandId())) {
                return true;
            }
        }

        return false;
    }

    public static boolean isSpecialDeviceType(SmartHomeDevice smartHomeDevice){
        // Only type id 30103 qualifies; a null device gives false.
        if(smartHomeDevice != null && smartHomeDevice.getDeviceTypeId()
                == 30103)
            return true;
         return false;
    }

    /**
     * 获取设备名称
     *
     * @param deviceCode 设备code码
     * @return String
     */
    public static String getDeviceName(int deviceCode) {
        // A missing model or empty name yields a fixed placeholder text, so the result is never
        // null.
        DeviceModel device = SmartHomeDeviceManager.getInstance().loadDeviceModel(String.valueOf(deviceCode));
        if (device == null || TextUtils.isEmpty(device.getDeviceName())) {
            return "未知设备";
        }
        return device.getDeviceName();
    }

    public static String getOnlineText(boolean isOnline) {
        return isOnline ? "在线" : "离线";
    }

    /**
     * 验证版本，主版本号是否不小于99
     *
     * @return boolean false-否,true-是
     */
    public static boolean isVersionSupported() {
        boolean isSupported = false;
        // Only the part before the first dot counts: "99.1.0" and "100.2" pass, "98.9" fails, and
        // a non-numeric leading part or an empty version leaves the result false.
        String version = VersionUtils.getAppVersionName();
        if (!TextUtils.isEmpty(version)) {
            String[] vers = version.split("\\.");
            try {
                int v = Integer.parseInt(vers[0]);
                if (v >= 99) {
                    isSupported = true;
                }
            } catch (Exception e) {
            }
        }
        return isSupported;
    }

    public static String getConnectTypeName(AndlinkDataSet andlinkDataSet){
        // Returns an empty string for a null set and for any connect type other than 1 or 4.
        if(andlinkDataSet == null)
            return "";
        String modeName = getConnectModeName(andlinkDataSet.connectType);
        return modeName;
    }

    /**
     * Call this before getNextConnectType, which reads the connectTypes and connectType set here.
     */
    public static void fillConnectInfo(AndlinkDataSet andlinkDataSet){
        if(andlinkDataSet == null)
            return;
        // connectTypes is replaced from the guide model every time, even when connectType then
        // comes from the bound IoT device.
        andlinkDataSet.connectTypes = AddProgressUtil.getAllDeviceConnectTypes(andlinkDataSet.guideModel);
        if(andlinkDataSet.iotDevice != null){
            // A bound IoT device takes precedence: its IoT type becomes connectType, and its MAC
            // overwrites deviceMac only when nonempty.
            andlinkDataSet.connectType = andlinkDataSet.iotDevice.getIotType();
            if(!TextUtils.isEmpty(andlinkDataSet.iotDevice.getDeviceMac()))
                andlinkDataSet.deviceMac = andlinkDataSet.iotDevice.getDeviceMac();

        }else {
            // 设置connectType
            if (!TextUtils.isEmpty(andlinkDataSet.connectionMode)) {
                // Maps mode keys back to the numbers getModeKey uses; "mode.4g" shares 4 with
                // bluetooth, and any other key leaves connectType as it was.
                switch (andlinkDataSet.connectionMode) {
                    case "mode.wifi":
                        andlinkDataSet.connectType = 1;
                        break;
                    case "mode.bluetooth":
                    case "mode.4g":
                        andlinkDataSet.connectType = 4;
                        break;
                }
            } else {
                // With no mode key, the first entry of the connectTypes just set becomes the
                // connect type.
                andlinkDataSet.connectType = andlinkDataSet.connectTypes[0];
            }
        }
    }

    /**
     * 获取设备类型刷新时间
     *
     * @return long
     */
    public static long getDeviceTypeRefreshTime() {
        // Both refresh times share the session's SharedPreferences under separate keys and fall
        // back to the same fixed default when never set; the setters use apply(), which writes to
        // disk asynchronously, but a later read in the same process already sees the new value.
        SharedPreferences sp = AppSession.getInstance().getSharedPreferences();
        long lastUuidRefreshTime = sp.getLong("device_type_refresh_time", 948384000000L);
        return lastUuidRefreshTime;
    }

    /**
     * 设置设备类型刷新时间
     *
     * @param lastRefreshTime long
     */
    public static void setDeviceTypeRefreshTime(long lastRefreshTime) {
        SharedPreferences sp = AppSession.getInstance().getSharedPreferences();
        sp.edit().putLong("device_type_refresh_time", lastRefreshTime).apply();
    }

    /**
     * 获取路由器类型刷新时间
     *
     * @return long
     */
    public static long getRouterTypeRefreshTime() {
        SharedPreferences sp = AppSession.getInstance().getSharedPreferences();
        long lastUuidRefreshTime = sp.getLong("hy_router_type_refresh_time", 948384000000L);
        return lastUuidRefreshTime;
    }

    /**
     * 设置路由器类型刷新时间
     *
     * @param lastRefreshTime long
     */
    public static void setRouterTypeRefreshTime(long lastRefreshTime) {
        SharedPreferences sp = AppSession.getInstance().getSharedPreferences();
        sp.edit().putLong("hy_router_type_refresh_time", lastRefreshTime).apply();
    }

    /**
     * 获取设备厂商
     *
     * @param deviceCode 设备code码
     * @return String 返回设备厂商 带前缀:FACTORY
     */
    public static String getDeviceFactory(int deviceCode) {
        DeviceModel device = SmartHomeDeviceManager.getInstance().loadDeviceModel(String.valueOf(deviceCode));
        if (device != null && !TextUtils.isEmpty(device.getDeviceFactorty())) {
            return device.getDeviceFactorty();
        } else {
            return "FACTORY_UNKNOWN";
        }
    }

    /**
     * 获取设备类型
     *
     * @param deviceCode 设备code码
     * @return String 返回设备类型 带前缀： TYPE
     */
    public static String getDeviceType(int deviceCode) {
        DeviceModel device = SmartHomeDeviceManager.getInstance().loadDeviceModel(String.valueOf(deviceCode));
        if (device != null && !TextUtils.isEmpty(device.getDeviceType())) {
            return device.getDeviceType();
        } else {
            return "TYPE_UNKNOWN";
        }
    }

    /**
     * 构建开关参数值
     *
     * @param deviceType 设备类型
     * @param isOn boolean is for on  or off
     * @return Param 返回子数据
     */
    public static Param buildSwitchParam(final int deviceType, final boolean isOn) {
        // The parameter name prefers the model's instant-protect property over its instant-switch
        // property; with neither, or with no model, the result is null.
        final DeviceModel deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModel(deviceType);
        if (deviceModel == null) {
            return null;
        }
        final XmlProperty instantProtectProperty = deviceModel.getDeviceInstantProtectProperty();
        final XmlProperty switchProperty = deviceModel.getDeviceInstantSwitchProperty();
        String name;
        Param controlParam = null;
        if (instantProtectProperty != null) {
            name = instantProtectProperty.getName();
        } else if (switchProperty != null) {
            name = switchProperty.getName();
        } else {
            return null;
        }
        // Values depend on the type id: four listed types use the three-argument form with "0" as
        // the middle value, 20216 encodes off as "2" instead of "0", 30396 uses the hex strings
        // that isSwitchOn reads back, and all others use "1" and "0".
        switch (deviceType) {
            case 10082:
            case 30223:
            case 30232:
            case 30310:
                controlParam = new Param(name, "0", isOn ? "1" : "0");
                break;
            case 20216:
                controlParam = new Param(name, isOn ? "1" : "2");
                break;
            case 30396:
                new Param(name, isOn ? "0xff000000" : "0x00000000");
                controlParam = new Param(name, isOn ? "0xff000000" : "0x00000000");
                break;

            default:
                controlParam = new Param(name, isOn ? "1" : "0");
                break;
        }
        return controlParam;
    }

    public static Param buildProtectionStatusParam(boolean isProtect) {
        return new Param("protectionStatus"
                , isProtect ? "1" : "0");
    }

    /**
     * Types 30232, 30223 and 30310 map switch indexes 0 to 4 to string resources, 0 being the
     * total switch; they differ only at index 4, where 30232 gets the USB label. Any other type or
     * index returns null rather than an empty string.
     */
    public static String getSwitchHardwareName(final int deviceTypeId, int switchIndex){
        String textName = "";
        if (deviceTypeId == 30232) {
            if (switchIndex == 0) {
                textName = getStringRes(StringRes.hardware_switch_total);
            } else if (switchIndex == 1) {
                textName = getStringRes(StringRes.hardware_broad_link_switch_one);
            } else if (switchIndex == 2) {
                textName = getStringRes(StringRes.hardware_broad_link_switch_two);
            } else if (switchIndex == 3) {
                textName = getStringRes(StringRes.hardware_broad_link_switch_three);
            }else if(switchIndex == 4){
                textName = getStringRes(StringRes.hardware_broad_link_switch_usb);
            }else{
                return null;
            }
        }else if (deviceTypeId == 30223
                || deviceTypeId == 30310) {
            if (switchIndex == 0) {
                textName = getStringRes(StringRes.hardware_switch_total);
            } else if (switchIndex == 1) {
                textName = getStringRes(StringRes.hardware_broad_link_switch_one);
            } else if (switchIndex == 2) {
                textName = getStringRes(StringRes.hardware_broad_link_switch_two);
            } else if (switchIndex == 3) {
                textName = getStringRes(StringRes.hardware_broad_link_switch_three);
            }else if(switchIndex == 4){
                textName = getStringRes(StringRes.hardware_broad_link_switch_four);
            }else{
                return null;
            }
        } else {
            return null;
        }
        return  textName;
    }
    /**
     * 获取控制参数名字
     */
    public static String getControlParameterName(ControlModel controlModel, int deviceTypeId) {
        // An explicit control parameter name wins; otherwise the name is chosen by factory, then
        // by two type ids, with "powerStatus" as the default. A missing model gives
        // "FACTORY_UNKNOWN" and so goes on to the id checks.
        if (controlModel != null && controlModel.getControlParameter() != null) {
            return controlModel.getControlParameter().getParameterName();
        } else {
            String deviceFactory = getDeviceFactory(deviceTypeId);
            if ("FACTORY_BROADLINK".equals(deviceFactory)||
                    "FACTORY_HONYAR".equals(deviceFactory)) {
                return "outletStatus";
            } else if (deviceTypeId == 10113 || deviceTypeId == 10114) {
                return "wulian.switchStatus";
            } else {
                return "powerStatus";
            }
        }
    }

    public static String getParameterValue(String name, List<Parameter> parameters) {
        // Returns the value of the first parameter whose name matches exactly; null when none
        // matches or when the name or list is missing.
        if (!TextUtils.isEmpty(name) && parameters != null) {
            for (Parameter parameter : parameters) {
                if (parameter.getName().equals(name)) {
                    return parameter.getValue();
                }
            }
        }
        return null;
    }

    public static String getStatusText(String name, boolean isTrue){
        // Arming wording is used only for protectionStatus; any other name, null included, gets
        // on/off wording.
        if ("protectionStatus".equals(name)) {
            return isTrue ? "布防" : "撤防";
        } else {
            return isTrue ? "已开启" : "已关闭";
        }
    }

    public static void fetchDeviceType(final int mDeviceType, final GetDeviceTypeListener listener){

                // Runs on the caller's thread and calls the listener exactly once, so the listener
                // must not be null; unlike getDeviceType, the model is looked up through
                // DeviceConfigManager.
                String deviceType = "TYPE_UNKNOWN";
                String deviceFactory = "FACTORY_UNKNOWN";
                DeviceModel modelInfo = DeviceConfigManager.getInstance().getDeviceModel(mDeviceType + "");
                if (modelInfo != null && !TextUtils.isEmpty(modelInfo.getDeviceType())) {
                    TagLogger.getLogger("smarthomeutil").error("demo devicetype not null");
                    deviceType = TextUtils.isEmpty(modelInfo.getDeviceType()) ? "TYPE_UNKNOWN" : modelInfo.getDeviceType();
                    deviceFactory = TextUtils.isEmpty(modelInfo.getDeviceFactorty()) ? "FACTORY_UNKNOWN" : modelInfo.getDeviceFactorty();
                }
                listener.getDeviceType(deviceType,deviceFactory);
            }




    /**
     * Compares only the subCategoryId attribute with each given id; a missing or empty attribute
     * never matches.
     */
    public static boolean isSubCategory(final SmartHomeDeviceType deviceType, final String... subCategoryIds) {
        if (deviceType == null || subCategoryIds == null || subCategoryIds.length == 0) {
            return false;
        }
        final String subCategoryId = DeviceGuideLauncher.getAttributeValue(deviceType, "subCategoryId");
        if (TextUtils.isEmpty(subCategoryId)) {
            return false;
        }
        for (final String s : subCategoryIds) {
            if (s.equals(subCategoryId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each category is a pair array {mainCategoryId, subCategoryId}; the type matches when both of
     * its attributes equal the first two elements of any pair.
     */
    public static boolean matchesCategory(final SmartHomeDeviceType deviceType, final String[]... categories) {
        if (deviceType != null && categories != null && categories.length != 0) {
            final String strMainCategoryId = DeviceGuideLauncher.getAttributeValue(deviceType, "mainCategoryId");
            final String strSubCategoryId = DeviceGuideLauncher.getAttributeValue(deviceType, "subCategoryId");
            return matchCategory(strMainCategoryId, strSubCategoryId, categories);
        }
        return false;
    }

    public static boolean matchCategory(final String mainCategoryId, final String subCategoryId, final String[]... categories) {
        if (TextUtils.isEmpty(mainCategoryId) || TextUtils.isEmpty(subCategoryId) || categories == null || categories.length == 0) {
            return false;
        }
        for (final String[] items : categories) {
            // Null or shorter entries are skipped and elements after the second are ignored; with
            // main "5" and sub "2", the pair {"5","2"} matches but {"5","3"} does not.
            if (items != null && items.length >= 2 && mainCategoryId.equals(items[0]) && subCategoryId.equals(items[1])) {
                return true;
            }
        }
        return false;
    }
}
