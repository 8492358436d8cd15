/*
 * Holds one BaseConfiguration and three request wrappers built from it. init must run before the
 * getters return anything but null. The ESD and DNS wrappers get fixed domains from CLDNS plus a
 * shared IDns, while the Soul wrapper gets only the IDns and looks its server up per request.
 */
package com.v2.nhe.api;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.v2.nhe.Dns;
import com.v2.nhe.dns.CLDNS;

/**
 * API请求的类
 */
public class APIManager {
    /**
     * Lazily created in getInstance without locking; the public constructor also allows separate
     * instances that do not share this state.
     */
    private static APIManager mInstance;

    private BaseConfiguration mDefaultConfig;
    private DnsRequestAPI mDnsRequestAPI;
    private EsdRequestAPI mEsdRequestAPI;
    private SoulRequestAPI mSoulRequestAPI;

    public static APIManager getInstance() {
        if (mInstance == null) {
            mInstance = new APIManager();
        }
        return mInstance;
    }

    public APIManager() {

    }

    public BaseConfiguration getDefaultConfig() {
        return mDefaultConfig;
    }

    /**
     * 获取Dns请求API
     */
    public DnsRequestAPI getDnsRequestAPI() {
        return mDnsRequestAPI;
    }

    /**
     * 获取Esd请求API
     */
    public EsdRequestAPI getEsdAPI() {
        return mEsdRequestAPI;
    }

    /**
     * 获取Soul请求API
     */
    public SoulRequestAPI getSoulRequestAPI() {
        return mSoulRequestAPI;
    }

    /**
     * 初始化API数据
     *
     * @param dataSource
     * @param productKey
     * @param productSecret
     * @param regin
     */
    public void init(BaseConfiguration.BaseConfigDataSource dataSource, String productKey, String productSecret, String regin) {
        // Built first because every wrapper below takes this configuration, so setConfig changes
        // are seen by all three.
        mDefaultConfig = BaseConfiguration.createConfig(dataSource, productKey, productSecret, regin);
        //生成Dns
        IDns mDns = Dns.createInstance();
        //esd请求
        mEsdRequestAPI = EsdRequestAPI.createEsdRequest(mDefaultConfig);
        // The ESD wrapper's base domain is used only by getDeviceList; its other calls ask the
        // IDns for the purchase server.
        mEsdRequestAPI.setRequestDomain(CLDNS.getLecamPurchaseServer(), mDns);
        //dns请求
        mDnsRequestAPI = DnsRequestAPI.createDnsRequest(mDefaultConfig);
        mDnsRequestAPI.setRequestDomain(CLDNS.getDnsServer(), mDns);
        //soul请求
        mSoulRequestAPI = SoulRequestAPI.createDnsRequest(mDefaultConfig, mDns);
    }

    /**
     * Silently does nothing when called before init, because no configuration exists yet.
     */
    public void setConfig(String key, String value) {
        if (null != mDefaultConfig) {
            mDefaultConfig.setString(key, value);
        }
    }
}
