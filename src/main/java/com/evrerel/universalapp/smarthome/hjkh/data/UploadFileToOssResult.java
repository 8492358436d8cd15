package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * Where an uploaded file can be fetched.
 */
public class UploadFileToOssResult extends InnerBaseResult {
    private UploadedFile data;

    public UploadedFile getData() {
        return data;
    }

    public void setData(UploadedFile data) {
        this.data = data;
    }

    public static class UploadedFile {
        private String downloadUrl;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
