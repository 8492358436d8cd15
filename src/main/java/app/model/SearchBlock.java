package app.model;

/**
 * One block of a combined search, holding its result set; null until set.
 */
public class SearchBlock {
    private SearchResultSet result;

    public SearchResultSet getResult() {
        return result;
    }
}
