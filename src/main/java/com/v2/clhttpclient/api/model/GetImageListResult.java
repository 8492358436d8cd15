package com.v2.clhttpclient.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud's answer to a request for a camera's timed screenshots: code 0 for success, the
 * camera it is about, and the images.
 */
public class GetImageListResult implements Serializable {

    public int code;
    public String deviceId;
    public List<ImageInfo> images = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    /** One screenshot: its id, name, time (milliseconds, as text), cloud path and download URL. */
    public static class ImageInfo implements Serializable {

        public String id;
        public String name;
        public String fileTime;
        public String path;
        public String downloadUrl;

        public String getPath() {
            return path;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
