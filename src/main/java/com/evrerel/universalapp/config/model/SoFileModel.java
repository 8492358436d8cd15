package com.evrerel.universalapp.config.model;

/**
 * A native library file the app can fetch: its name and where it is.
 */
public class SoFileModel {
    private String fileName;
    private String url;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
