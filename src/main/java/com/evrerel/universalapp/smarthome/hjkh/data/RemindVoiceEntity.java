/*
 * Four strings, one per audio format (AMR, G.711, MP3, WAVE). Any of them stays null unless set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class RemindVoiceEntity {
    private String amr;
    private String g711;
    private String mp3;
    private String wave;

    public String getAmr() {
        return amr;
    }

    public String getG711() {
        return g711;
    }

    public String getMp3() {
        return mp3;
    }

    public String getWave() {
        return wave;
    }

    public void setAmr(String amr) {
        this.amr = amr;
    }

    public void setG711(String g711) {
        this.g711 = g711;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public void setWave(String wave) {
        this.wave = wave;
    }
}
