/*
 * Holds a String product type, an integer space-binding flag and a list of DeviceBindBean entries.
 * Each entry describes one device by id, name, device type, numeric product type, mobile and path,
 * and carries a local checked flag.
 */
package com.zenritor.community.bean.remote.rsp;

import java.util.List;

public class MyHomeUnboundDeviceRsp {

    /**
     * A String here, while DeviceBindBean.productType is an int, so the two cannot be compared
     * without conversion.
     */
    private String productType;
    /**
     * Integer flag with no mapping in this class; 0 until set.
     */
    private int isBindSpace;
    private List<DeviceBindBean> deviceList;

    public List<DeviceBindBean> getDeviceList() {
        return deviceList;
    }

    public int getIsBindSpace() {
        return isBindSpace;
    }

    public String getProductType() {
        return productType;
    }

    public void setDeviceList(List<DeviceBindBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setIsBindSpace(int isBindSpace) {
        this.isBindSpace = isBindSpace;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public static class DeviceBindBean {

        private String deviceId;
        private String productName;
        private String deviceType;
        private int productType;
        private String mobile;
        private String path;
        /**
         * Starts false and changes only through setChecked; no other method here reads or writes
         * it.
         */
        private boolean checked = false;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPath() {
            return path;
        }

        public String getProductName() {
            return productName;
        }

        public int getProductType() {
            return productType;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }
    }
}
