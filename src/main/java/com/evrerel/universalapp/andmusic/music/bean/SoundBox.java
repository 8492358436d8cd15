/*
 * Plain bean for one speaker device: its number and name, online state, battery level, network
 * state, owner user id, first-start flag and OS code. Each field is read and written through a
 * matching getter and setter. The state codes are plain ints that this class never checks or
 * interprets.
 */
package com.evrerel.universalapp.andmusic.music.bean;

/**
 * 音响设备实体类
 */
public class SoundBox {

    private String MDid;//设备号
    private String MDidName;//设备名称
    private int MDidState;//在线状态
    private int power;//电池电量
    private int network;//网络连接状态
    /**
     * id starts at 1 rather than 0, so an instance that was never given an id still reports 1.
     */
    private int id = 1;
    private int memberId;//用户id
    private int firstFlag;//首次启动标识
    private int devOs;//操作系统

    public int getDevOs() {
        return devOs;
    }

    public int getFirstFlag() {
        return firstFlag;
    }

    public int getId() {
        return id;
    }

    public String getMDid() {
        return MDid;
    }

    public String getMDidName() {
        return MDidName;
    }

    public int getMDidState() {
        return MDidState;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getNetwork() {
        return network;
    }

    public int getPower() {
        return power;
    }

    public void setDevOs(int devOs) {
        this.devOs = devOs;
    }

    public void setFirstFlag(int firstFlag) {
        this.firstFlag = firstFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMDid(String MDid) {
        this.MDid = MDid;
    }

    public void setMDidName(String MDidName) {
        this.MDidName = MDidName;
    }

    public void setMDidState(int MDidState) {
        this.MDidState = MDidState;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setPower(int power) {
        this.power = power;
    }
}
