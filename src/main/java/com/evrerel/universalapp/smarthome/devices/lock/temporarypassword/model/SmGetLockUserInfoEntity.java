/*
 * Response entity for lock user information. The user list setter takes raw JSON objects and
 * stores what LockUserUtils.parseUserList returns, so its getter yields LockUser objects.
 * Fingerprint entries are stored and returned as raw JSON.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import app.lock.user.LockUserUtils;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;

import java.util.List;

public class SmGetLockUserInfoEntity extends SmBaseEntity {
    private List<LockUser> lockUserInfoList;
    private List<JSONObject> fingerprintInfos;

    public List<JSONObject> getFingerprintInfos() {
        return fingerprintInfos;
    }

    public List<LockUser> getLockUserInfoList() {
        return lockUserInfoList;
    }

    public void setFingerprintInfos(List<JSONObject> fingerprintInfos) {
        this.fingerprintInfos = fingerprintInfos;
    }

    public void setLockUserInfoList(List<JSONObject> lockUserInfoListJson) {
        this.lockUserInfoList = LockUserUtils.parseUserList(lockUserInfoListJson);
    }
}
