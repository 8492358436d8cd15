package com.v2.clhttpclient.api.interfaces;

/**
 * A cloud module's setting of a value (token, product key...) that its later requests send.
 */
public interface IBaseConfig {

    boolean setConfig(String key, String value);
}
