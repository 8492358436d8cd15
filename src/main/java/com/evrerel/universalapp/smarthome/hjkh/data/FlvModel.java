/*
 * Plain holder for an flv string and an int timeout, with public fields plus getters and setters;
 * toString prints both values for logging.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class FlvModel {
    public String flv;
    public int timeout;

    public String getFlv() {
        return flv;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "FlvModel{" +
                "flv='" + flv + '\'' +
                ", timeout=" + timeout +
                '}';
    }
}
