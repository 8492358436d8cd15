/*
 * Request holding a year as a String, not a number, set through a chainable setter and readable
 * through its getter.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class FinishPayList extends BaseReq {
    private String year;

    @Override
    public String getPath() {
        return ApiUrls.searchFinishUrl;
    }

    public String getYear() {
        return year;
    }

    public FinishPayList setYear(String year) {
        this.year = year;
        return this;
    }
}
