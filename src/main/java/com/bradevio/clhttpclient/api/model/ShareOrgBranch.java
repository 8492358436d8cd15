package com.bradevio.clhttpclient.api.model;

import java.util.List;

/** The organizations (stores) that cameras are shared to, by camera: code 0 on success. */
public class ShareOrgBranch {
    public int code = -1;
    public String msg;
    public List<Branch> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Branch> getData() {
        return data;
    }

    /** One camera and the stores that it is shared to. */
    public static class Branch {
        public String deviceId;
        public List<ShareStore> shareInfo;

        public String getDeviceId() {
            return deviceId;
        }

        public List<ShareStore> getShareInfo() {
            return shareInfo;
        }
    }

    /** A store that a camera is shared to. */
    public static class ShareStore {
        public String storeId;
        public String storeName;
        public String tag;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getTag() {
            return tag;
        }
    }
}
