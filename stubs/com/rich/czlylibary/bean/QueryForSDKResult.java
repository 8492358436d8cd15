// Stand-in for the Migu music SDK's (czlylibary, not served) bean QueryForSDKResult: the member's entitlement; endTime is yyyyMMdd...
package com.rich.czlylibary.bean;

public class QueryForSDKResult extends Result {
    private String endTime;

    public String getEndTime() {
        return endTime;
    }
}
