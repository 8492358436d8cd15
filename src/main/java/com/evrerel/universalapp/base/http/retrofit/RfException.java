/*
 * Checked exception holding an error code and a message in its own mutable fields, both settable
 * after construction.
 */
package com.evrerel.universalapp.base.http.retrofit;

public class RfException extends Exception {

    /**
     * 错误码
     */
    private String code;
    private String msssage;

    public RfException(String msssage, String code) {
        this.msssage = msssage;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getMsssage() {
        return msssage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsssage(String msssage) {
        this.msssage = msssage;
    }

    @Override
    public String toString() {
        // Prints the message in single quotes and the code bare, e.g. message "timeout" with code
        // "504" gives RfException{msssage='timeout', code=504}.
        return "RfException{" +
                "msssage='" + msssage + '\'' +
                ", code=" + code +
                '}';
    }
}
