package com.evrerel.universalapp.andmusic.music.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class SoundBoxList implements Serializable {
    private List<com.evrerel.universalapp.andmusic.music.bean.SoundBox> list;

    public List<com.evrerel.universalapp.andmusic.music.bean.SoundBox> getList() {
        return list;
    }

    public void setList(List<com.evrerel.universalapp.andmusic.music.bean.SoundBox> list) {
        this.list = list;
    }
}
