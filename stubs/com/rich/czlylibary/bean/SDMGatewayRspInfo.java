// Stand-in for the Migu music SDK's (czlylibary, not served) bean SDMGatewayRspInfo: recommended music ids
package com.rich.czlylibary.bean;

import java.util.List;

public class SDMGatewayRspInfo extends Result {
    private List<String> musicList;

    public List<String> getMusicList() {
        return musicList;
    }
}
