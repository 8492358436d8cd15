// Stand-in for the Migu music SDK's (czlylibary, not served) base of every reply: the reply code
// ("000000" is success) and its message, as the server's JSON carries them.
package com.rich.czlylibary.bean;

public class Result {
    private String resCode;
    private String resMsg;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }
}
