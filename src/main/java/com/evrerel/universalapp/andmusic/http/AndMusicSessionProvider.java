/*
 * Keeps the session id, tokens, keys, ids and flags for the sound-box requests in static fields,
 * backed by one private SharedPreferences file named "sessionidName". Each getter returns the
 * cached value and reloads it from its preference key only while that value is empty or false.
 * Each setter updates the field and queues a write of the same key with apply(). Reads take the
 * class monitor and then LOCK, while writes take only LOCK. deviceId is the exception: it lives in
 * memory only and is never persisted. The interceptors read these values when building requests,
 * and the observer clears the session id.
 */
package com.evrerel.universalapp.andmusic.http;

import android.content.Context;
import android.text.TextUtils;

import app.session2.AppSession;

/**
 * @Description 和音响请求相关的数据获取
 */
public class AndMusicSessionProvider {
    /**
     * Guards each preference read or write below. Getters take it inside the class monitor and
     * setters take it alone, so a setter and a getter's reload never run at the same time.
     */
    private static final Object LOCK = new Object();
    /**
     * 会话id
     */
    private static String sessionID = "";
    /**
     * Holds the value cached from the "jicaisessionid" key, where "" means not loaded yet, so the
     * next getter call reads preferences.
     */
    private static String mirobexSessionID = "";
    /**
     * 公共参数
     */
    private static String accessToken = "";
    /**
     * An empty string in any String field below means "not cached", so its getter rereads the key
     * on each call until it finds a non-empty value.
     */
    private static String phoneNumber = "";
    private static String sn = "";
    private static String uid = "";
    private static String apiKey ="";//访问服务器的时候需要使用
    /**
     * For the boolean flags, false plays the same role as "": a false flag is reread from
     * preferences on each get, while true stays cached until a setter changes it.
     */
    private static boolean isShowJiankongTips = false;//是否已经显示监控提示
    private static boolean isReceiveMember = false;//是否收到会员信息
    private static boolean isAijiaReceiveMember = false;//爱家是否收到会员信息
    /**
     * Holds the preference key "shengWen" and is read and written through getMiguPlayer and
     * setMiguPlayer.
     */
    private static boolean istDisturb = false;
    private static String wifiName = "";//和音响WiFi名称
    private static String wifiPassword = "";//和音响WiFi密码
    private static boolean isWholeTime = false;//课中是否全时段推送
    private static boolean isSounboxBle = false;//是否用BLE连接的音响
    /**
     * Not backed by preferences, so it is "" after each process start until setDeviceId runs.
     */
    private static String deviceId = "";//和音响设备id
    private static boolean miguDialog = false;//是否咪咕登陆弹窗
    private static boolean homeContent = false;//是否认知过首页默认内容
    private static String miguId = "";
    private static String miguKey = "";//访问咪咕专属接口的时候需要使用(非vip用户)
    private static String miguVIPKey = "";//访问咪咕专属接口的时候需要使用(vip用户)


    /**
     * 清除缓存信息
     */
    public static void clear() {
        // Only these five fields are reset, and only in memory. Stored values stay, so the next
        // getter call reloads session id, mirobex session id, token and phone from preferences.
        // deviceId stays "" until set again.
        sessionID = "";
        mirobexSessionID = "";
        accessToken = "";
        phoneNumber = "";
        deviceId = "";
    }

    /**
     * AccessToken
     */
    public synchronized static String getAccessToken() {
        // For example, with the field at "" and "abc" stored under "accessToken", the first call
        // loads and caches "abc", and later calls return it without touching preferences.
        if (TextUtils.isEmpty(accessToken)) {
            synchronized (LOCK) {
                accessToken = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getString("accessToken", "");
                // This check keeps null away from callers. TextUtils.isEmpty also treats a null
                // field as empty, so a null passed to the setter leads to a reload on the next
                // get.
                if (accessToken == null) {
                    accessToken = "";
                }
            }
        }
        return accessToken;
    }

    /**
     * AccessToken
     */
    public static void setAccessToken(String access_token) {
        synchronized (LOCK) {
            // The field changes at once and apply() writes the preference in the background, so
            // getters in this process see the new value before it reaches storage.
            accessToken = access_token;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putString("accessToken", accessToken).apply();
        }
    }


    /**
     * 获取SessionID
     */
    public synchronized static String getSessionID() {
        // Reloads from the "sessionid" key while the field is empty. The observer's
        // setSessionID("") stores "" as well, so after a session error this returns "" until a new
        // id is set.
        if (TextUtils.isEmpty(sessionID)) {
            synchronized (LOCK) {
                sessionID = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getString("sessionid", "");
                if (sessionID == null) {
                    sessionID = "";
                }
            }
        }
        return sessionID;
    }

    /**
     * 获取支撑SessionID
     */
    public synchronized static String getMirobexSessionID() {
        // Uses the key "jicaisessionid", and its value goes into the SESSIONID header of each
        // request passing AndMusicSettingIntercept.
        if (TextUtils.isEmpty(mirobexSessionID)) {
            synchronized (LOCK) {
                mirobexSessionID = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getString("jicaisessionid", "");
                if (mirobexSessionID == null) {
                    mirobexSessionID = "";
                }
            }
        }
        return mirobexSessionID;
    }

    /**
     * 设置支撑jiaicSessionID
     */
    public static void setMirobexSessionID(String sessionid) {
        synchronized (LOCK) {
            mirobexSessionID = sessionid;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putString("jicaisessionid", mirobexSessionID).apply();
        }
    }

    /**
     * 设置SessionID
     */
    public static void setSessionID(String SessionID) {
        synchronized (LOCK) {
            // The observer also calls this with "" on session codes, which overwrites the stored
            // id and not only the cached one.
            sessionID = SessionID;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putString("sessionid", sessionID).apply();
        }
    }

    /**
     * 获取PhoneNumber
     */
    public synchronized static String getPhoneNumber() {
        // Follows the same load-while-empty rule under the "phoneNumber" key.
        if (TextUtils.isEmpty(phoneNumber)) {
            synchronized (LOCK) {
                phoneNumber = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getString("phoneNumber", "");
                if (phoneNumber == null) {
                    phoneNumber = "";
                }
            }
        }
        return phoneNumber;
    }

    /**
     * 设置PhoneNumber
     */
    public static void setPhoneNumber(String _phoneNumber) {
        synchronized (LOCK) {
            phoneNumber = _phoneNumber;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putString("phoneNumber", phoneNumber).apply();
        }
    }

    /**
     * 获取ApiKey
     */
    public synchronized static String getApiKey() {
        // clear() does not reset apiKey, so once loaded it stays cached for the life of the
        // process unless setApiKey changes it. AndMusicSmartHomeSettingIntercept sends it as the
        // API_KEY header.
        if (TextUtils.isEmpty(apiKey)) {
            synchronized (LOCK) {
                apiKey = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getString("apiKey", "");
                if (apiKey == null) {
                    apiKey = "";
                }
            }
        }
        return apiKey;
    }

    /**
     * 设置ApiKey
     */
    public static void setApiKey(String _apiKey) {
        synchronized (LOCK) {
            apiKey = _apiKey;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putString("apiKey", apiKey).apply();
        }
    }

    /**
     * 获取DeviceId
     */
    public synchronized static String getDeviceId() {
        // Returns the in-memory value only, without LOCK or preferences. It is "" until
        // setDeviceId has been called in this process, and again after clear().
        return deviceId;
    }

    /**
     * 设置DeviceId
     */
    public static void setDeviceId(String _deviceId) {
        // Unlike the other setters, this one is neither synchronized nor persisted.
        deviceId = _deviceId;
    }

    /**
     * 获取popTips
     */
    public synchronized static boolean getCustomTips() {
        // Once the flag is true it is never reread, so a true stored by setCustomTips sticks.
        // While it is false, every call reads "isShowJiankongTips" again.
        if (!isShowJiankongTips) {
            synchronized (LOCK) {
                isShowJiankongTips = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getBoolean("isShowJiankongTips", false);
            }
        }
        return isShowJiankongTips;
    }

    /**
     * 设置popTips
     */
    public static void setCustomTips(boolean _isCustomTips) {
        synchronized (LOCK) {
            isShowJiankongTips = _isCustomTips;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putBoolean("isShowJiankongTips", isShowJiankongTips).apply();
        }
    }

    /**
     * 获取ReceiveMember
     */
    public synchronized static boolean getReceiveMember() {
        // For example, with false stored and the field false, each call reads preferences and
        // returns false. After setReceiveMember(true) the field is true and the reads stop.
        if (!isReceiveMember) {
            synchronized (LOCK) {
                isReceiveMember = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getBoolean("isReceiveMember", false);
            }
        }
        return isReceiveMember;
    }

    /**
     * 设置ReceiveMember
     */
    public static void setReceiveMember(boolean isReceiveMember) {
        synchronized (LOCK) {
            // Qualified with the class name because the parameter shadows the static field.
            AndMusicSessionProvider.isReceiveMember = isReceiveMember;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putBoolean("isReceiveMember", AndMusicSessionProvider.isReceiveMember).apply();
        }
    }

    /**
     * 获取AijiaReceiveMember
     */
    public synchronized static boolean getAijiaReceiveMember() {
        if (!isAijiaReceiveMember) {
            synchronized (LOCK) {
                isAijiaReceiveMember = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getBoolean("isAijiaReceiveMember", false);
            }
        }
        return isAijiaReceiveMember;
    }

    /**
     * 设置AijiaReceiveMember
     */
    public static void setAijiaReceiveMember(boolean isAijiaReceiveMember) {
        synchronized (LOCK) {
            AndMusicSessionProvider.isAijiaReceiveMember = isAijiaReceiveMember;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putBoolean("isAijiaReceiveMember", AndMusicSessionProvider.isAijiaReceiveMember).apply();
        }
    }

    /**
     * 获取shengWen开关
     */
    public synchronized static boolean getMiguPlayer() {
        // Reads the preference key "shengWen" into istDisturb, the same field that setMiguPlayer
        // writes.
        if (!istDisturb) {
            synchronized (LOCK) {
                istDisturb = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getBoolean("shengWen", false);
            }
        }
        return istDisturb;
    }

    /**
     * 设置shengWen开关
     */
    public static void setMiguPlayer(boolean shengwen) {
        synchronized (LOCK) {
            istDisturb = shengwen;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putBoolean("shengWen", istDisturb).apply();
        }
    }

    /**
     * 获取课中是否全时段推送
     */
    public synchronized static boolean getWholeTime() {
        // Uses the key "isWholeTime", with the same rule as the other flags: true sticks, and
        // false is reread on each call.
        if (!isWholeTime) {
            synchronized (LOCK) {
                isWholeTime = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getBoolean("isWholeTime", false);
            }
        }
        return isWholeTime;
    }

    /**
     * 设置课中是否全时段推送
     */
    public static void setWholeTime(boolean wholeTime) {
        synchronized (LOCK) {
            isWholeTime = wholeTime;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putBoolean("isWholeTime", isWholeTime).apply();
        }
    }

    /**
     * 获取WifiName
     */
    public synchronized static String getWifiName() {
        // Uses the key "wifiName". As with the other strings, a stored "" sends each call back to
        // preferences.
        if (TextUtils.isEmpty(wifiName)) {
            synchronized (LOCK) {
                wifiName = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getString("wifiName", "");
                if (wifiName == null) {
                    wifiName = "";
                }
            }
        }
        return wifiName;
    }

    /**
     * 设置WifiName
     */
    public static void setWifiName(String wifiName) {
        synchronized (LOCK) {
            // Qualified with the class name because the parameter shadows the static field.
            AndMusicSessionProvider.wifiName = wifiName;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putString("wifiName", AndMusicSessionProvider.wifiName).apply();
        }
    }

    /**
     * 获取WifiPassword
     */
    public synchronized static String getWifiPassword() {
        // Uses the key "wifiPassword", and clear() does not reset it.
        if (TextUtils.isEmpty(wifiPassword)) {
            synchronized (LOCK) {
                wifiPassword = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getString("wifiPassword", "");
                if (wifiPassword == null) {
                    wifiPassword = "";
                }
            }
        }
        return wifiPassword;
    }

    /**
     * 设置WifiPassword
     */
    public static void setWifiPassword(String wifiPassword) {
        synchronized (LOCK) {
            AndMusicSessionProvider.wifiPassword = wifiPassword;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putString("wifiPassword", AndMusicSessionProvider.wifiPassword).apply();
        }
    }

    /**
     * 获取SounboxBle
     */
    public synchronized static boolean getSounboxBle() {
        // Uses the key "isSounboxBle", reread on each call only while the cached flag is false.
        if (!isSounboxBle) {
            synchronized (LOCK) {
                isSounboxBle = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getBoolean("isSounboxBle", false);
            }
        }
        return isSounboxBle;
    }

    /**
     * 设置SounboxBle
     */
    public static void setSounboxBle(boolean isSounboxBle) {
        synchronized (LOCK) {
            AndMusicSessionProvider.isSounboxBle = isSounboxBle;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putBoolean("isSounboxBle", AndMusicSessionProvider.isSounboxBle).apply();
        }
    }

    /**
     * Returns the "miguDialog" flag and reloads it from preferences only while the cached value is
     * false.
     */
    public synchronized static boolean getMiguDialog() {
        if (!miguDialog) {
            synchronized (LOCK) {
                miguDialog = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getBoolean("miguDialog", false);
            }
        }
        return miguDialog;
    }

    /**
     * 设置是否咪咕登陆弹窗
     */
    public static void setMiguDialog(boolean _miguDialog) {
        synchronized (LOCK) {
            miguDialog = _miguDialog;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putBoolean("miguDialog", miguDialog).apply();
        }
    }

    /**
     * Returns the flag stored under "HomeContent" (capital H, unlike its field) and reloads it
     * only while the flag is false.
     */
    public synchronized static boolean getHomeContent() {
        if (!homeContent) {
            synchronized (LOCK) {
                homeContent = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getBoolean("HomeContent", false);
            }
        }
        return homeContent;
    }

    /**
     * 设置是否认知过首页默认内容
     */
    public static void setHomeContent(boolean _homeContent) {
        synchronized (LOCK) {
            homeContent = _homeContent;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putBoolean("HomeContent", homeContent).apply();
        }
    }


    /**
     * 获取Uid
     */
    public synchronized static String getUid() {
        // Uses the key "uid". clear() does not reset it, so it survives a session reset.
        if (TextUtils.isEmpty(uid)) {
            synchronized (LOCK) {
                uid = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getString("uid", "");
                if (uid == null) {
                    uid = "";
                }
            }
        }
        return uid;
    }

    /**
     * 设置Uid
     */
    public static void setUid(String _uid) {
        synchronized (LOCK) {
            uid = _uid;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putString("uid", uid).apply();
        }
    }

    /**
     * 获取Sn
     */
    public synchronized static String getSn() {
        // Uses the key "sn", cached once a non-empty value has been read.
        if (TextUtils.isEmpty(sn)) {
            synchronized (LOCK) {
                sn = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getString("sn", "");
                if (sn == null) {
                    sn = "";
                }
            }
        }
        return sn;
    }

    /**
     * 设置Sn
     */
    public static void setSn(String _sn) {
        synchronized (LOCK) {
            sn = _sn;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putString("sn", sn).apply();
        }
    }

    /**
     * Returns the id cached under "miguId" and reads preferences only while it is empty.
     */
    public synchronized static String getMiguId() {
        if (TextUtils.isEmpty(miguId)) {
            synchronized (LOCK) {
                miguId = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getString("miguId", "");
                if (miguId == null) {
                    miguId = "";
                }
            }
        }
        return miguId;
    }

    /**
     * Caches the id and persists it under "miguId".
     */
    public static void setMiguId(String _miguId) {
        synchronized (LOCK) {
            miguId = _miguId;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putString("miguId", miguId).apply();
        }
    }

    /**
     * Uses the key "miguKey", which is separate from the VIP key below, and clear() resets neither
     * of them.
     */
    public synchronized static String getMiguKey() {
        if (TextUtils.isEmpty(miguKey)) {
            synchronized (LOCK) {
                miguKey = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getString("miguKey", "");
                if (miguKey == null) {
                    miguKey = "";
                }
            }
        }
        return miguKey;
    }

    /**
     * Caches the key and persists it under "miguKey".
     */
    public static void setMiguKey(String _miguKey) {
        synchronized (LOCK) {
            miguKey = _miguKey;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putString("miguKey", miguKey).apply();
        }
    }

    /**
     * Follows the same load-while-empty pattern under "miguVIPKey".
     */
    public synchronized static String getMiguVIPKey() {
        if (TextUtils.isEmpty(miguVIPKey)) {
            synchronized (LOCK) {
                miguVIPKey = AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).getString("miguVIPKey", "");
                if (miguVIPKey == null) {
                    miguVIPKey = "";
                }
            }
        }
        return miguVIPKey;
    }

    /**
     * Caches the key and persists it under "miguVIPKey".
     */
    public static void setMiguVIPKey(String _miguVIPKey) {
        synchronized (LOCK) {
            miguVIPKey = _miguVIPKey;
            AppSession.getInstance().getContext().getSharedPreferences("sessionidName", Context.MODE_PRIVATE).edit().putString("miguVIPKey", miguVIPKey).apply();
        }
    }

}
