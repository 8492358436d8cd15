package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import java.util.List;

/**
 * Reply with the infrared codes learnt by a device.
 */
public class SmIrcodeLearnInfoRspEntity extends SmBaseEntity {
    private List<String> codes;

    public List<String> getCodes() {
        return codes;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }
}
