package com.v3.clsdk.model;

import java.io.Serializable;

/**
 * A saved position of the camera's pan-tilt head, by its id.
 */
public class PtzPositionInfo implements Serializable {

    private int id;
    private int pan;
    private int tilt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPan() {
        return pan;
    }

    public void setPan(int pan) {
        this.pan = pan;
    }

    public int getTilt() {
        return tilt;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }
}
