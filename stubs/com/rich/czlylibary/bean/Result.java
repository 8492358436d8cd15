// Stand-in for the Migu music SDK's (czlylibary, not served) base of every reply bean: the reply
// code ("000000" is success), filled from the server's JSON.
package com.rich.czlylibary.bean;

public class Result {
    private String resCode;

    public String getResCode() {
        return resCode;
    }
}
