package com.bradevio.clsdk.model;

/** One action of a camera's action list (request 223): its type, its time and, for type 2, its mode. */
public class BeanAct {
    private Integer tp;
    private String tm;
    private String md;

    public BeanAct(Integer tp, String tm, String md) {
        this.tp = tp;
        this.tm = tm;
        this.md = md;
    }

    public Integer getTp() {
        return tp;
    }

    public String getTm() {
        return tm;
    }

    public String getMd() {
        return md;
    }
}
