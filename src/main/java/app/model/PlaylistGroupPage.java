/*
 * Describes one page of playlists split into groups, with a total, page index, page size and a
 * more-pages flag. All fields are public and have matching accessors.
 */
package app.model;

import java.util.List;

public class PlaylistGroupPage {
    public int total;
    /**
     * Each inner list is one group. No code here ties the outer list's size to total or pageSize.
     */
    public List<List<PlaylistInfo>> groups;
    public int pageIndex;
    public int pageSize;
    /**
     * Held as an int, not a boolean, and this class gives no meaning to particular values.
     */
    public int hasMore;

    public int getHasMore() {
        return hasMore;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<List<PlaylistInfo>> getGroups() {
        return groups;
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

    public void setGroups(List<List<PlaylistInfo>> groups) {
        this.groups = groups;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
