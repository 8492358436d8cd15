/*
 * Describes one app-list entry as a flat mutable bean: identifiers, display names, icon and route
 * strings, a String-to-String map, and int usage, setting and ordering values, each with a getter
 * and setter. No method reads one field to compute another. Choosing which route or icon applies,
 * or ordering entries by sort, therefore happens outside this class. Instances fit the element
 * type of WorkApp's list and are serialized along with it.
 */
package com.zenritor.community.bean.remote.rsp.work;

import java.io.Serializable;
import java.util.Map;

public class WorkItemApp implements Serializable {

    /**
     * Pinned to 1L: while it stays 1L, compatible changes such as adding a field still read older
     * bytes, with the new field left at its default. Raising it makes all earlier bytes
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * uuid and parentUuid are primitives, so an entry with no parent set reports parentUuid 0.
     * Nothing here checks that parentUuid names an existing entry or differs from uuid.
     */
    private long uuid;
    private String menuName;
    /**
     * menuRoute, appServiceRoute, voiceServiceRoute and path are separate Strings with no fallback
     * between them; a null in one is not filled from another.
     */
    private String menuRoute;
    private String doorIcon;
    private String operationIcon;
    private String voiceIcon;
    private long parentUuid;
    private int type;
    private String appName;
    private String appIcon;
    private String appAuth;
    private String appServiceRoute;
    private String voiceServiceRoute;
    private String path;
    /**
     * data is kept by reference: getData returns the very map passed to setData, so a caller's put
     * or remove changes this entry. A null map stays null rather than becoming empty.
     */
    private Map<String, String> data;
    /**
     * The usage, default, setup and delete ints take any value with no range check, so code
     * reading them must handle values other than the ones it expects.
     */
    private int appUsage;
    private int operationUsage;
    private int communityUsage;
    private int appDefault;
    private String serviceCode;
    private String authority;
    private int isSetup;
    private int isDelete;
    private long createUser;
    private String createTime;
    private long updateUser;
    private String updateTime;
    private int serviceType;
    private String buttonMsg;
    /**
     * sort is only stored. This class does not implement Comparable, so sorting entries by it
     * needs an explicit comparator.
     */
    private int sort;


    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuRoute() {
        return menuRoute;
    }

    public void setMenuRoute(String menuRoute) {
        this.menuRoute = menuRoute;
    }

    public String getDoorIcon() {
        return doorIcon;
    }

    public void setDoorIcon(String doorIcon) {
        this.doorIcon = doorIcon;
    }

    public String getOperationIcon() {
        return operationIcon;
    }

    public void setOperationIcon(String operationIcon) {
        this.operationIcon = operationIcon;
    }

    public String getVoiceIcon() {
        return voiceIcon;
    }

    public void setVoiceIcon(String voiceIcon) {
        this.voiceIcon = voiceIcon;
    }

    public long getParentUuid() {
        return parentUuid;
    }

    public void setParentUuid(long parentUuid) {
        this.parentUuid = parentUuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppAuth() {
        return appAuth;
    }

    public void setAppAuth(String appAuth) {
        this.appAuth = appAuth;
    }

    public String getAppServiceRoute() {
        return appServiceRoute;
    }

    public void setAppServiceRoute(String appServiceRoute) {
        this.appServiceRoute = appServiceRoute;
    }

    public String getVoiceServiceRoute() {
        return voiceServiceRoute;
    }

    public void setVoiceServiceRoute(String voiceServiceRoute) {
        this.voiceServiceRoute = voiceServiceRoute;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public int getAppUsage() {
        return appUsage;
    }

    public void setAppUsage(int appUsage) {
        this.appUsage = appUsage;
    }

    public int getOperationUsage() {
        return operationUsage;
    }

    public void setOperationUsage(int operationUsage) {
        this.operationUsage = operationUsage;
    }

    public int getCommunityUsage() {
        return communityUsage;
    }

    public void setCommunityUsage(int communityUsage) {
        this.communityUsage = communityUsage;
    }

    public int getAppDefault() {
        return appDefault;
    }

    public void setAppDefault(int appDefault) {
        this.appDefault = appDefault;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public int getIsSetup() {
        return isSetup;
    }

    public void setIsSetup(int isSetup) {
        this.isSetup = isSetup;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * createTime and updateTime stay unparsed Strings, so no date check or ordering is applied
     * when they are set.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }

    public void setButtonMsg(String buttonMsg) {
        this.buttonMsg = buttonMsg;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Changing sort after entries are already in a list does not reorder that list; a caller must
     * sort again.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

}
