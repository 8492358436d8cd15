package com.evrerel.universalapp.smarthome.http.model;

/**
 * The music service's session of the user.
 */
public class MiguSessionInfo implements java.io.Serializable {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
