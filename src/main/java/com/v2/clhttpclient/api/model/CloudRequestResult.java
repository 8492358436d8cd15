package com.v2.clhttpclient.api.model;

import java.io.Serializable;

/**
 * Base of the cloud's account-server replies: code 0 for success, else the failure's code with
 * its error name and description.
 */
public class CloudRequestResult implements Serializable {

    public int code;
    public String description;
    public String error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
