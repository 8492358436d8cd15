/*
 * Holds one lock user's nickname, number and list of credential type strings, as shown in the
 * sample. The list is stored and returned by reference, and the setters accept null or empty
 * values without checks.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class LockMemberModel {


    /**
     * pwdTypeList : ["code","finger","card","face"]
     * userNick :
     * userNumber :
     */

    private String userNick;
    private String userNumber;
    private List<String> pwdTypeList;

    public List<String> getPwdTypeList() {
        return pwdTypeList;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setPwdTypeList(List<String> pwdTypeList) {
        this.pwdTypeList = pwdTypeList;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }
}
