/*
 * Serializable carrier for three strings returned for a payment: a request XML body, a URL and an
 * HTML page. It has only plain accessors, and no code here relates the three to one another.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class PayRsp implements Serializable {
    private static final long serialVersionUID = 1L;
    private String requestXml;
    private String url;
    private String htmlPage;

    public String getHtmlPage() {
        return htmlPage;
    }

    public void setHtmlPage(String htmlPage) {
        this.htmlPage = htmlPage;
    }

    public String getRequestXml() {
        return requestXml;
    }

    public void setRequestXml(String requestXml) {
        this.requestXml = requestXml;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
