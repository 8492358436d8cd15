package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.Map;

/**
 * The phone bound to a cat-eye's cloud intercom.
 */
public class CloudTalkResult extends YooCamBaseResult {
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
