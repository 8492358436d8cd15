package com.bradevio.clhttpclient.api.model;

/** One entry of an event's "faceList": the person whose face the event shows. */
public class FaceId {
    public String personId;
    public String faceId;

    public String getPersonId() {
        return personId;
    }

    public String getFaceId() {
        return faceId;
    }
}
