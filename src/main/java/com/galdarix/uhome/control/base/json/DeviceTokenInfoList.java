/*
 * Holds one reply parsed by fastjson, made of a result code, result text and an array of
 * DeviceTokenInfo entries; fastjson fills the fields through the setters and reads them back
 * through the getters.
 */
package com.galdarix.uhome.control.base.json;

import com.alibaba.fastjson.annotation.JSONField;

public class DeviceTokenInfoList
{
    @JSONField(name = "retCode")
    private String retCode;
    @JSONField(name = "retInfo")
    private String retInfo;//结果信息
    /**
     * Stays null when the JSON has no tokenList key, and the getter hands out this same array
     * rather than a copy.
     */
    @JSONField(name = "tokenList")
    private DeviceTokenInfo[] tokenList;

    public String getRetCode() {
        return this.retCode;
    }

    public String getRetInfo() {
        return this.retInfo;
    }

    public DeviceTokenInfo[] getTokenList() {
        return this.tokenList;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    public void setTokenList(DeviceTokenInfo[] tokenList) {
        this.tokenList = tokenList;
    }
}
