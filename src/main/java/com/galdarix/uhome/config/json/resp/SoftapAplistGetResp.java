/*
 * Models the reply to a soft-AP access-point list query. fastjson maps each JSON key to the
 * matching annotated field. The inherited sn and errNo from BasicResp sit beside the device's
 * type, MAC, IP, protocol version, room, password and scanned access points. toString builds a log
 * line that hides the password and shows a missing list as [].
 */
package com.galdarix.uhome.config.json.resp;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.config.json.ApInfo;

import java.util.ArrayList;

public class SoftapAplistGetResp extends BasicResp {

    /**
     * This is null until a list is assigned, and setApList refuses null.
     */
    @JSONField(name = "apList")
    private ArrayList<ApInfo> apList;

    @JSONField(name = "eProtocolVer")
    private String eProtocolVer;

    /**
     * 设备ip地址
     */
    @JSONField(name = "ip")
    private String ip;

    @JSONField(name = "mac")
    private String mac;

    @JSONField(name = "password")
    private String password;

    @JSONField(name = "roomName")
    private String roomName;
    /**
     * 品类编号
     */
    @JSONField(name = "typeId")
    private String typeId;

    public ArrayList<ApInfo> getApList() {
        return apList;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getPassword() {
        return password;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTypeId() {
        return typeId;
    }

    public String geteProtocolVer() {
        return eProtocolVer;
    }

    public void setApList(ArrayList<ApInfo> apList) {
        // The setter throws IllegalArgumentException instead of storing null, so a null argument
        // leaves the previous list in place.
        if (apList == null) {
            throw new IllegalArgumentException("apList should not be null");
        }
        this.apList = apList;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void seteProtocolVer(String eProtocolVer) {
        this.eProtocolVer = eProtocolVer;
    }

    @Override
    public String toString() {
        // sn and errNo come from BasicResp getters. For password, any non-null value prints as ***
        // and only null prints as null. A null apList prints as [], so in the log it cannot be
        // told apart from an empty list.
        return "SoftapAplistGetResp{" +
                "sn=" + getSn() +
                ", errNo=" + getErrNo() +
                ", typeId=" + typeId +
                ", mac=" + mac +
                ", ip=" + ip +
                ", eProtocolVer=" + eProtocolVer +
                ", roomName=" + roomName +
                ", password=" + ((password == null) ? "null" : "***") +
                ", apList=" + ((apList == null) ? "[]":apList.toString()) +
                '}';
    }
}
