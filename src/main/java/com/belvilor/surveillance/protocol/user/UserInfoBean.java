/*
 * Holds one user's account record and converts it to and from org.json objects. parseFrom fills
 * the fields from a server object, mapping keys such as userId and userName and turning absent
 * values into empty strings, -1 or 0. toJson writes the fields back under partly different keys
 * and skips null strings. parseFrom does not read the session ID, password or last-login flag;
 * callers set them through their setters, as UserInfoResponse does for the session ID. getId backs
 * the UniqueInfo interface and never returns null.
 */
package com.belvilor.surveillance.protocol.user;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;
import app.netutil.StringUtils;

import com.belvilor.base.resource.UniqueInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoBean extends JsonBean implements UniqueInfo {
    private String alias;

    private String businessType;

    private String domainName;

    private String id;

    /**
     * parseFrom stores -1 here when the isActive key is missing or not a number.
     */
    private int isActive;

    /**
     * Set only through setLastLogin; parseFrom never reads it, but toJson always writes it as
     * isLastLogin.
     */
    private boolean isLastLogin;

    private String loginName;

    private String name;

    /**
     * parseFrom never fills this; only setPassword sets it, and toJson writes it when it is
     * non-null.
     */
    private String password;

    private String pcBGUrl;

    private String pcLogoUrl;

    private String phone;

    private int pwdExpireDay;

    private String resultCode;

    private String resultDesc;

    private String right;

    /**
     * Filled only by setSessionId; parseFrom leaves it untouched, so a value set before parsing
     * survives the parse.
     */
    private String sessionId;

    private String status;

    private double userLatitude;

    private double userLongitude;

    private String userType;

    public String getAlias() {

        return alias;
    }

    public String getBusinessType() {

        return businessType;
    }

    public String getDomainName() {

        return domainName;
    }

    @Override
    public String getId() {

        // Maps null to "" so UniqueInfo callers and toJson always get a string; the other String
        // getters can return null.
        return id == null ? "" : id;
    }

    public int getIsActive() {

        return isActive;
    }

    public String getLoginName() {

        return loginName;
    }

    public String getName() {

        return name;
    }

    public String getPassword() {

        return password;
    }

    public String getPcBGUrl() {

        return pcBGUrl;
    }

    public String getPcLogoUrl() {

        return pcLogoUrl;
    }

    public String getPhone() {

        return phone;
    }

    public int getPwdExpireDay() {

        return pwdExpireDay;
    }

    public String getResultCode() {

        return resultCode;
    }

    public String getResultDesc() {

        return resultDesc;
    }

    public String getRight() {

        return right;
    }

    public String getSessionId() {

        return sessionId;
    }

    public String getStatus() {

        return status;
    }

    public double getUserLatitude() {

        return userLatitude;
    }

    public double getUserLongitude() {

        return userLongitude;
    }

    public String getUserType() {

        return userType;
    }

    public boolean isLastLogin() {

        return isLastLogin;
    }

    @Override
    public void parseFrom(JSONObject json) {

        // The base class runs before the null check, so it also receives a null json.
        super.parseFrom(json);

        // A null object, which UserInfoResponse passes when userInfo is missing, leaves every
        // field of this class as it was.
        if (json == null) {
            return;
        }

        LogUtils.infoTag("parseFrom-->", json.toString());

        setResultCode(json.optString("resultCode"));
        setResultDesc(json.optString("resultDesc"));
        // The server keys userId and userName fill id and name, but toJson writes them as id and
        // name, so toJson output fed back here leaves both as empty strings.
        setId(json.optString("userId"));
        setName(json.optString("userName"));
        setLoginName(json.optString("loginName"));
        setUserType(json.optString("userType"));
        setStatus(json.optString("status"));
        setPhone(json.optString("phone"));
        // optInt falls back to -1 when isActive is absent or not numeric, and pwdExpireDay falls
        // back to 0.
        setIsActive(json.optInt("isActive", -1));
        setPwdExpireDay(json.optInt("pwdExpireDay", 0));
        setBusinessType(json.optString("businessType"));
        setRight(json.optString("right"));

        // Coordinates are read as strings so both numeric and quoted values work: 116.4 or "116.4"
        // becomes 116.4 and a missing or empty value becomes 0. Any other text makes
        // Double.parseDouble throw NumberFormatException out of this method, leaving alias and the
        // later fields unset.
        String optString = json.optString("userLongitude");
        setUserLongitude(StringUtils.isEmpty(optString) ? 0 : Double.parseDouble(optString));

        optString = json.optString("userLatitude");
        setUserLatitude(StringUtils.isEmpty(optString) ? 0 : Double.parseDouble(optString));

        setAlias(json.optString("alias"));
        setDomainName(json.optString("domainName"));
        setPcBGUrl(json.optString("pcBGUrl"));
        setPcLogoUrl(json.optString("pcLogoUrl"));
    }

    public void setAlias(String alias) {

        this.alias = alias;
    }

    public void setBusinessType(String businessType) {

        this.businessType = businessType;
    }

    public void setDomainName(String domainName) {

        this.domainName = domainName;
    }

    public void setId(String id) {

        this.id = id;
    }

    public void setIsActive(int isActive) {

        this.isActive = isActive;
    }

    public void setLastLogin(boolean lastLogin) {

        isLastLogin = lastLogin;
    }

    public void setLoginName(String loginName) {

        this.loginName = loginName;
    }

    public void setName(String name) {

        this.name = name;
    }

    public void setPassword(String password) {

        this.password = password;
    }

    public void setPcBGUrl(String pcBGUrl) {

        this.pcBGUrl = pcBGUrl;
    }

    public void setPcLogoUrl(String pcLogoUrl) {

        this.pcLogoUrl = pcLogoUrl;
    }

    public void setPhone(String phone) {

        this.phone = phone;
    }

    public void setPwdExpireDay(int pwdExpireDay) {

        this.pwdExpireDay = pwdExpireDay;
    }

    public void setResultCode(String resultCode) {

        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {

        this.resultDesc = resultDesc;
    }

    public void setRight(String right) {

        this.right = right;
    }

    public void setSessionId(String sessionId) {

        this.sessionId = sessionId;
    }

    public void setStatus(String status) {

        this.status = status;
    }

    public void setUserLatitude(double userLatitude) {

        this.userLatitude = userLatitude;
    }

    public void setUserLongitude(double userLongitude) {

        this.userLongitude = userLongitude;
    }

    public void setUserType(String userType) {

        this.userType = userType;
    }

    @Override
    public JSONObject toJson() {

        JSONObject json = super.toJson();

        try {
            // putOpt skips a null value, so unset String fields are left out, while id (through
            // getId), the numbers and the flag are always written.
            json.putOpt("id", getId());
            json.putOpt("name", getName());
            json.putOpt("loginName", getLoginName());
            json.putOpt("password", getPassword());
            json.putOpt("userType", getUserType());
            json.putOpt("status", getStatus());
            json.putOpt("phone", getPhone());
            json.putOpt("businessType", getBusinessType());
            // A NaN or infinite coordinate makes putOpt throw JSONException, which ends the block
            // early and returns only the keys added so far.
            json.putOpt("userLongitude", getUserLongitude());
            json.putOpt("userLatitude", getUserLatitude());
            json.putOpt("right", getRight());
            json.putOpt("isActive", getIsActive());
            json.putOpt("pwdExpireDay", getPwdExpireDay());
            json.putOpt("isLastLogin", isLastLogin);
            json.putOpt("sessionId", getSessionId());
            json.putOpt("resultCode", getResultCode());
            json.putOpt("resultDesc", getResultDesc());

            json.putOpt("alias", getAlias());
            json.putOpt("domainName", getDomainName());
            json.putOpt("pcBGUrl", getPcBGUrl());
            json.putOpt("pcLogoUrl", getPcLogoUrl());
        } catch (JSONException e) {
            // This only prints the stack trace; the partly filled object is still returned.
            e.printStackTrace();
        }

        return json;
    }
}
