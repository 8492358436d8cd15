package com.bradevio.clhttpclient;

/**
 * The bradevio SDK's name for the camera cloud's session; it shares the one session of
 * com.v2.clhttpclient.CloudManager, so both SDK generations see the same account.
 */
public class CloudManager extends com.v2.clhttpclient.CloudManager {

    private static final CloudManager INSTANCE = new CloudManager();

    private CloudManager() {
    }

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    @Override
    public com.v2.clhttpclient.api.model.AccountInfo getAccountInfo() {
        return com.v2.clhttpclient.CloudManager.getInstance().getAccountInfo();
    }

    @Override
    public String getProductKey() {
        return com.v2.clhttpclient.CloudManager.getInstance().getProductKey();
    }

    @Override
    public void setProductKey(String productKey) {
        com.v2.clhttpclient.CloudManager.getInstance().setProductKey(productKey);
    }

    @Override
    public void uninit() {
        com.v2.clhttpclient.CloudManager.getInstance().uninit();
    }
}
