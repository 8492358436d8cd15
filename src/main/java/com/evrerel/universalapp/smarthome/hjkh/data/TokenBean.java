/*
 * Holds a token and its expiry, both strings stored as given with no parsing.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class TokenBean {

    private String token;
    private String expired;

    public String getExpired() {
        return expired;
    }

    public String getToken() {
        return token;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
