package com.bradevio.clhttpclient.api.model;

/** The data of a check-id answer: the id that the add-camera steps hand to the camera. */
public class CheckIdInfo {
    public String checkId;

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    @Override
    public String toString() {
        return "CheckIdInfo{checkId='" + checkId + "'}";
    }
}
