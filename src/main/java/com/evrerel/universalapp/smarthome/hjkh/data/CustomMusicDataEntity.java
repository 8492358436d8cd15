/*
 * Wraps one list of SimpleCustomMusicEntity items, which stays null until set and is returned
 * without copying.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class CustomMusicDataEntity {

    private List<SimpleCustomMusicEntity> userMusicList;

    public List<SimpleCustomMusicEntity> getUserMusicList() {
        return userMusicList;
    }

    public void setUserMusicList(List<SimpleCustomMusicEntity> userMusicList) {
        this.userMusicList = userMusicList;
    }
}
