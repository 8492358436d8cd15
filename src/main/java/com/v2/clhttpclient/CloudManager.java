package com.v2.clhttpclient;

import com.v2.clhttpclient.api.model.AccountInfo;

/**
 * The camera cloud's session: the product key and the account that is signed in.
 */
public class CloudManager {

    private static final CloudManager INSTANCE = new CloudManager();

    private final AccountInfo accountInfo = new AccountInfo();
    private volatile String productKey;

    protected CloudManager() {
    }

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public String getAccount() {
        return getAccountInfo().getAccount();
    }

    public String getPassword() {
        return getAccountInfo().getPassword();
    }

    public String getEmail() {
        return getAccountInfo().getEmail();
    }

    public String getPhoneNumber() {
        return getAccountInfo().getPhoneNumber();
    }

    public String getToken() {
        return getAccountInfo().getToken();
    }

    public String getShortToken() {
        return getAccountInfo().getShortToken();
    }

    public String getOrgToken() {
        return getAccountInfo().getOrgToken();
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    /** Forgets the signed-in account. */
    public void logoutCloud() {
        getAccountInfo().clear();
    }

    /** Forgets the account and the product key. */
    public void uninit() {
        logoutCloud();
        productKey = null;
    }
}
