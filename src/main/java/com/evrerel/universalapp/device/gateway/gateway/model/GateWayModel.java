/*
 * Serializable bean for one gateway or router record: identity, online and version state, owner
 * and installer contacts, and two selection markers. It holds no logic beyond plain getters and
 * setters, a display-name fallback, a selection test on status, and a partial toString. Every
 * field starts at Java defaults and is filled only through the setters or the one-argument
 * constructor.
 */
package com.evrerel.universalapp.device.gateway.gateway.model;

import java.io.Serializable;

public class GateWayModel implements Serializable{
    private String did;  //设备号
    private String name;// " : "设备型号",
    private String online;  //": 0:离线 1:在线 2:未绑定",
    private String productClass; //"设备类型
    private String swversion;//"软件版本",
    private String vendor;//": "厂商",
    private int osType;//": "系统类型",
    private int provinceCode;//: "对应的省份的id",
    /**
     * Selection flag read through isSelect() and setSelect(). It is independent of status, which
     * isCurrentSelected reads instead.
     */
    private boolean isSelect; //是否被选中
    /**
     * Primitive field behind a Boolean getter and setter; passing null to setIsAutoUpdate throws
     * NullPointerException when it is unboxed.
     */
    private boolean isAutoUpdate;
    private int versionFlag;//是否够新
    /**
     * Paired with getisAutoUpdateShow and setsAutoUpdateShow; the same unboxing rule applies, so
     * null is not accepted.
     */
    private boolean isAutoUpdateShow;//是否显示自动升级开关
    private String presetVersion;//推荐的版本
    private int type; //0：路由器 1：家庭网关
    private String userId;
    private String nickname;// 主人对设备的昵称
    private String phone;// 主人手机号
    /**
     * Any positive value counts as selected in isCurrentSelected; zero and negative values do not.
     */
    private int status;// 0：未选中 >0： 选中
    private int macFlag; //是否修改了绑定后的MAC地址: 0--未修改  1--已修改
    private String installerPhone; //安装师傅电话号码
    private String apBusinessUrl;//终端升级URL
    private String broadbandAccount;//宽带账号
    /**
     * Read through getGwsn, which never returns null.
     */
    private String gwsn;
    /**
     * Stored and serialized like the other fields, but left out of toString.
     */
    private String pwd;

    /**
     * Leaves every String null, every int 0 and every boolean false.
     */
    public GateWayModel() {
    }

    /**
     * Sets only did; getDisplayName falls back to it while nickname is unset.
     */
    public GateWayModel(String did) {
        this.did = did;
    }

    public String getApBusinessUrl() {
        return apBusinessUrl;
    }

    public String getBroadbandAccount() {
        return broadbandAccount;
    }

    public String getDid() {
        return did;
    }

    /**
     * 展示名称
     */
    public String getDisplayName() {
        // Nickname wins only when it is non-null and non-empty. For example, nickname "" with did
        // "A1" gives "A1". The result can be null when both are null.
        if (getNickname() != null && getNickname().length() > 0) {
            return getNickname();
        } else {
            return getDid();
        }
    }

    public String getGwsn() {
        // Maps null to "" so callers can use the value without a null check.
        return gwsn == null ? "" : gwsn;
    }

    public String getInstallerPhone() {
        return installerPhone;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Boolean getIsAutoUpdate() {
        return isAutoUpdate;
    }

    public int getMacFlag() {
        return macFlag;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnline() {
        return online;
    }

    public int getOsType() {
        return osType;
    }

    public String getPhone() {
        return phone;
    }

    public String getPresetVersion() {
        return presetVersion;
    }

    public String getProductClass() {
        return productClass;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public String getPwd() {
        return pwd;
    }

    public int getStatus() {
        return status;
    }

    public String getSwversion() {
        return swversion;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getVendor() {
        return vendor;
    }

    public int getVersionFlag() {
        return versionFlag;
    }

    public Boolean getisAutoUpdateShow() {
        return isAutoUpdateShow;
    }


    /**
     * 当前是否选中
     */
    public boolean isCurrentSelected() {
        // For example, status 3 gives true, while 0 or -1 gives false.
        return status > 0;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setApBusinessUrl(String apBusinessUrl) {
        this.apBusinessUrl = apBusinessUrl;
    }

    public void setBroadbandAccount(String broadbandAccount) {
        this.broadbandAccount = broadbandAccount;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setGwsn(String gwsn) {
        this.gwsn = gwsn;
    }

    public void setInstallerPhone(String installerPhone) {
        this.installerPhone = installerPhone;
    }

    /**
     * autoUpdate must be non-null, because assigning it to the primitive field unboxes it.
     */
    public void setIsAutoUpdate(Boolean autoUpdate) {
        isAutoUpdate = autoUpdate;
    }

    public void setMacFlag(int macFlag) {
        this.macFlag = macFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPresetVersion(String presetVersion) {
        this.presetVersion = presetVersion;
    }

    public void setProductClass(String productClass) {
        this.productClass = productClass;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSwversion(String swversion) {
        this.swversion = swversion;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setVersionFlag(int versionFlag) {
        this.versionFlag = versionFlag;
    }

    public void setsAutoUpdateShow(Boolean isAutoUpdateShow) {
        this.isAutoUpdateShow = isAutoUpdateShow;
    }

    @Override
    public String toString() {
        // Lists 16 of the 24 fields. It omits isAutoUpdate, versionFlag, isAutoUpdateShow,
        // presetVersion, apBusinessUrl, broadbandAccount, gwsn and pwd. Values from userId on are
        // printed unquoted, and null appears as "null".
        return "GateWayModel{" +
                "did='" + did + '\'' +
                ", name='" + name + '\'' +
                ", online='" + online + '\'' +
                ", productClass='" + productClass + '\'' +
                ", swversion='" + swversion + '\'' +
                ", vendor='" + vendor + '\'' +
                ", osType=" + osType +
                ", provinceCode=" + provinceCode +
                ", isSelect=" + isSelect +
                ", type=" + type +
                ", userId=" + userId +
                ", nickname=" + nickname +
                ", phone=" + phone +
                ", status=" + status +
                ", macFlag=" + macFlag +
                ", installerPhone=" + installerPhone +
                '}';
    }


}
