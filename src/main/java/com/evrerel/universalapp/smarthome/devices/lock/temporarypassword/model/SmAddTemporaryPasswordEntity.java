/*
 * Response entity for adding a temporary password. The password setter takes raw JSON and stores
 * the result of LockTemporaryPasswordParser.parsePassword, so the getter and setter types differ.
 * tmpPwd is kept as unparsed JSON.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import app.lock.temporarypassword.LockTemporaryPasswordParser;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;

public class SmAddTemporaryPasswordEntity extends SmBaseEntity {
    private LockTemporaryPassword password;
    private JSONObject tmpPwd;

    public LockTemporaryPassword getPassword() {
        return password;
    }

    public JSONObject getTmpPwd() {
        return tmpPwd;
    }

    public void setPassword(JSONObject passwordJson) {
        this.password = LockTemporaryPasswordParser.parsePassword(passwordJson);
    }

    public void setTmpPwd(JSONObject tmpPwd) {
        this.tmpPwd = tmpPwd;
    }
}
