/*
 * Pairs a SearchSongNewRsp payload with a Category2 status object; both start null and are only
 * stored and returned.
 */
package app.model;

public class SearchResponse {
    private SearchSongNewRsp data;
    private Category2 status;
    public Category2 getStatus() {
        return status;
    }

    public SearchSongNewRsp getData() {
        return data;
    }

    public void setStatus(Category2 status) {
        this.status = status;
    }

    public void setData(SearchSongNewRsp data) {
        this.data = data;
    }

}
