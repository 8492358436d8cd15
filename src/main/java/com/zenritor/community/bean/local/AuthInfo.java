/*
 * Plain holder for the fields of an authentication result: a result code, token, open id, auth
 * type with its description, a phone field and a chosen SIM. Each has a getter and setter pair
 * with no checks.
 */
package com.zenritor.community.bean.local;

public class AuthInfo {
    /**
     * Result code value named for success; resultCode is also a String, so compare the two with
     * equals, not ==.
     */
    public static final String AUTH_SUCCESS="103000";
    private String authType;
    private String authTypeDes;
    private String openId;
    /**
     * Stored exactly as set and null until then.
     */
    private String resultCode;
    private String securityphone;
    private String selectSim;
    private String token;

    public String getAuthType() {
        return authType;
    }

    public String getAuthTypeDes() {
        return authTypeDes;
    }

    public String getOpenId() {
        return openId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getSecurityphone() {
        return securityphone;
    }

    public String getSelectSim() {
        return selectSim;
    }

    public String getToken() {
        return token;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setAuthTypeDes(String authTypeDes) {
        this.authTypeDes = authTypeDes;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setSecurityphone(String securityphone) {
        this.securityphone = securityphone;
    }

    public void setSelectSim(String selectSim) {
        this.selectSim = selectSim;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
