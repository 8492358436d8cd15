/*
 * Response entity for the temporary password list. Each JSON entry is converted with
 * LockTemporaryPasswordParser, while tmpPwds stays raw JSON.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import app.lock.temporarypassword.LockTemporaryPasswordParser;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SmTemporaryPasswordListEntity extends SmBaseEntity {
    private List<LockTemporaryPassword> passwordList;
    private List<JSONObject> tmpPwds;

    /**
     * The list is created lazily, so this never returns null.
     */
    public List<LockTemporaryPassword> getPasswordList() {
        if (passwordList == null) {
            passwordList = new ArrayList<>();
        }
        return passwordList;
    }

    public List<JSONObject> getTmpPwds() {
        return tmpPwds;
    }

    /**
     * Appends rather than replaces: two calls with 2 and 3 entries leave 5 parsed passwords. Null
     * or empty input changes nothing.
     */
    public void setPasswordList(List<JSONObject> passwordJsonList) {
        if (passwordJsonList != null && passwordJsonList.size() > 0) {
            for (JSONObject pwdJson : passwordJsonList) {
                getPasswordList().add(LockTemporaryPasswordParser.parsePassword(pwdJson));
            }
        }
    }

    public void setTmpPwds(List<JSONObject> tmpPwds) {
        this.tmpPwds = tmpPwds;
    }
}
