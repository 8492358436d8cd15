package com.bradevio.settings.bean;

import java.io.Serializable;

/**
 * The SD card's state (status 3: needs formatting...) and support flag.
 */
public class SdCard implements Serializable {

    public String support;
    public int status;

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
