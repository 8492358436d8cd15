/*
 * Result subclass wrapping one SearchSongNewRsp under searchSong; its toString prints only that
 * field, not inherited Result state, and shows a null payload as the text null.
 */
package com.rich.czlylibary.bean;

import app.model.SearchSongNewRsp;

public class SearchSongNewResult extends Result {


    private SearchSongNewRsp searchSong;

    public SearchSongNewRsp getSearchSong() {
        return searchSong;
    }

    public void setSearchSong(SearchSongNewRsp searchSong) {
        this.searchSong = searchSong;
    }

    @Override
    public String toString() {
        return "SearchSongNewResult{" +
                "searchSong=" + searchSong +
                '}';
    }
}
