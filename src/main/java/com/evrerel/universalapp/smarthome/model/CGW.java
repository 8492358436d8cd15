/*
 * Holds a user key and two gateway address strings. Every field starts as an empty string rather
 * than null, so a CGW made with the no-argument constructor never returns null from its getters.
 */
package com.evrerel.universalapp.smarthome.model;

import com.alibaba.fastjson.annotation.JSONField;

public class CGW {

    public CGW() {
    }

    /**
     * Null arguments replace the empty-string defaults, so getters can return null after this
     * constructor.
     */
    public CGW(String userKey,String gwAddress, String gwAddress2) {
        this.userKey = userKey;
        this.gwAddress = gwAddress;
        this.gwAddress2 = gwAddress2;
    }

    /**
     * fastjson reads and writes this field under the JSON key "user_key"; the two address fields
     * keep their own names.
     */
    @JSONField(name = "user_key")
    private String userKey = "";
    private String gwAddress = "";
    private String gwAddress2 = "";

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getGwAddress() {
        return gwAddress;
    }

    public void setGwAddress(String gwAddress) {
        this.gwAddress = gwAddress;
    }

    public String getGwAddress2() {
        return gwAddress2;
    }

    public void setGwAddress2(String gwAddress2) {
        this.gwAddress2 = gwAddress2;
    }

    /**
     * Debug text, not JSON: values have no quotes, for example {userKey=k, gwAddress=a,
     * gwAddress2=b}.
     */
    @Override
    public String toString() {
        return "{" +
                "userKey=" + userKey +
                ", gwAddress=" + gwAddress +
                ", gwAddress2=" + gwAddress2 +
                '}';
    }
}
