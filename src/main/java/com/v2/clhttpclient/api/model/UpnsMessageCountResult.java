/*
 * Holds a message-count reply: a result code with error and description strings, the count itself,
 * and the device, product, date and unified-id values it refers to. Fields are public with plain
 * accessors. The no-argument constructor leaves ints at 0 and strings null. toString prints every
 * field in declaration order.
 */
package com.v2.clhttpclient.api.model;

import java.util.Locale;

public class UpnsMessageCountResult {
    public int code;
    public String error;
    public String desc;
    /**
     * An int, so a missing count and a real zero both read as 0.
     */
    public int msg_cnt;
    /**
     * An int id, kept separate from the device_unique string. Neither is derived from the other.
     */
    public int src_device_id;
    public String product_key;
    public String device_unique;
    /**
     * Held as a string with no format check, so its layout is whatever was stored.
     */
    public String date;
    public String unified_id;

    public UpnsMessageCountResult(){}

    public int getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getDevice_unique() {
        return device_unique;
    }

    public String getError() {
        return error;
    }

    public int getMsg_cnt() {
        return msg_cnt;
    }

    public String getProduct_key() {
        return product_key;
    }

    public int getSrc_device_id() {
        return src_device_id;
    }

    public String getUnified_id() {
        return unified_id;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDevice_unique(String device_unique) {
        this.device_unique = device_unique;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMsg_cnt(int msg_cnt) {
        this.msg_cnt = msg_cnt;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public void setSrc_device_id(int src_device_id) {
        this.src_device_id = src_device_id;
    }

    public void setUnified_id(String unified_id) {
        this.unified_id = unified_id;
    }

    @Override
    public String toString() {
        // Locale.CHINA fixes the formatting of the three %d values, code, msg_cnt and
        // src_device_id, whatever the default locale. Null strings print as null.
        return String.format(Locale.CHINA,"[code=%d, error=%s, desc=%s, msg_cnt=%d, src_device_id=%d, product_key=%s, " +
                        "device_unique=%s, date=%s, unified_id=%s]",code, error, desc, msg_cnt, src_device_id, product_key,
                device_unique,date, unified_id);
    }
}
