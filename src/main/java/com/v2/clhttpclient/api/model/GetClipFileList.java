package com.v2.clhttpclient.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of a camera's cloud video clips (the data of GetClipFileListResult).
 */
public class GetClipFileList implements Serializable {

    public List<ClipFileInfo> data_list = new ArrayList<>();

    public List<ClipFileInfo> getData_list() {
        return data_list;
    }

    public void setData_list(List<ClipFileInfo> data_list) {
        this.data_list = data_list;
    }

    /**
     * One clip: its id, name, time (ms), the region that stores it, and the cloud's URLs of the
     * video and its thumbnail.
     */
    public static class ClipFileInfo implements Serializable {

        public String file_id;
        public String file_name;
        public long file_time;
        public String region;
        public String file_url;
        public String thumbnail_url;

        public String getFile_id() {
            return file_id;
        }

        public String getFile_name() {
            return file_name;
        }

        public long getFile_time() {
            return file_time;
        }

        public String getRegion() {
            return region;
        }

        /**
         * The clip's video URL. Callers pass their app id or the clip's region; the URL that the
         * cloud gives already names both, so the argument adds nothing to it.
         */
        public String getPlayingUrl(String key) {
            return file_url;
        }

        /** The clip's thumbnail URL; see getPlayingUrl for the argument. */
        public String getThumbnailUrl(String key) {
            return thumbnail_url;
        }
    }
}
