/*
 * Holds the single mallUrl string returned for a bundle id lookup.
 */
package com.bradevio.clhttpclient.api.model;

public class GetBundleIdInfoResult {
    public String mallUrl;

    public String getMallUrl() {
        return mallUrl;
    }

    public void setMallUrl(String mallUrl) {
        this.mallUrl = mallUrl;
    }
}
