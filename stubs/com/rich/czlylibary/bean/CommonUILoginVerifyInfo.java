// Stand-in for the Migu music SDK's (czlylibary, not served) bean CommonUILoginVerifyInfo.
package com.rich.czlylibary.bean;

public class CommonUILoginVerifyInfo extends Result {
    private String loginUrl;

    public String getLoginUrl() {
        return loginUrl;
    }
}
