// Stand-in for the Migu music SDK's (czlylibary, not served) bean MusicInfo: one song.
package com.rich.czlylibary.bean;

public class MusicInfo {
    private String musicId;
    private String musicName;
    private String singerName;
    private String picUrl;
    private String listenUrl;
    private boolean local;

    public String getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getListenUrl() {
        return listenUrl;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
