/*
 * Holds three string values from a server response: a resident role, a phone number and a role for
 * that number. Unlike FaceEntity, which stores residentRole as an int, this class stores it as a
 * String.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class GetCloudTalkNumberRsp implements Serializable{

    private String residentRole;
    private String tel;
    private String telRole;

    public String getResidentRole() {
        return residentRole;
    }

    public String getTel() {
        return tel;
    }

    public String getTelRole() {
        return telRole;
    }

    public void setResidentRole(String residentRole) {
        this.residentRole = residentRole;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTelRole(String telRole) {
        this.telRole = telRole;
    }
}
