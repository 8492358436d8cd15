/*
 * Mutable pair of a token string and a passId string. The constructor sets both, the setters
 * replace either one, and toString prints both values in quoted key=value form.
 */
package com.evrerel.universalapp.smarthome.model;

public class TokenPassIdModel {

    private String token;
    private String passId;

    public TokenPassIdModel(String token, String passId) {
        this.token = token;
        this.passId = passId;
    }

    public String getPassId() {
        return passId;
    }

    public String getToken() {
        return token;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "TokenPassIdModel{" +
                "token='" + token + '\'' +
                ", passId='" + passId + '\'' +
                '}';
    }
}
