package com.evrerel.universalapp.login.model;

import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class SimCardInfo implements Serializable {
    public static class SimInfo {

        private String subId;
        private String operator;
        private int simId;

        public String getOperator() {
            return operator;
        }

        public int getSimId() {
            return simId;
        }

        public String getSubId() {
            return subId;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setSimId(int simId) {
            this.simId = simId;
        }

        public void setSubId(String subId) {
            this.subId = subId;
        }
    }

    private int defaultDataSimId;
    private int sdkVersion;
    private int simCount;
    private List<SimInfo> simInfo;

    private static TagLogger sMyLogger = TagLogger.getLogger(SimCardInfo.class.getSimpleName());

    public static SimCardInfo parseInfoFromJson(String json) {
        try {
            return JSON.parseObject(json, SimCardInfo.class);
        } catch (Exception exp) {
            return null;
        }
    }

    @Override
    public String toString() {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(String.format("simcards info:= card count := %1$d", this.getSimCount()));
            builder.append(String.format(" getDefaultDataSimId = :%1$d", this.getDefaultDataSimId()));
            builder.append(String.format(" getSdkVersion = :%1$d", this.getSdkVersion()));
            if (null != this.simInfo && this.simInfo.size() > 0) {
                for (SimInfo s : this.simInfo) {
                    builder.append(String.format("cards info:= Operator:= %1$s SimId:=%2$d SubId = %3$s", s.getOperator(), s.getSimId(), s.getSubId()));
                }
            }
            return builder.toString();
        } catch (Exception ex) {
            sMyLogger.error(ex.getMessage());
            return "";
        }
    }

    public int getDefaultDataSimId() {
        return defaultDataSimId;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public int getSimCount() {
        return simCount;
    }

    public List<SimInfo> getSimInfo() {
        return simInfo;
    }

    public void setDefaultDataSimId(int defaultDataSimId) {
        this.defaultDataSimId = defaultDataSimId;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSimCount(int simCount) {
        this.simCount = simCount;
    }

    public void setSimInfo(List<SimInfo> simInfo) {
        this.simInfo = simInfo;
    }
}
