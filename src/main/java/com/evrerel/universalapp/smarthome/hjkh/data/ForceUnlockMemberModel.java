/*
 * Bean for one lock member entry: an int isCoercive plus a nickname and a user number. The setters
 * store values without checks, so isCoercive can hold values other than the 0 shown in the sample.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class ForceUnlockMemberModel {

    /**
     * isCoercive : 0
     * userNick :
     * userNumber :
     */

    private int isCoercive;
    private String userNick;
    private String userNumber;

    public int getIsCoercive() {
        return isCoercive;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setIsCoercive(int isCoercive) {
        this.isCoercive = isCoercive;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }


}
