package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class MusicPlayerBean implements Serializable {
    private List<ListBean> list;
    private com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicPlayerBean.ListBean playing;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicPlayerBean.ListBean getPlaying() {
        return playing;
    }

    public void setPlaying(com.evrerel.universalapp.andmusic.mirobex.home.bean.MusicPlayerBean.ListBean playing) {
        this.playing = playing;
    }

    public static class ListBean implements Serializable {
        private String musicCode;
        private String musicName;
        private String singer;

        public String getMusicCode() {
            return musicCode;
        }

        public void setMusicCode(String musicCode) {
            this.musicCode = musicCode;
        }

        public String getMusicName() {
            return musicName;
        }

        public void setMusicName(String musicName) {
            this.musicName = musicName;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }
    }
}
