package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The motion detection sensitivity ("0", "2" or "4").
 */
public class DetectionSensitivityEntity {
    private String move;

    public String getMove() {
        return move;
    }

    public void setMove(String move) {
        this.move = move;
    }
}
