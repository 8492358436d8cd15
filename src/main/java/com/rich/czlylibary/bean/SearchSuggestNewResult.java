/*
 * Result subclass wrapping one SearchResultEnvelope under searchSuggest, set and read by reference
 * through a getter and setter.
 */
package com.rich.czlylibary.bean;

import app.model.SearchResultEnvelope;

public class SearchSuggestNewResult extends Result{

    private SearchResultEnvelope  searchSuggest;

    public SearchResultEnvelope getSearchSuggest() {
        return searchSuggest;
    }

    public void setSearchSuggest(SearchResultEnvelope searchSuggest) {
        this.searchSuggest = searchSuggest;
    }

}
