/*
 * Result subclass wrapping one Category2 value in searchAlbum, with a plain getter and setter.
 */
package com.rich.czlylibary.bean;

import app.model.Category2;

public class SearchAlbumsNewResult extends Result {

    private Category2 searchAlbum;

    public Category2 getSearchAlbum() {
        return searchAlbum;
    }

    public void setSearchAlbum(Category2 searchAlbum) {
        this.searchAlbum = searchAlbum;
    }
}
