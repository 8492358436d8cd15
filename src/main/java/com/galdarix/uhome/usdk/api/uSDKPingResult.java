package com.galdarix.uhome.usdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of pinging one address: the address and packet length, packets sent and received,
 * the loss rate (0 to 1), the fastest, average and slowest round trip in ms, and each reply by
 * its sequence number.
 */
public class uSDKPingResult {
    private String url;
    private int packetLength;
    private int sendCount;
    private int receiveCount;
    private double packetLossRate;
    private double fastestTimeCost;
    private double averageTimeCost;
    private double slowestTimeCost;
    private final Map<Integer, SinglePingResult> sequenceNumber2Result = new HashMap<>();

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPacketLength(int packetLength) {
        this.packetLength = packetLength;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public void setPacketLossRate(double packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    public void setFastestTimeCost(double fastestTimeCost) {
        this.fastestTimeCost = fastestTimeCost;
    }

    public double getAverageTimeCost() {
        return averageTimeCost;
    }

    public void setAverageTimeCost(double averageTimeCost) {
        this.averageTimeCost = averageTimeCost;
    }

    public void setSlowestTimeCost(double slowestTimeCost) {
        this.slowestTimeCost = slowestTimeCost;
    }

    public Map<Integer, SinglePingResult> getSequenceNumber2Result() {
        return sequenceNumber2Result;
    }

    @Override
    public String toString() {
        return "uSDKPingResult{" + url + "(" + packetLength + "), sent=" + sendCount + ", received=" + receiveCount
                + ", loss=" + packetLossRate + ", ms=" + fastestTimeCost + "/" + averageTimeCost + "/" + slowestTimeCost + '}';
    }
}
