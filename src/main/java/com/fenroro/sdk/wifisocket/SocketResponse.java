/*
 * Carries a device reply's string result code, message and optional dmpUrl. The manager itself
 * sets "000000" when a reply could not be read and "-1" for its own errors.
 */
package com.fenroro.sdk.wifisocket;

public class SocketResponse {

    private String resultCode;
    private String resultMsg;
    private String dmpUrl;
    /**
     * All fields start null; parseResponse fills only the keys the reply contains.
     */
    public SocketResponse() {

    }

    public SocketResponse(String resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    public String getDmpUrl() {
        return dmpUrl;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setDmpUrl(String dmpUrl) {
        this.dmpUrl = dmpUrl;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
