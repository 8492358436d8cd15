/*
 * Holds one subscribe result as public mutable fields with plain getters and setters, and prints
 * all twelve fields as one bracketed line through toString.
 */
package com.v2.clhttpclient.api.model;

public class UpnsSubscribeResult {
    /**
     * The fields are public, so other code can read or write them directly without going through
     * the accessors. The int fields read 0 and the String fields read null until they are set.
     */
    public int code;
    public String desc;
    public int dest_device_id;
    public String dest_device_unique;
    public String email;
    public String error;
    public String product_key;
    public int src_device_id;
    public String src_device_unique;
    public int status;
    public int subscription_id;
    public String unified_id;


    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getDest_device_id() {
        return dest_device_id;
    }

    public String getDest_device_unique() {
        return dest_device_unique;
    }

    public String getEmail() {
        return email;
    }

    public String getError() {
        return error;
    }

    public String getProduct_key() {
        return product_key;
    }

    public int getSrc_device_id() {
        return src_device_id;
    }

    public String getSrc_device_unique() {
        return src_device_unique;
    }

    public int getStatus() {
        return status;
    }

    public int getSubscription_id() {
        return subscription_id;
    }

    public String getUnified_id() {
        return unified_id;
    }

    /**
     * Setters store the value as given with no checks, so null and empty strings are kept
     * unchanged.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDest_device_id(int dest_device_id) {
        this.dest_device_id = dest_device_id;
    }

    public void setDest_device_unique(String dest_device_unique) {
        this.dest_device_unique = dest_device_unique;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public void setSrc_device_id(int src_device_id) {
        this.src_device_id = src_device_id;
    }

    public void setSrc_device_unique(String src_device_unique) {
        this.src_device_unique = src_device_unique;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscription_id(int subscription_id) {
        this.subscription_id = subscription_id;
    }

    public void setUnified_id(String unified_id) {
        this.unified_id = unified_id;
    }

    @Override
    public String toString() {
        // The twelve placeholders take the twelve arguments in order, which is not the field
        // declaration order. A %d paired with a String argument would throw
        // IllegalFormatConversionException when toString runs. No locale is passed, so the default
        // locale formats the int values, and a null string prints as "null", for example
        // error=null.
        return String.format("[code=%d, error=%s, desc=%s, subscription_id=%d, email=%s, unified_id=%s, product_key=%s, status=%d, " +
                "src_device_id=%d, dest_device_id=%d,src_device_unique=%s, dest_device_unique=%s]",
                code, error, desc, subscription_id, email, unified_id, product_key, status, src_device_id, dest_device_id,
                src_device_unique, dest_device_unique);
    }
}
