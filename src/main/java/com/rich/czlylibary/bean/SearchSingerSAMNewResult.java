/*
 * Result subclass wrapping one ApiEnvelope under searchSingerSAM, stored and returned by reference
 * through its getter and setter.
 */
package com.rich.czlylibary.bean;

import app.model.ApiEnvelope;

public class SearchSingerSAMNewResult extends  Result {

    private ApiEnvelope searchSingerSAM;

    public ApiEnvelope getSearchSingerSAM() {
        return searchSingerSAM;
    }

    public void setSearchSingerSAM(ApiEnvelope searchSingerSAM) {
        this.searchSingerSAM = searchSingerSAM;
    }

}
