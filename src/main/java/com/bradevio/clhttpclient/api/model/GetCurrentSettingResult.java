/*
 * Carries a settings reply as failflag, failmsg and a content string. content stays unparsed text;
 * no structure inside it is decoded here.
 */
package com.bradevio.clhttpclient.api.model;

public class GetCurrentSettingResult {
    public int failflag;
    public String failmsg;
    public String content;

    public int getFailflag() {
        return failflag;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * failmsg and content are wrapped in single quotes, so an empty string shows as '' while null
     * shows as 'null'.
     */
    @Override
    public String toString() {
        return "GetCurrentSettingResult{" +
                "failflag=" + failflag +
                ", failmsg='" + failmsg + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
