package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class MiroBexSmartHomeAnalysisDeviceList implements Serializable {

    public static class TempListBean implements Serializable {
        private String deviceTypeId;
        private String deviceTypeName;
        private String sayingTemplates;

        public String getDeviceTypeId() {
            return deviceTypeId;
        }

        public void setDeviceTypeId(String deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
        }

        public String getDeviceTypeName() {
            return deviceTypeName;
        }

        public void setDeviceTypeName(String deviceTypeName) {
            this.deviceTypeName = deviceTypeName;
        }

        public String getSayingTemplates() {
            return sayingTemplates;
        }

        public void setSayingTemplates(String sayingTemplates) {
            this.sayingTemplates = sayingTemplates;
        }
    }
}
