/*
 * Result subclass wrapping one Chart value under the property searchAll, with a plain getter and
 * setter.
 */
package com.rich.czlylibary.bean;

import app.model.Chart;

public class SearchAllNewResult extends  Result {

    private Chart searchAll;

    public Chart getSearchAll() {
        return searchAll;
    }

    public void setSearchAll(Chart searchAll) {
        this.searchAll = searchAll;
    }
}
