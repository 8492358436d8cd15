/*
 * Holds a singer search result: the keyword, a status code, suggested hot keys, a SingerList with
 * its own total, and an array of SongBrief entries.
 */
package app.model;

public class SearchSingerData {
    private int status;
    private String keyword;
    private String[] hotKeys;
    /**
     * The singer count lives in singerList, apart from songs, and no code here links the two
     * arrays.
     */
    private SingerList singerList;
    private SongBrief[] songs;

    public String[] getHotKeys() {
        return hotKeys;
    }

    public SingerList getSingerList() {
        return singerList;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getStatus() {
        return status;
    }

    public SongBrief[] getSongs() {
        return songs;
    }

    public void setHotKeys(String[] hotKeys) {
        this.hotKeys = hotKeys;
    }

    public void setSingerList(SingerList singerList) {
        this.singerList = singerList;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSongs(SongBrief[] songs) {
        this.songs = songs;
    }
}
