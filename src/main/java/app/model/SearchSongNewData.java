/*
 * Holds one page of song search results as a SongNew array plus total, pageIndex, pageSize and an
 * int hasMore flag.
 */
package app.model;

import java.util.Arrays;

public class SearchSongNewData {
    private int hasMore;
    private int pageSize;
    private SongNew[] result;
    private int pageIndex;
    private int total;

    public int getHasMore() {
        return hasMore;
    }

    public int getPageSize() {
        return pageSize;
    }

    public SongNew[] getResult() {
        return result;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotal() {
        return total;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResult(SongNew[] result) {
        this.result = result;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Prints only the result array, using Arrays.toString and each SongNew's own toString. The
     * paging numbers are left out, so two pages with the same songs print alike.
     */
    @Override
    public String toString() {
        return "SearchSongNewData{" +
                "result=" + Arrays.toString(result) +
                '}';
    }
}
