/*
 * Holds the current song id and the play-mode int whose meanings are listed beside musicCtrl. The
 * setter does not limit musicCtrl to those four values, so any int is kept.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class MusicPlayModeEntity {
    /**
     * currentMusicId: aa10bba2
     * musicCtrl: 1
     */
    private String currentMusicId;// 当前播放的歌曲id
    private int musicCtrl;// 	0：全部循环，1：单曲循环，2：随机播放，3：顺序播放

    public String getCurrentMusicId() {
        return currentMusicId;
    }

    public int getMusicCtrl() {
        return musicCtrl;
    }

    public void setCurrentMusicId(String currentMusicId) {
        this.currentMusicId = currentMusicId;
    }

    public void setMusicCtrl(int musicCtrl) {
        this.musicCtrl = musicCtrl;
    }
}
