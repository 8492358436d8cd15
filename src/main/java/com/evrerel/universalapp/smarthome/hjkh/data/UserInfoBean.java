/*
 * Holds the signed-in user's profile: an ID, phone, name, avatar address, login token and its
 * expiry, all strings with plain getters and setters. The token and expiry pair has the same shape
 * as TokenBean's two fields, but nothing here converts between the two.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class UserInfoBean {
    private String galsaNiaUserId;// 用户通行证的cloud_id

    private String phone;

    private String name;

    private String avatar;// 用户头像地址

    private String token;   // 登录的token

    private String expired; // 登录token过期时间

    public String getAvatar() {
        return avatar;
    }


    public String getExpired() {
        return expired;
    }


    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returned as stored; nothing here checks it against expired.
     */
    public String getToken() {
        return token;
    }

    public String getGalsaNiaUserId() {
        return galsaNiaUserId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setGalsaNiaUserId(String galsaNiaUserId) {
        this.galsaNiaUserId = galsaNiaUserId;
    }

    @Override
    public String toString() {
        // The output contains the login token and phone number along with the profile fields.
        // galsaNiaUserId is the only value printed without quotes.
        return "UserInfoBean{" +
                "galsaNiaUserId=" + galsaNiaUserId +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", token='" + token + '\'' +
                ", expired='" + expired + '\'' +
                '}';
    }

}
