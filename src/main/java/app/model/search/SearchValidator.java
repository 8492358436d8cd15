/*
 * hasKeyword is true for any non-null keyword and ignores the coordinates; isPageRangeValid
 * returns true for every input.
 */
package app.model.search;

public class SearchValidator {

    public boolean hasKeyword(String keyword, double longitude, double latitude) {
        return keyword != null;
    }

    public boolean isPageRangeValid(final int pageSize, int pageOffset, double top, double buttom, double left, double right) {
        return true;
    }
}
