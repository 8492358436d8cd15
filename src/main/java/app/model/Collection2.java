/*
 * Holds one page of SongNew results with its page number, its count and an overall total. Each is
 * stored as set, with no check that the numbers agree with each other or with songs.length.
 */
package app.model;

public class Collection2 {
    private int total;
    private SongNew[] songs;
    private int count;
    private int page;

    public int getPage() {
        return page;
    }

    public SongNew[] getSongs() {
        return songs;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSongs(SongNew[] songs) {
        this.songs = songs;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
