/*
 * Wraps a list of voiceprint display entries, each carrying a name, a mobile string, an account id
 * and three parallel option groups: broadband, mobile data and mobile fee. Each group pairs an int
 * config, a string setting and a boolean support flag. The values are only stored and returned,
 * with no method linking or validating them.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.util.List;

public class VoiceprintManagementBean {

    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<ShowListBean> showList;

    public List<ShowListBean> getShowList() {
        return showList;
    }

    public void setShowList(List<ShowListBean> showList) {
        this.showList = showList;
    }

    /**
     * Static nested class, so entries are created without an enclosing VoiceprintManagementBean,
     * unlike the inner sound-box entry type.
     */
    public static class ShowListBean {

        /**
         * Broadband group: this int config sits with broadbandSet and broadbandSupport. Nothing
         * ties the three together or checks the config against the support flag.
         */
        private int broadbandConfig;

        private String broadbandSet;

        private boolean broadbandSupport;

        private String mobile;

        /**
         * Mobile-data group, laid out like the broadband group with an int config, a string
         * setting and a support flag.
         */
        private int mobileDataConfig;

        private String mobileDataSet;

        private boolean mobileDataSupport;

        /**
         * Mobile-fee group, laid out the same way as the other two groups.
         */
        private int mobileFeeConfig;

        private String mobileFeeSet;

        private boolean mobileFeeSupport;

        private String name;

        /**
         * Same field name as in UserVoiceprintBean, but nothing in these classes links the two.
         */
        private String voiceAccountId;

        public int getBroadbandConfig() {
            return broadbandConfig;
        }

        public String getBroadbandSet() {
            return broadbandSet;
        }

        public String getMobile() {
            return mobile;
        }

        public int getMobileDataConfig() {
            return mobileDataConfig;
        }

        public String getMobileDataSet() {
            return mobileDataSet;
        }

        public int getMobileFeeConfig() {
            return mobileFeeConfig;
        }

        public String getMobileFeeSet() {
            return mobileFeeSet;
        }

        public String getName() {
            return name;
        }

        public String getVoiceAccountId() {
            return voiceAccountId;
        }

        public boolean isBroadbandSupport() {
            return broadbandSupport;
        }

        public boolean isMobileDataSupport() {
            return mobileDataSupport;
        }

        public boolean isMobileFeeSupport() {
            return mobileFeeSupport;
        }

        public void setBroadbandConfig(int broadbandConfig) {
            this.broadbandConfig = broadbandConfig;
        }

        public void setBroadbandSet(String broadbandSet) {
            this.broadbandSet = broadbandSet;
        }

        public void setBroadbandSupport(boolean broadbandSupport) {
            this.broadbandSupport = broadbandSupport;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMobileDataConfig(int mobileDataConfig) {
            this.mobileDataConfig = mobileDataConfig;
        }

        public void setMobileDataSet(String mobileDataSet) {
            this.mobileDataSet = mobileDataSet;
        }

        public void setMobileDataSupport(boolean mobileDataSupport) {
            this.mobileDataSupport = mobileDataSupport;
        }

        public void setMobileFeeConfig(int mobileFeeConfig) {
            this.mobileFeeConfig = mobileFeeConfig;
        }

        public void setMobileFeeSet(String mobileFeeSet) {
            this.mobileFeeSet = mobileFeeSet;
        }

        public void setMobileFeeSupport(boolean mobileFeeSupport) {
            this.mobileFeeSupport = mobileFeeSupport;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVoiceAccountId(String voiceAccountId) {
            this.voiceAccountId = voiceAccountId;
        }
    }
}
