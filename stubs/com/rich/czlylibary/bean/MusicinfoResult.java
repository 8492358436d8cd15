// Stand-in for the Migu music SDK's (czlylibary, not served) bean MusicinfoResult.
package com.rich.czlylibary.bean;

public class MusicinfoResult extends Result {
    private MusicInfo musicInfo;

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }
}
