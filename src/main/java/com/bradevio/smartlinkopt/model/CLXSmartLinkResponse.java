package com.bradevio.smartlinkopt.model;

/**
 * Outcome of one add-camera step (check id, QR code, sound wave, AP, wired): code 0 for success,
 * else the failure code, a message, and the step's data (the check id or the QR code's text).
 */
public class CLXSmartLinkResponse {

    private int code;
    private String msg;
    private String data;
    private String[] qrCodeString;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** The QR code step's texts, one for each QR code that the camera is shown. */
    public String[] getQrCodeString() {
        return qrCodeString;
    }

    public void setQrCodeString(String[] qrCodeString) {
        this.qrCodeString = qrCodeString;
    }

    @Override
    public String toString() {
        return "CLXSmartLinkResponse{code=" + code + ", msg='" + msg + "', data='" + data + "'}";
    }
}
