/*
 * Result subclass wrapping a SearchSongNewRsp under searchTag, the same payload type
 * SearchSongNewResult keeps under searchSong.
 */
package com.rich.czlylibary.bean;

import app.model.SearchSongNewRsp;

public class SearchTagSongNewResult extends Result {

    private SearchSongNewRsp searchTag;

    public SearchSongNewRsp getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(SearchSongNewRsp searchTag) {
        this.searchTag = searchTag;
    }

}
