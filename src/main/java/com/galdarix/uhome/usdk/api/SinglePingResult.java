/*
 * Holds the timing and error of one ping as plain mutable fields with no checks.
 */
package com.galdarix.uhome.usdk.api;

/**
 * @hide
 * ping单次返回结果
 *
 */
public class SinglePingResult {

  /**
   * 发送时间	
   */
    private long startTime;

    /**
     * 收到时间
     */
    private long receiveTime;

    /**
     * ping命令花费的时间
     */
    private double timeUse;

    /**
     * 错误描述
     */
    private String error;

    public long getStartTime() {
        return startTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    /**
     * timeUse is stored as given. Nothing here computes it from startTime and receiveTime, so the
     * three values agree only if the caller sets them that way.
     */
    public double getTimeUse() {
        return timeUse;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        // The output is labelled "uSDKSinglePingResult", not the class name, so log searches must
        // use that label.
        return "uSDKSinglePingResult{" +
                "startTime=" + startTime +
                ", receiveTime=" + receiveTime +
                ", timeUse=" + timeUse +
                ", error='" + error + '\'' +
                '}';
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setTimeUse(double timeUse) {
        this.timeUse = timeUse;
    }

    public void setError(String error) {
        this.error = error;
    }
}
