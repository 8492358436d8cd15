package com.evrerel.universalapp.smarthome;

/**
 * Reply with an api key.
 */
public class SmWrapperApiKeyEntity extends SmBaseEntity {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
