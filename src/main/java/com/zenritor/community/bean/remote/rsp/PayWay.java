/*
 * Describes one payment method by display name, int code, int uuid and a string code, alongside
 * three public int constants for known methods.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class PayWay implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The three constant values 1, 2 and 4 are distinct single bits.
     */
    public static final int CMCC_PAY = 1 ; //和支付
    public static final int ALI_PAY = 2 ; //支付宝
    public static final int WE_CHAT_PAY = 4 ;//微信

    private String name; //支付方式名称, 和支付、支付宝...
    /**
     * Nothing in this class checks code against the constants above or ties it to the string field
     * codes.
     */
    private int code; //支付方式编号
    private int uuid;
    private String codes; //支付方式code

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public int getUuid() {
        return this.uuid;
    }

}
