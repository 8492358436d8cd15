/*
 * Result subclass wrapping one SearchSingerData under searchSinger; the accessors store and return
 * the same reference without copying.
 */
package com.rich.czlylibary.bean;

import app.model.SearchSingerData;

public class SearchSingerNewResult extends Result {
    private SearchSingerData searchSinger;

    public SearchSingerData getSearchSinger() {
        return searchSinger;
    }

    public void setSearchSinger(SearchSingerData searchSinger) {
        this.searchSinger = searchSinger;
    }
}
