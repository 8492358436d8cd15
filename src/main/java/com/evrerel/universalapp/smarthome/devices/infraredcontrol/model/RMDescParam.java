package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

/**
 * data starts as a new instance, so getData() is non-null unless setData(null) is called. version
 * defaults to 1.
 */
public class RMDescParam implements Serializable {
    private DevicePairInfo devicePairedInfo;

    private RMDescData data = new RMDescData();

    public RMDescData getData() {
        return data;
    }

    public DevicePairInfo getDevicePairedInfo() {
        return devicePairedInfo;
    }

    private int version = 1;

    public int getVersion() {
        return version;
    }

    public void setData(RMDescData data) {
        this.data = data;
    }

    public void setDevicePairedInfo(DevicePairInfo devicePairedInfo) {
        this.devicePairedInfo = devicePairedInfo;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the RMDescParam that created
     * it.
     */
    public class RMDescData {

        public void setName(String name) {

        }

        public void setLength(int length) {

        }

        public void setValue(String value) {

        }

        /**
         * Created eagerly, so getExtra() never returns null.
         */
        private RMDescExtra extra = new RMDescExtra();

        public RMDescExtra getExtra() {
            return extra;
        }

        public class RMDescExtra {

            public void setText(String text) {
            }

        }
    }

}
