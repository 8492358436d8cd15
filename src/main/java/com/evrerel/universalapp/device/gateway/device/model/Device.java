/*
 * Holds one client device as the gateway model reports it: names, MAC, IP, online time, bandwidth
 * figures, access control, speed limits, SSID band index and grouping fields. Several getters
 * substitute defaults for empty fields, and getDeviceControl and getSpeedInfo create their objects
 * on first call, so reading can change state. Display names fall back from nickname to devName to
 * devHostName to null. setOnlineTime also derives onlineTimeMill from the current clock, so a
 * later setOnlineTimeMill overrides it. compareTo orders devices by onlineTime, smallest first.
 */
package com.evrerel.universalapp.device.gateway.device.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 设备实体类
 */
public class Device implements Serializable, Comparable<Device> {

     public static final int TYPE_COMPUTER = 1;
     public static final int TYPE_ANDROID = 2;
     public static final int TYPE_IOS = 2;
     public static final int TYPE_MAC = 3;
    /**
     * Results of getSsidindexType; SSID_INDEX_UNKONWN is returned for any index outside 1 to 8 or
     * one that does not parse.
     */
    public static final int SSID_INDEX_2_5G = 1;
    public static final int SSID_INDEX_5G = 2;
    public static final int SSID_INDEX_UNKONWN = 0;
    public static final int POWERLEVEL_HIGH = -55;
    public static final int POWERLEVEL_LOW = -70;
    @Deprecated
    public static final int POWERLEVEL_MIDDLE = -60;
    /**
     * String values stored in increaseType; getIncreaseType returns "" rather than null when none
     * was set.
     */
    public static final String INCREASE_TYPE_DISABLE="4";
    public static final String INCREASE_TYPE_DOING="3";
    public static final String INCREASE_TYPE_SPEEDDOWN="2";
    public static final String INCREASE_TYPE_SPEEDUP="1";
    public static final String INCREASE_TYPE_NORMAL="0";

    /**
     * Values for myClass; getMyClass reports MY_CLASS_TYPE_ONLINE whenever the field is null or
     * empty.
     */
    public static final String MY_CLASS_TYPE_ONLINE = "ONLINE";
    public static final String MY_CLASS_TYPE_OFFLINE = "OFFLINE";
    public static final String MY_CLASS_TYPE_BLOCK = "BLOCK";
    /**
     * TYPE_DEFAULT is what getType and getApId return when their fields are null or empty.
     */
    public static final String TYPE_DEFAULT = "0";
    public static final String TYPE_APGROUP = "1";
    public static final String TYPE_LINK_GATEWAY = "0";//直连网关


    /**
     * NET_ON and NET_OFF are values for accessInternet, which starts as "0", the NET_OFF value.
     */
    public static final String NET_ON = "1";

    public static final String NET_OFF = "0";
    public static final String ONLINE_STATUS_ABNORMAL = "1";
    public static final String ONLINE_STATUS_NORMAL ="0";

    private String devName;
    private String deviceMAC;
    private long onlineTime;
    private long onlineTimeMill;
    private String ip;
    private String accessInternet = "0";
    private DeviceSpeedInfo speedInfo;
    private DeviceControl deviceControl;
    private String devHostName;
    /**
     * Cached result of the static name guess; getLocalType() overwrites it on every call, so a
     * value set through setLocalType lasts only until the next read.
     */
    private int localType;
    private String downLoadLimit;
    private String upLoadLimit;
    private String myClass = "ONLINE";
    /**
     * Raw band index as text; "0" falls in no band range, so getSsidindexType reports
     * SSID_INDEX_UNKONWN until it is set.
     */
    private String ssidindex = "0";
    private String powerLevel;
    private String increaseType;//设备提升状态，取值见 INCREASE_TYPE_*
    private String apId;
    private String apMac;
    private String type;
    private boolean isHiddenNickName;
    private String icon;
    private String deviceType;
    private String onlineStatus;
    private String nickname;//设备昵称
    private JSONObject extraParams;
    public Device() {
    }

    /**
     * Assigns onlineTime directly rather than through setOnlineTime, so onlineTimeMill stays 0 for
     * objects built here.
     */
    public Device(String devName, String devHostName, String deviceMAC, long onlineTime, String ip,
                  DeviceSpeedInfo speedInfo, DeviceControl deviceControl,
                  String accessInternet, String ssidindex,int localType,String downLoadLimit,String upLoadLimit,String myClass) {
        this.devName = devName;
        this.devHostName = devHostName;
        this.deviceMAC = deviceMAC;
        this.onlineTime = onlineTime;
        this.ip = ip;
        this.speedInfo = speedInfo;
        this.deviceControl = deviceControl;
        this.accessInternet = accessInternet;
        this.ssidindex = ssidindex;
        this.localType = localType;
        this.downLoadLimit = downLoadLimit;
        this.upLoadLimit = upLoadLimit;
        this.myClass = myClass;
    }

    public Device(String devName) {
        this.devName = devName;
    }

    /**
     * 复制设备的限速、MAC 和名称信息
     */
    public Device(Device d) {

        // Copies only the two limits, the MAC and the name; every other field keeps its default,
        // and a null source throws NullPointerException. Because getDevName falls back to
        // devHostName, a source with a blank devName gives the copy its host name as devName.
        setUpLoadLimit(d.getUpLoadLimit());
        setDownLoadLimit(d.getDownLoadLimit());
        setDeviceMAC(d.getDeviceMAC());
        setDevName(d.getDevName());
    }

    /**
     * 根据设备名猜测设备类别：0 手机，1 电视/盒子，2 电脑，3 平板，4 未知
     */
    public static int getLocalType(String name) {
        // Null names are unknown (4); otherwise the name is lowercased and tested against the
        // phone, TV, computer and tablet keyword groups in that order, and the first group with a
        // match wins. For example "Android TV" matches "android" in the phone group and returns 0,
        // never reaching "tv"; "MacBook" misses the first two groups and returns 2 through "mac".
        if (name == null)
            return 4;
        int type = 4;
        name = name.toLowerCase();
        if (name.contains("android") || name.contains("ios") || name.contains("iphone") || name.contains("手机") || name.contains("note")
                || name.contains("shouji") || name.contains("mate") || name.contains("galaxy") || name.contains("honor")
                || name.contains("oppo") || name.contains("nova") || name.contains("p10") || name.contains("smartisan")
                || name.contains("nokia") || name.contains("meizu")|| name.contains("meitu")|| name.contains("nubia")) {
            type = 0;
        } else if (name.contains("电视") || name.contains("盒子") || name.contains("tv") || name.contains("box")||name.contains("dianshi")) {
            type = 1;
        } else if (name.contains("电脑") || name.contains("pc") || name.contains("mac") || name.contains("mbp") || name.contains("diannao")
                || name.contains("desktop")) {
            type = 2;
        } else if (name.contains("pad") || name.contains("平板") || name.contains("pingban") || name.contains("surface")) {
            type = 3;
        }
        return type;
    }

    /**
     * Override the Comparable interface, for sorting the deviceList
     */
    @Override
    public int compareTo(Device another) {
        // Orders by onlineTime ascending with comparisons rather than subtraction, so large long
        // values cannot overflow the int result; a null argument throws NullPointerException.
        if (another.onlineTime < this.onlineTime) {
            return 1;
        } else if (another.onlineTime > this.onlineTime) {
            return -1;
        }
        return 0;

    }

    public String getAccessInternet() {
        return accessInternet;
    }

    public String getApId() {
        if (TextUtils.isEmpty(apId)) {
            return TYPE_DEFAULT;
        }
        return apId;
    }

    public String getApMac() {
        if (TextUtils.isEmpty(apMac)) {
            return "";
        }
        return apMac;
    }

    public String getDevHostName() {
        return devHostName;
    }

    public String getDevName() {
        // Whitespace-only names count as absent, but the chosen name is returned untrimmed; null
        // comes back only when both names are blank.
        if (devName != null && !TextUtils.isEmpty(devName.trim())) {
            return devName;
        }
        if (devHostName != null && !TextUtils.isEmpty(devHostName.trim())) {
            return devHostName;
        }
        return null;
    }

    public DeviceControl getDeviceControl() {
        // Created on first read, so this getter never returns null; a later setDeviceControl
        // replaces the instance callers may already hold.
        if (deviceControl == null) {
            deviceControl = new DeviceControl();
        }
        return deviceControl;
    }

    public String getDeviceMAC() {
        return deviceMAC;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDownLoadLimit() {
        return downLoadLimit;
    }

    public JSONObject getExtraParams() {
        return extraParams;
    }

    public String getIcon() {
        return icon;
    }

    public String getIncreaseType() {
        if (TextUtils.isEmpty(increaseType)) {
            return "";
        }
        return increaseType;
    }

    public String getIp() {
        return ip;
    }

    public String getLocalDisplayName() {
        // Falls back to getDevName when the nickname is null or empty, so the result can still be
        // null.
        if(TextUtils.isEmpty(getNickname())){
            return getDevName();
        }else{
            return getNickname();
        }
    }

    public int getLocalType() {
        // Recomputed from the current name on each call; for example a devName of "living room tv"
        // gives 1.
        localType = Device.getLocalType(getDevName());
        return localType;
    }

    public String getMyClass() {
        if (TextUtils.isEmpty(myClass)) {
            return MY_CLASS_TYPE_ONLINE;
        }
        return myClass;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public long getOnlineTimeMill() {
        return onlineTimeMill;
    }

    public String getPowerLevel() {
        if (TextUtils.isEmpty(powerLevel)) {
            return "";
        }
        // Both an empty value and a lone "-" are reported as "", so callers only see "" or the
        // stored text.
        if ("-".equals(powerLevel)) {
            return "";
        }
        return this.powerLevel;
    }

    public DeviceSpeedInfo getSpeedInfo() {
        if (speedInfo == null) {
            // Built with the MAC as it is at this first call and zero bandwidth; changing the MAC
            // afterwards does not update this object.
            speedInfo = new DeviceSpeedInfo(getDeviceMAC(), "0", "0");
        }
        return speedInfo;
    }

    public String getSsidindex() {
        return ssidindex;
    }

    public int getSsidindexType() {
        int ssindex = 0;
        try {
            // Indexes 1 to 4 map to SSID_INDEX_2_5G and 5 to 8 to SSID_INDEX_5G; for example "6"
            // gives 2. Null, non-numeric text and values outside 1 to 8 all give 0, the unknown
            // value, and parse failures only print a stack trace.
            Integer integer = Integer.parseInt(this.ssidindex);
            if (integer > 4 && integer <= 8) {
                ssindex = SSID_INDEX_5G;
            }else
                if (integer > 0 && integer <= 4) {
                    ssindex = SSID_INDEX_2_5G;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssindex;
    }

    public String getType() {
        if (TextUtils.isEmpty(type)) {
            return TYPE_DEFAULT;
        }
        return type;
    }

    public String getUpLoadLimit() {
        return upLoadLimit;
    }

    public boolean isHiddenNickName() {
        return isHiddenNickName;
    }

    public void setAccessInternet(String accessInternet) {
        this.accessInternet = accessInternet;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setDevHostName(String devHostName) {
        this.devHostName = devHostName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDeviceControl(DeviceControl deviceControl) {
        if(deviceControl==null){
            // A null argument is replaced by a control with ifLan 1, reminders open and empty
            // enable and MAC, so the field is never null after this call.
            deviceControl = new DeviceControl(1,DeviceControl.DEVICE_CONTROL_IFREMEND_OPEN,"","");
        }
        this.deviceControl = deviceControl;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDownLoadLimit(String downLoadLimit) {
        this.downLoadLimit = downLoadLimit;
    }

    public void setExtraParams(JSONObject extraParams) {
        this.extraParams = extraParams;
    }

    public void setHiddenNickName(boolean isHiddenNickName) {
        this.isHiddenNickName = isHiddenNickName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIncreaseType(String increaseType) {
        this.increaseType = increaseType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public void setMyClass(String myClass) {
        this.myClass = myClass;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOnlineTime(long onlineTime) {
        // onlineTime is treated as seconds and turned into an absolute start time in milliseconds;
        // for example 90 online seconds at clock time T store T minus 90000.
        this.onlineTime = onlineTime;
        setOnlineTimeMill(System.currentTimeMillis() - onlineTime * 1000);
    }

    public void setOnlineTimeMill(long onlineTimeMill) {
        this.onlineTimeMill = onlineTimeMill;
    }

    public void setPowerLevel(String powerLevel) {
        this.powerLevel = powerLevel;
    }

    public void setSpeedInfo(DeviceSpeedInfo speedInfo) {
        this.speedInfo = speedInfo;
    }

    public void setSsidindex(String ssidindex) {
        this.ssidindex = ssidindex;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpLoadLimit(String upLoadLimit) {
        this.upLoadLimit = upLoadLimit;
    }


    @Override
    public String toString() {
        // Prints only a subset of the fields; nickname, AP ids, power level and SSID data are left
        // out.
        return "Device{" +
                "devName='" + devName + '\'' +
                ", deviceMAC='" + deviceMAC + '\'' +
                ", onlineTime=" + onlineTime +
                ", ip='" + ip + '\'' +
                ", speedInfo=" + speedInfo +
                ", deviceControl=" + deviceControl +
                ", accessInternet='" + accessInternet + '\'' +
                ", localType=" + localType +
                ", downLoadLimit='" + downLoadLimit + '\'' +
                ", upLoadLimit='" + upLoadLimit + '\'' +
                ", increaseType='" + increaseType + '\'' +
                '}';
    }
}
