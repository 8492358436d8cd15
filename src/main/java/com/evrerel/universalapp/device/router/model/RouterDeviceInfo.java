package com.evrerel.universalapp.device.router.model;

import java.io.Serializable;

/** A device connected to a home router: its host name, online since (seconds) and its current rates. */
public class RouterDeviceInfo implements Serializable {
    private String hostName;
    private long upTime;
    private String rxRateRT;
    private String txRateRT;

    public String getHostName() { return hostName; }
    public void setHostName(String hostName) { this.hostName = hostName; }
    public long getUpTime() { return upTime; }
    public void setUpTime(long upTime) { this.upTime = upTime; }
    public String getRxRateRT() { return rxRateRT; }
    public void setRxRateRT(String rxRateRT) { this.rxRateRT = rxRateRT; }
    public String getTxRateRT() { return txRateRT; }
    public void setTxRateRT(String txRateRT) { this.txRateRT = txRateRT; }
}
