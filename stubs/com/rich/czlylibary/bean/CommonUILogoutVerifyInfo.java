// Stand-in for the Migu music SDK's (czlylibary, not served) bean CommonUILogoutVerifyInfo.
package com.rich.czlylibary.bean;

public class CommonUILogoutVerifyInfo extends Result {
    private String logoutUrl;

    public String getLogoutUrl() {
        return logoutUrl;
    }
}
