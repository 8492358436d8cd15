package com.bradevio.clhttpclient.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The values that the cloud requests send along (product key and secret, flow info, user agent,
 * device id, token...), kept by key. The product key and secret are asked of the data source each
 * time, so a later change of them is seen.
 */
public class BaseConfiguration {

    public static final String KEY_PRODUCT_KEY = "product_key";
    public static final String KEY_PRODUCT_SECRET = "product_secret";
    public static final String KEY_FLOW_INFO = "flow_info";
    public static final String KEY_USER_AGENT = "user_agent";
    public static final String KEY_DEVICE_UUID = "device_uuid";
    public static final String KEY_TOKEN = "token";

    /** Gives the product key and secret. */
    public interface BaseConfigDataSource {
        String getProductKey();

        String getProductSecret();
    }

    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private BaseConfigDataSource dataSource;

    public BaseConfiguration() {
    }

    public static BaseConfiguration createConfig(BaseConfigDataSource dataSource, String flowInfo,
                                                 String userAgent, String deviceUuid) {
        BaseConfiguration config = new BaseConfiguration();
        config.dataSource = dataSource;
        config.setString(KEY_FLOW_INFO, flowInfo);
        config.setString(KEY_USER_AGENT, userAgent);
        config.setString(KEY_DEVICE_UUID, deviceUuid);
        return config;
    }

    public Object getValue(String key) {
        if (dataSource != null && !values.containsKey(key)) {
            if (KEY_PRODUCT_KEY.equals(key)) {
                return dataSource.getProductKey();
            }
            if (KEY_PRODUCT_SECRET.equals(key)) {
                return dataSource.getProductSecret();
            }
        }
        return values.get(key);
    }

    /** Sets a value; a null value removes the key. */
    public void setString(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
