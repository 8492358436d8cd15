/*
 * Holds one entry of a subscription list as public mutable fields: code, desc and error, identity
 * fields such as email, unified_id and product_key, and two mirrored groups of ten device fields
 * prefixed src_ and dest_. Getters and setters only copy values in and out. toString prints every
 * field except code, desc and error, using a fixed locale.
 */
package com.v2.clhttpclient.api.model;

import java.util.Locale;

public class UpnsSubscriptionListResult {
    /**
     * code, desc and error are stored in the same object as the subscription data but are left out
     * of toString, so they never appear in its output.
     */
    public int code;
    public String desc;
    /**
     * The dest_ fields from here to dest_zone_id match the src_ fields one for one. The device
     * time zone is an int while the zone id is a String, and both are stored separately; nothing
     * here converts one into the other.
     */
    public int dest_device_id;
    public String dest_device_locale;
    public int dest_device_os_type;
    public String dest_device_os_version;
    public int dest_device_time_zone;
    public String dest_device_token;
    public int dest_device_type;
    public String dest_device_unique;
    public int dest_subscribe_type;
    public String dest_zone_id;
    public String email;
    public String error;
    public String product_key;
    /**
     * These are the same ten fields as the dest_ group, in the same order. When adding a field,
     * keep both groups, their accessors and the toString argument list in step.
     */
    public int src_device_id;
    public String src_device_locale;
    public int src_device_os_type;
    public String src_device_os_version;
    public int src_device_time_zone;
    public String src_device_token;
    public int src_device_type;
    public String src_device_unique;
    public int src_subscribe_type;
    public String src_zone_id;
    /**
     * status and subscription_id are ints, so an unset value reads as 0 and cannot be told apart
     * from a real 0.
     */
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

    public String getDest_device_locale() {
        return dest_device_locale;
    }

    public int getDest_device_os_type() {
        return dest_device_os_type;
    }

    public String getDest_device_os_version() {
        return dest_device_os_version;
    }

    /**
     * Returns the raw int exactly as stored; no conversion to a time zone object happens here.
     */
    public int getDest_device_time_zone() {
        return dest_device_time_zone;
    }

    public String getDest_device_token() {
        return dest_device_token;
    }

    public int getDest_device_type() {
        return dest_device_type;
    }

    public String getDest_device_unique() {
        return dest_device_unique;
    }

    public int getDest_subscribe_type() {
        return dest_subscribe_type;
    }

    public String getDest_zone_id() {
        return dest_zone_id;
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

    public String getSrc_device_locale() {
        return src_device_locale;
    }

    public int getSrc_device_os_type() {
        return src_device_os_type;
    }

    public String getSrc_device_os_version() {
        return src_device_os_version;
    }

    public int getSrc_device_time_zone() {
        return src_device_time_zone;
    }

    public String getSrc_device_token() {
        return src_device_token;
    }

    public int getSrc_device_type() {
        return src_device_type;
    }

    public String getSrc_device_unique() {
        return src_device_unique;
    }

    public int getSrc_subscribe_type() {
        return src_subscribe_type;
    }

    public String getSrc_zone_id() {
        return src_zone_id;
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
     * Setters assign without validation, so a null String or an out-of-range int is stored exactly
     * as passed.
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

    public void setDest_device_locale(String dest_device_locale) {
        this.dest_device_locale = dest_device_locale;
    }

    public void setDest_device_os_type(int dest_device_os_type) {
        this.dest_device_os_type = dest_device_os_type;
    }

    public void setDest_device_os_version(String dest_device_os_version) {
        this.dest_device_os_version = dest_device_os_version;
    }

    public void setDest_device_time_zone(int dest_device_time_zone) {
        this.dest_device_time_zone = dest_device_time_zone;
    }

    public void setDest_device_token(String dest_device_token) {
        this.dest_device_token = dest_device_token;
    }

    public void setDest_device_type(int dest_device_type) {
        this.dest_device_type = dest_device_type;
    }

    public void setDest_device_unique(String dest_device_unique) {
        this.dest_device_unique = dest_device_unique;
    }

    public void setDest_subscribe_type(int dest_subscribe_type) {
        this.dest_subscribe_type = dest_subscribe_type;
    }

    public void setDest_zone_id(String dest_zone_id) {
        this.dest_zone_id = dest_zone_id;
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

    public void setSrc_device_locale(String src_device_locale) {
        this.src_device_locale = src_device_locale;
    }

    public void setSrc_device_os_type(int src_device_os_type) {
        this.src_device_os_type = src_device_os_type;
    }

    public void setSrc_device_os_version(String src_device_os_version) {
        this.src_device_os_version = src_device_os_version;
    }

    public void setSrc_device_time_zone(int src_device_time_zone) {
        this.src_device_time_zone = src_device_time_zone;
    }

    public void setSrc_device_token(String src_device_token) {
        this.src_device_token = src_device_token;
    }

    public void setSrc_device_type(int src_device_type) {
        this.src_device_type = src_device_type;
    }

    public void setSrc_device_unique(String src_device_unique) {
        this.src_device_unique = src_device_unique;
    }

    public void setSrc_subscribe_type(int src_subscribe_type) {
        this.src_subscribe_type = src_subscribe_type;
    }

    public void setSrc_zone_id(String src_zone_id) {
        this.src_zone_id = src_zone_id;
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
        // Locale.CHINA fixes the number formatting, so the output does not change with the default
        // locale, and each %d prints plain digits with no grouping because no ',' flag is used.
        // The twenty-five placeholders take the twenty-five arguments below in the same order,
        // listing src_ before dest_ rather than following field order. A missing or shifted
        // argument throws MissingFormatArgumentException or IllegalFormatConversionException when
        // toString runs.
        String s = String.format(Locale.CHINA, "[subscription_id=%d, email=%s, unified_id=%s, status=%d, " +
                        "product_key=%s, src_device_id=%d, src_device_os_type=%d, src_device_os_version=%s, src_device_type=%d," +
                        " src_device_token=%s, src_subscribe_type=%d, src_device_unique=%s, src_device_locale=%s, src_device_time_zone=%d," +
                        " src_zone_id=%s, dest_device_id=%d, dest_device_os_type=%d, dest_device_os_version=%s, dest_device_type=%d," +
                        " dest_device_token=%s, dest_subscribe_type=%d, dest_device_unique=%s, dest_device_locale=%s, dest_device_time_zone=%d," +
                        " dest_zone_id=%s]",
                subscription_id, email, unified_id, status, product_key, src_device_id,
                src_device_os_type, src_device_os_version, src_device_type, src_device_token,
                src_subscribe_type, src_device_unique, src_device_locale, src_device_time_zone,
                src_zone_id, dest_device_id, dest_device_os_type, dest_device_os_version, dest_device_type,
                dest_device_token, dest_subscribe_type, dest_device_unique, dest_device_locale,
                dest_device_time_zone, dest_zone_id);

        // The string is rebuilt on every call and nothing is cached, so changes made through
        // setters or the public fields appear in the next result.
        return s;
    }
}
