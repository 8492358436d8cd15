/*
 * Keeps the signed-in user's session state in memory and mirrors most of it into key-value storage
 * through SPUtil, using Gson to turn objects and lists into JSON strings. The constructor reloads
 * the token, push token, reminder URL, user info, staff info, tab config, door-open state and
 * banners from the injected store. It then reads the admin phone and authentication flag under
 * keys built from the loaded user. Door device lists and door state are re-read from storage on
 * each get, keyed by bleVersion, while home-page and work-main caches live in their own preference
 * files, opened per call. clear() wipes the session on logout, while
 * clearUserInfoWhenChangeAddress() drops only community-bound data and keeps the token.
 */
package com.zenritor.community.bean.local;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.bean.remote.rsp.HomeWrapperData;
import com.zenritor.community.bean.remote.rsp.MailListRsp;
import com.zenritor.community.bean.remote.rsp.OpenTypeRsp;
import com.zenritor.community.bean.remote.rsp.ServiceRsq;
import com.zenritor.community.bean.remote.rsp.TabConfigRsp;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.bean.remote.rsp.work.WorkMainRsp;
import com.zenritor.community.feature.lock.door.DoorTypeWrapper;
import com.zenritor.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class UserState {

    /**
     * Storage keys in the injected store; ADMIN_PHONE and IS_AUTHENTICAT are only suffixes,
     * prefixed with a community uuid or a mobile number before use.
     */
    private static final String TOKEN = "token";
    private static final String PUSH_TOKEN = "pushToken";
    private static final String USER_INFO = "userInfo";
    private static final String PROPERTY_USER_INFO = "propertyUserInfo";
    private static final String TAB_CONFIG = "tabConfig";
    private static final String REMINDER = "reminder";
    private static final String BANNER_FOR_OPEN_RESULT = "bannerForOpenResult";
    private static final String DOOR_OPEN_STATE = "doorOpenState";
    private static final String IS_AUTHENTICAT = "isAuthenticat";
    private static final String ADMIN_PHONE = "adminPhone";

    /**
     * An empty string, not null, marks the logged-out state after clear(); see isLogin().
     */
    private String token;
    private UserInfo.UserBean userInfo;
    private List<DeviceRsp> nbDevices;//南向nb类型门禁设备
    private List<DeviceRsp> bleDevices;//南向蓝牙类型门禁设备
    private List<DeviceRsp> nfcDevices;//南向nfc类型门禁设备
    private List<DeviceRsp> faceDevices;//南向Face类型门禁设备
    private List<DeviceRsp> qrcodeDevices;//南向二维码类型门禁设备
    private MailListRsp.MailList propertyUserInfo;//物业工作人员信息
    private List<TabConfigRsp.TabConfigBean> tabConfigList;
    private List<BannerInfo> bannerInfoList;
    private String pushToken;
    private List<OpenTypeRsp> doorOpenState;
    /**
     * Memory-only flag, never persisted, so it starts as false on every new instance.
     */
    private boolean isLogouting = false;
    /**
     * Holds the last value read or written; getDoorState always returns the stored copy under
     * doorState_ plus bleVersion, not this field.
     */
    private int doorState;
    private String remindUrl;
    private String adminPhone;
    /**
     * Per-mobile flag; stays false until the constructor finds a saved user and reads a stored
     * value.
     */
    private Boolean isAuthenticat = false;

    /**
     * Neither smart home list is persisted or reset by clear(); both live only as long as this
     * instance.
     */
    private List<SmartHomeDeviceCategory> deviceCategoryList; // 智能家居的所有设备类型

    private List<SmartHomeDeviceType> deviceTypeInfoList; // 智能家居的所有设备

    /**
     * Main store, wiped entirely by clear(); the home-page, work-main and global push-token data
     * sit in separate preference files.
     */
    private SPUtil spUtil;

    public UserState(SPUtil spUtil) {
        this.spUtil = spUtil;
        token = spUtil.getString(TOKEN, "");
        pushToken = spUtil.getString(PUSH_TOKEN, "");
        remindUrl = spUtil.getString(REMINDER, "");
        // An absent key returns an empty string, which Gson parses to null, so userInfo and the
        // lists below stay null until first saved.
        userInfo = new Gson().fromJson(spUtil.getString(USER_INFO, ""), UserInfo.UserBean.class);
        propertyUserInfo = new Gson().fromJson(spUtil.getString(PROPERTY_USER_INFO, ""), MailListRsp.MailList.class);
        tabConfigList = new Gson().fromJson(spUtil.getString(TAB_CONFIG, ""), new TypeToken<ArrayList<TabConfigRsp.TabConfigBean>>() {

        }.getType());
        doorOpenState = new Gson().fromJson(spUtil.getString(DOOR_OPEN_STATE, ""), new TypeToken<ArrayList<OpenTypeRsp>>() {

        }.getType());
        bannerInfoList = new Gson().fromJson(spUtil.getString(BANNER_FOR_OPEN_RESULT, ""), new TypeToken<ArrayList<BannerInfo>>() {

        }.getType());
        // Both keys depend on the loaded user, so with no saved user adminPhone stays null and
        // isAuthenticat stays false; for example community uuid c1 gives the key c1_adminPhone.
        if (userInfo != null) {
            adminPhone = spUtil.getString(userInfo.getCommunityUuid() + "_" + ADMIN_PHONE, "");
            isAuthenticat = spUtil.getBoolean(userInfo.getMobile() + "_" + IS_AUTHENTICAT, false);
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        spUtil.putEncryptedString(TOKEN, token);
    }

    public UserInfo.UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo.UserBean userInfo) {
        this.userInfo = userInfo;
        // Passing null stores Gson's JSON for null, which reads back as null on the next start.
        spUtil.putEncryptedString(USER_INFO, new Gson().toJson(userInfo));
    }

    /**
     * Re-reads the stored list on every call instead of returning the cached field; bleVersion
     * picks the key, e.g. 1 gives nbDoor_1, and the result is null when nothing is stored for that
     * version.
     */
    public List<DeviceRsp> getNbDevices(int bleVersion) {
        nbDevices = new Gson().fromJson(spUtil.getString("nbDoor_" + bleVersion, ""), new TypeToken<ArrayList<DeviceRsp>>() {

        }.getType());
        return nbDevices;
    }

    /**
     * Each setter pairs with its getter through the same prefix plus bleVersion, so a list saved
     * for version 0 is not seen when reading version 1.
     */
    public void setNbDevices(List<DeviceRsp> nbDevices, int bleVersion) {
        this.nbDevices = nbDevices;
        spUtil.putEncryptedString("nbDoor_" + bleVersion, new Gson().toJson(nbDevices));
    }

    /**
     * Same read-on-each-call pattern as getNbDevices, under bluetoothDoor_ plus bleVersion.
     */
    public List<DeviceRsp> getBleDevices(int bleVersion) {
        bleDevices = new Gson().fromJson(spUtil.getString("bluetoothDoor_" + bleVersion, ""), new TypeToken<ArrayList<DeviceRsp>>() {

        }.getType());
        return bleDevices;
    }

    public void setBleDevices(List<DeviceRsp> bleDevices, int bleVersion) {
        this.bleDevices = bleDevices;
        spUtil.putEncryptedString("bluetoothDoor_" + bleVersion, new Gson().toJson(bleDevices));
    }

    public List<DeviceRsp> getNfcDevices(int bleVersion) {
        nfcDevices = new Gson().fromJson(spUtil.getString("nfcDoor_" + bleVersion, ""), new TypeToken<ArrayList<DeviceRsp>>() {

        }.getType());
        return nfcDevices;
    }

    public void setNfcDevices(List<DeviceRsp> nfcDevices, int bleVersion) {
        this.nfcDevices = nfcDevices;
        spUtil.putEncryptedString("nfcDoor_" + bleVersion, new Gson().toJson(nfcDevices));
    }

    public List<DeviceRsp> getFaceDevices(int bleVersion) {
        faceDevices = new Gson().fromJson(spUtil.getString("faceDoor_" + bleVersion, ""), new TypeToken<ArrayList<DeviceRsp>>() {

        }.getType());
        return faceDevices;
    }

    public void setFaceDevices(List<DeviceRsp> faceDevices, int bleVersion) {
        this.faceDevices = faceDevices;
        spUtil.putEncryptedString("faceDoor_" + bleVersion, new Gson().toJson(faceDevices));
    }

    public List<DeviceRsp> getQrcodeDevices(int bleVersion) {
        qrcodeDevices = new Gson().fromJson(spUtil.getString("qrcodeDoor_" + bleVersion, ""), new TypeToken<ArrayList<DeviceRsp>>() {

        }.getType());
        return qrcodeDevices;
    }

    public void setQrcodeDevices(List<DeviceRsp> qrcodeDevices, int bleVersion) {
        this.qrcodeDevices = qrcodeDevices;
        spUtil.putEncryptedString("qrcodeDoor_" + bleVersion, new Gson().toJson(qrcodeDevices));
    }

    /**
     * Removes only the version 0 and 1 keys of each door type; lists saved under any other
     * bleVersion stay in storage.
     */
    private void clearDevices() {
        spUtil.remove("nbDoor_0");
        spUtil.remove("nbDoor_1");
        nbDevices = null;
        spUtil.remove("bluetoothDoor_0");
        spUtil.remove("bluetoothDoor_1");
        bleDevices = null;
        spUtil.remove("faceDoor_0");
        spUtil.remove("faceDoor_1");
        faceDevices = null;
        spUtil.remove("nfcDoor_0");
        spUtil.remove("nfcDoor_1");
        nfcDevices = null;
        spUtil.remove("qrcodeDoor_0");
        spUtil.remove("qrcodeDoor_1");
        qrcodeDevices = null;
    }

    public MailListRsp.MailList getPropertyUserInfo() {
        return propertyUserInfo;
    }

    public void setPropertyUserInfo(MailListRsp.MailList propertyUserInfo) {
        this.propertyUserInfo = propertyUserInfo;
        spUtil.putEncryptedString(PROPERTY_USER_INFO, new Gson().toJson(propertyUserInfo));
    }

    public List<TabConfigRsp.TabConfigBean> getTabConfigList() {
        return tabConfigList;
    }

    public void setTabConfigList(List<TabConfigRsp.TabConfigBean> tabConfigList) {
        this.tabConfigList = tabConfigList;
        spUtil.putEncryptedString(TAB_CONFIG, new Gson().toJson(tabConfigList));
    }

    public List<BannerInfo> getBannerForOpenResult() {
        return bannerInfoList;
    }

    /**
     * Stored in the main store, so both clear() and an address change remove it.
     */
    public void saveBannerForOpenResult(List<BannerInfo> result) {
        this.bannerInfoList = result;
        spUtil.putEncryptedString(BANNER_FOR_OPEN_RESULT, new Gson().toJson(result));
    }

    /**
     * Opens the home-page preference file on each call and returns null if no banners were saved
     * there.
     */
    public List<BannerInfo> getHomeBannersCache() {
        SPUtil homePageSP = new SPUtil(Community.getInstance(), "homePage_preference");
        return new Gson().fromJson(homePageSP.getString("bannerPart", ""),
                new TypeToken<ArrayList<BannerInfo>>() {
                }.getType());
    }

    public void saveHomeBanners(List<BannerInfo> data) {
        SPUtil homePageSP = new SPUtil(Community.getInstance(), "homePage_preference");
        homePageSP.putEncryptedString("bannerPart", new Gson().toJson(data));
    }

    /**
     * Reads the sections entry of the same home-page file; null until saveHomeSections has run.
     */
    public HomeWrapperData getHomeSectionsCache() {
        SPUtil homePageSP = new SPUtil(Community.getInstance(), "homePage_preference");
        return new Gson().fromJson(homePageSP.getString("sectionPart", ""),
                HomeWrapperData.class);
    }

    public void saveHomeSections(HomeWrapperData data) {
        SPUtil homePageSP = new SPUtil(Community.getInstance(), "homePage_preference");
        homePageSP.putEncryptedString("sectionPart", new Gson().toJson(data));
    }

    public List<ServiceRsq> getHomeServicesCache() {
        SPUtil homePageSP = new SPUtil(Community.getInstance(), "homePage_preference");
        return new Gson().fromJson(homePageSP.getString("servicePart", ""),
                new TypeToken<ArrayList<ServiceRsq>>() {
                }.getType());
    }

    public void saveHomeServices(List<ServiceRsq> data) {
        SPUtil homePageSP = new SPUtil(Community.getInstance(), "homePage_preference");
        homePageSP.putEncryptedString("servicePart", new Gson().toJson(data));
    }

    /**
     * The work-main cache has its own file, wiped by clearHomePage together with the home-page
     * file.
     */
    public WorkMainRsp getWorkMainBodyCache() {
        SPUtil workMainSP = new SPUtil(Community.getInstance(), "workMain_preference");
        return new Gson().fromJson(workMainSP.getString("workMainBody", ""), WorkMainRsp.class);
    }

    public void saveWorkMainBody(WorkMainRsp data) {
        SPUtil workMainSP = new SPUtil(Community.getInstance(), "workMain_preference");
        workMainSP.putEncryptedString("workMainBody", new Gson().toJson(data));
    }

    /**
     * Falls back to the global copy when the in-memory token is empty; because clear() empties
     * pushToken and the main store but not global_preferences, the push token still resolves after
     * logout.
     */
    public String getPushToken() {
        if (TextUtils.isEmpty(pushToken)) {
            SPUtil spUtil = new SPUtil(Community.getInstance(), "global_preferences");
            return spUtil.getString("global_sp_push_token", "");
        }
        return pushToken;
    }

    /**
     * Writes the token twice: to the main store, which clear() wipes, and to the global file,
     * which survives it.
     */
    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
        spUtil.putEncryptedString(PUSH_TOKEN, pushToken);
        SPUtil spUtil = new SPUtil(Community.getInstance(), "global_preferences");
        spUtil.putEncryptedString("global_sp_push_token", pushToken);
    }

    public List<OpenTypeRsp> getDoorOpenState() {
        return doorOpenState;
    }

    /**
     * Turns each wrapper into an OpenTypeRsp with its type id, name and open flag, keeping list
     * order; an empty input stores an empty list rather than null.
     */
    public void setDoorOpenState(List<DoorTypeWrapper> typeWrappers) {
        List<OpenTypeRsp> doorOpenStates = new ArrayList<>();
        for (DoorTypeWrapper wrapper : typeWrappers) {
            doorOpenStates.add(new OpenTypeRsp(wrapper.getTypeId(), wrapper.getName(), wrapper.isOpen()));
        }
        doorOpenState = doorOpenStates;
        spUtil.putEncryptedString(DOOR_OPEN_STATE, new Gson().toJson(doorOpenStates));
    }

    /**
     * Resets most in-memory fields, then wipes the whole main store, which also removes the
     * persisted admin-phone, authentication, door-state and device keys, and then the home-page
     * and work-main files.
     */
    public void clear() {
        token = "";
        userInfo = null;
        nbDevices = null;
        bleDevices = null;
        nfcDevices = null;
        faceDevices = null;
        qrcodeDevices = null;
        propertyUserInfo = null;
        tabConfigList = null;
        bannerInfoList = null;
        pushToken = "";
        doorOpenState = null;
        remindUrl = null;
        spUtil.clearAll();

        clearHomePage();
    }

    /**
     * 清除首页和工作台数据
     */
    private void clearHomePage() {
        // 首页数据
        SPUtil homePageSP = new SPUtil(Community.getInstance(), "homePage_preference");
        homePageSP.clearAll();

        // 工作台数据
        SPUtil workMainSP = new SPUtil(Community.getInstance(), "workMain_preference");
        workMainSP.clearAll();
    }

    /**
     * Drops community-bound data but keeps token, push token and remind URL, so isLogin() stays
     * true; userInfo is removed too, so getUserInfo returns null until setUserInfo runs again.
     */
    public void clearUserInfoWhenChangeAddress() {
        // 首页数据
        clearHomePage();

        // 门禁设备信息
        clearDevices();

        // 物业工作人员信息
        propertyUserInfo = null;
        spUtil.remove(PROPERTY_USER_INFO);

        // 底部导航
        tabConfigList = null;
        spUtil.remove(TAB_CONFIG);

        // Banner信息
        bannerInfoList = null;
        spUtil.remove(BANNER_FOR_OPEN_RESULT);

        // 门锁界面的显示
        doorOpenState = null;
        spUtil.remove(DOOR_OPEN_STATE);

        // 用户信息
        userInfo = null;
        spUtil.remove(USER_INFO);
    }

    /**
     * A null token also counts as logged out, since TextUtils.isEmpty treats null and empty alike.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }

    public boolean isLogouting() {
        return isLogouting;
    }

    public void setLogouting(boolean logouting) {
        isLogouting = logouting;
    }

    /**
     * Reads fresh from storage each time and gives 0 when nothing was saved for that bleVersion.
     */
    public int getDoorState(int bleVersion) {
        doorState = spUtil.getInt("doorState_" + bleVersion, 0);
        return doorState;
    }

    public void setDoorState(int doorState, int bleVersion) {
        this.doorState = doorState;
        spUtil.putIntEncrypted("doorState_" + bleVersion, doorState);
    }

    public String getRemindUrl() {
        return remindUrl;
    }

    public void setRemindUrl(String remindUrl) {
        this.remindUrl = remindUrl;
        spUtil.putEncryptedString(REMINDER, remindUrl);
    }

    public String getAdminPhone() {
        return adminPhone;
    }

    /**
     * Ignored when no user is loaded or the community uuid is empty, because the storage key needs
     * that uuid.
     */
    public void setAdminPhone(String adminPhone) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getCommunityUuid())) {
            this.adminPhone = adminPhone;
            spUtil.putEncryptedString(userInfo.getCommunityUuid() + "_" + ADMIN_PHONE, adminPhone);
        }
    }

    /**
     * True only when a user is loaded and the stored admin phone equals the user's mobile; with no
     * admin phone saved, adminPhone is null and the result is false.
     */
    public boolean isAdmin() {
        return userInfo != null && adminPhone != null && adminPhone.equals(userInfo.getMobile());
    }


    public Boolean isAuthenticat() {
        return isAuthenticat;
    }

    /**
     * Keys the flag by the current user's mobile number, so userInfo must be set before calling.
     */
    public void setAuthenticat(Boolean authenticat) {
        isAuthenticat = authenticat;
        spUtil.putBoxedBoolean(userInfo.getMobile() + "_" + IS_AUTHENTICAT, isAuthenticat);
    }

    public void setDeviceCategoryList(List<SmartHomeDeviceCategory> deviceCategoryList) {
        this.deviceCategoryList = deviceCategoryList;
    }

    public List<SmartHomeDeviceCategory> getDeviceCategoryList(){
        return deviceCategoryList;
    }

    public List<SmartHomeDeviceType> getDeviceTypeInfoList() {
        return deviceTypeInfoList;
    }

    public void setDeviceTypeInfoList(List<SmartHomeDeviceType> deviceTypeInfoList) {
        this.deviceTypeInfoList = deviceTypeInfoList;
    }

}
