package com.bradevio.v4.http.api.model;

import com.google.gson.JsonArray;

import java.util.List;

/**
 * Result of IData.getAttachmentDeviceDetail: per device (by its imei) the attachments that the
 * cloud keeps for it.
 */
public class NHEDeviceAttachment extends NHEBaseModel {

    private BeanData data;

    public BeanData getData() {
        return data;
    }

    public static class BeanData {
        private List<BeanDevice> devices;

        public List<BeanDevice> getDevices() {
            return devices;
        }
    }

    public static class BeanDevice {
        private String imei;
        private JsonArray attachments;

        public String getImei() {
            return imei;
        }

        public JsonArray getAttachments() {
            return attachments;
        }
    }
}
