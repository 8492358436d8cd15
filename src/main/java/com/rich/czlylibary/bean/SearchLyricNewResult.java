/*
 * Result subclass wrapping one Catalog value under the property searchLyric, with a plain getter
 * and setter.
 */
package com.rich.czlylibary.bean;

import app.model.Catalog;

public class SearchLyricNewResult extends  Result {

    private Catalog searchLyric;

    public Catalog getSearchLyric() {
        return searchLyric;
    }

    public void setSearchLyric(Catalog searchLyric) {
        this.searchLyric = searchLyric;
    }

}
