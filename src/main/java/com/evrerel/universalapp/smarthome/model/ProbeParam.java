/*
 * Serializable probe request holding a scan time, a version and a list of pid strings.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;
import java.util.List;

public class ProbeParam implements Serializable {
    /**
     * Both ints stay 0 and pids stays null until set.
     */
    private int scantime;
    private int version;
    private List<String> pids;

    public List<String> getPids() {
        return pids;
    }

    public int getScantime() {
        return scantime;
    }

    public int getVersion() {
        return version;
    }

    public void setPids(List<String> pids) {
        this.pids = pids;
    }

    public void setScantime(int scantime) {
        this.scantime = scantime;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
