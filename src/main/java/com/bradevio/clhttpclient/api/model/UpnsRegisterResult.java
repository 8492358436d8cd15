/*
 * Holds the result of a push registration: a return code with error and description text, the
 * assigned device id, and the registering device's details. Those details cover the OS, app
 * version, model, token, subscription type, locale, time zone and name. Field names are snake_case
 * and the accessors keep those names, as in getDevice_id. toString formats every field with
 * Locale.CHINA.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.Locale;

/**
 * 描述：Upns推送结果实体
 */

public class UpnsRegisterResult {
    /**
     * 0 until set. No code here maps codes to success or failure.
     */
    public int code;              //返回码
    /**
     * Stored as an int, unlike the String ids in this class such as unified_id and device_unique.
     * A value above 2147483647 cannot be held here.
     */
    public int device_id;         //推送注册返回设备ID
    public String error;           //错误信息
    public String desc;            //错误描述
    public String email;
    public String unified_id;
    public String product_key;
    /**
     * os_type, device_type and subscribe_type are ints printed with %d, while the matching
     * version, model and token fields are Strings.
     */
    public int os_type;            //设备操作系统类型
    public String os_version;      //设备操作系统版本
    public String app_version;     //APP版本
    public String device_model;   // 设备品牌与型号
    public int device_type;       //设备类型
    public String locale;         //语言
    /**
     * Kept as text and only stored and returned here, with no check on its form.
     */
    public String device_token;   //推送所依赖的 token
    public int subscribe_type;     //推送的订阅类型
    public String device_unique;   //设备唯一标识
    public String zone_id;         //时区
    public String device_name;     //设备名称
    public String remark;          //备注
    public String other;          //其它扩展
    /**
     * The only field without its own comment whose accessors sit first in alphabetical order; like
     * the others, it is null until set.
     */
    public String bundle_id;

    public String getApp_version() {
        return app_version;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getDevice_id() {
        return device_id;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_token() {
        return device_token;
    }

    public int getDevice_type() {
        return device_type;
    }

    public String getDevice_unique() {
        return device_unique;
    }

    public String getEmail() {
        return email;
    }

    public String getError() {
        return error;
    }

    public String getLocale() {
        return locale;
    }

    public int getOs_type() {
        return os_type;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getOther() {
        return other;
    }

    public String getProduct_key() {
        return product_key;
    }

    public String getRemark() {
        return remark;
    }

    public int getSubscribe_type() {
        return subscribe_type;
    }

    public String getUnified_id() {
        return unified_id;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setDevice_unique(String device_unique) {
        this.device_unique = device_unique;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setOs_type(int os_type) {
        this.os_type = os_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubscribe_type(int subscribe_type) {
        this.subscribe_type = subscribe_type;
    }

    public void setUnified_id(String unified_id) {
        this.unified_id = unified_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    @Override
    public String toString() {
        // Twenty-one placeholders match twenty-one arguments by position, with %d only for code,
        // device_id, os_type, device_type and subscribe_type. Adding a field needs both a
        // placeholder and an argument in the same slot, and a String passed to %d throws
        // IllegalFormatConversionException. Null strings print as null. Spacing after commas is
        // uneven, so the output reads os_type=1,os_version=x.
        return String.format(Locale.CHINA, "[code=%d, error=%s, desc=%s," +
                " device_id=%d, email=%s, unified_id=%s," +
                " product_key=%s, os_type=%d,os_version=%s," +
                " app_version=%s, device_model=%s, device_type=%d," +
                "device_token=%s, subscribe_type=%d, device_unique=%s," +
                " locale=%s, zone_id=%s, device_name=%s," +
                " remark=%s, other=%s, bundle_id=%s]", code, error, desc,
                device_id, email, unified_id,
                product_key, os_type, os_version,
                app_version, device_model, device_type,
                device_token, subscribe_type, device_unique,
                locale, zone_id, device_name,
                remark, other, bundle_id);
    }
}
