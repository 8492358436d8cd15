/*
 * Serializable record of one push message: address, title, remark, creation time, id and message
 * type, each with a getter and setter; toString lists all six for logging.
 */
package com.zenritor.community.bean.local;

import java.io.Serializable;

public class PushMsgInfo implements Serializable{
    private  String pushAddress;
    private  String title;
    private  String remark;
    /**
     * Kept as the long value received; no conversion happens in this class.
     */
    private  long createTime;
    private  long id;
    /**
     * Integer code stored as given, with no range check in this class.
     */
    private  int messageType;

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getPushAddress() {
        return pushAddress;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setPushAddress(String pushAddress) {
        this.pushAddress = pushAddress;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public String toString() {
        // Strings are wrapped in single quotes while numbers are not, so a null title prints as
        // 'null'.
        return "PushMsgInfo{" +
                "pushAddress='" + pushAddress + '\'' +
                ", title='" + title + '\'' +
                ", remark='" + remark + '\'' +
                ", createTime=" + createTime +
                ", id=" + id +
                ", messageType=" + messageType +
                '}';
    }


}
