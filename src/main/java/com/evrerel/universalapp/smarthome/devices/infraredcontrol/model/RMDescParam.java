/*
 * Builds a description of a device: pairing info, a data block with name, mac, timestamp and an
 * extra number, and a version number.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

public class RMDescParam implements Serializable {
    private DevicePairInfo devicePairedInfo;

    /**
     * Created eagerly so getData() returns a usable block at first, but setData accepts null,
     * after which getData returns null.
     */
    private RMDescData data = new RMDescData();

    public RMDescData getData() {
        return data;
    }

    public DevicePairInfo getDevicePairedInfo() {
        return devicePairedInfo;
    }

    /**
     * Version starts at 1 unless setVersion changes it.
     */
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
     * A non-static inner class, so each RMDescData holds a reference to its RMDescParam, needs one
     * to be built, and serializing it also serializes that outer object.
     */
    public class RMDescData implements Serializable {
        private String name;
        private String mac;
        /**
         * An int, so it cannot hold a value as large as the long timestamp in IrCodeInfo.
         */
        private int timestamp;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        /**
         * Created eagerly, so getExtraInfo() never returns null.
         */
        private RMDescExtra extraInfo = new RMDescExtra();

        public RMDescExtra getExtraInfo() {
            return extraInfo;
        }

        /**
         * Also a non-static inner class, so it can only be built through an RMDescData instance,
         * which extraInfo does when its RMDescData is created.
         */
        public class RMDescExtra implements Serializable {
            private String number;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

        }
    }

}
