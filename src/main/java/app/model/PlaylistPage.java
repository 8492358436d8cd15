/*
 * Holds one flat page of PlaylistInfo items with the same paging fields as PlaylistGroupPage, as
 * public fields with accessors.
 */
package app.model;

import java.util.List;

public class PlaylistPage {
    public int total;
    /**
     * Null until set. Nothing here checks that its size matches pageSize or stays within total.
     */
    public List<PlaylistInfo> items;
    public int pageIndex;
    public int pageSize;
    /**
     * An int flag whose values are interpreted by callers, not by this class.
     */
    public int hasMore;

    public int getHasMore() {
        return hasMore;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<PlaylistInfo> getItems() {
        return items;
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

    public void setItems(List<PlaylistInfo> items) {
        this.items = items;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
