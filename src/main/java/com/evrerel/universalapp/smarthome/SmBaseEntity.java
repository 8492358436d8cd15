/*
 * Serializable holder for a response's result fields: a numeric result code with its message and
 * description, plus an app message, each with a plain getter and setter.
 */
package com.evrerel.universalapp.smarthome;

import java.io.Serializable;

public class SmBaseEntity implements Serializable {
    public String appMessage;
    public int resultCode;
    public String resultCodeDesc;
    public String resultCodeMessage;

    /**
     * The no-argument constructor leaves resultCode at 0 and the strings null until a setter or
     * deserializer fills them.
     */
    public SmBaseEntity() {
    }

    public String getAppMessage() {
        return appMessage;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultCodeDesc() {
        return resultCodeDesc;
    }

    public String getResultCodeMessage() {
        return resultCodeMessage;
    }

    public void setAppMessage(String appMessage) {
        this.appMessage = appMessage;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultCodeDesc(String resultCodeDesc) {
        this.resultCodeDesc = resultCodeDesc;
    }

    public void setResultCodeMessage(String resultCodeMessage) {
        this.resultCodeMessage = resultCodeMessage;
    }

    @Override
    public String toString() {
        // toString shows resultCode, resultCodeMessage and resultCodeDesc but leaves out
        // appMessage, so logs built from it won't show that field.
        return "SmBaseEntity{" +
                "resultCode=" + resultCode +
                ", resultCodeMessage='" + resultCodeMessage + '\'' +
                ", resultCodeDesc='" + resultCodeDesc + '\'' +
                '}';
    }
}
