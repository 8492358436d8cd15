package com.v2.clhttpclient.api.model;

/**
 * The signed-in cloud account: filled from a login reply, emptied on logout.
 */
public class AccountInfo {

    private String account;
    private String password;
    private String email;
    private String phoneNumber;
    private String token;
    private String shortToken;
    private String orgToken;
    private String unifiedId;

    /** Takes the account's values from a login reply; account is the name that signed in. */
    public void parse(CloudLoginResult result, String account, String password) {
        this.account = account;
        this.password = password;
        if (result != null) {
            email = result.getEmail();
            phoneNumber = result.getMobile();
            token = result.getToken();
            shortToken = result.getShortToken();
            unifiedId = result.unifiedId;
        }
    }

    public void clear() {
        account = password = email = phoneNumber = token = shortToken = orgToken = unifiedId = null;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getShortToken() {
        return shortToken;
    }

    public String getOrgToken() {
        return orgToken;
    }

    public String getUnifiedId() {
        return unifiedId;
    }
}
