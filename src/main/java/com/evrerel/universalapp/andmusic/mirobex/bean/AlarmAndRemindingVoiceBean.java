/*
 * Holds a current media id and a list of entries, each with a name, media id, play URL and artist,
 * with no logic beyond getters and setters. getList returns the stored list itself, or null if
 * none was set.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.util.List;

public class AlarmAndRemindingVoiceBean {


    /**
     * currentMediaId : 5f70e83for33
     */

    private String currentMediaId;
    private List<ListBean> list;

    public String getCurrentMediaId() {
        return currentMediaId;
    }

    public void setCurrentMediaId(String currentMediaId) {
        this.currentMediaId = currentMediaId;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so entries can be created and filled without an outer instance; every
     * field is null until set.
     */
    public static class ListBean {
        /**
         * name : 开心每日听
         * mediaId : 5f70e83for33
         */

        private String name;
        private String mediaId;
        private String playUrl;
        private String artist;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getArtist() {
            return artist;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }
    }
}
