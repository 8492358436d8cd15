// Stand-in for the Migu music SDK's (czlylibary, not served) bean QueryMusicSheetInfo.
package com.rich.czlylibary.bean;

import java.util.List;

public class QueryMusicSheetInfo extends Result {
    private List<MusicSheetInfo> musicSheetInfos;

    public List<MusicSheetInfo> getMusicSheetInfos() {
        return musicSheetInfos;
    }
}
