// Stand-in for the Migu music SDK's (czlylibary, not served) bean AlbumMusicResult.
package com.rich.czlylibary.bean;

import java.util.List;

public class AlbumMusicResult extends Result {
    private String intro;
    private List<MusicInfo> musicInfoList;

    public String getIntro() {
        return intro;
    }

    public List<MusicInfo> getMusicInfoList() {
        return musicInfoList;
    }
}
