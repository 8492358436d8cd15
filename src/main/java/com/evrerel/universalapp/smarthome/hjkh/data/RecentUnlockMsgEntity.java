/*
 * Three strings describing one unlock event: time, type and user number, each with a getter and
 * setter. The type stays a raw string here.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class RecentUnlockMsgEntity {
    private String unlockTime;
    private String unlockType;
    private String userNumber;

    public String getUnlockTime() {
        return unlockTime;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUnlockTime(String unlockTime) {
        this.unlockTime = unlockTime;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }
}
