/*
 * Holds a named, paged list as six string lists plus a name, a cover URL, a total and a page
 * number. Each list is stored and returned by reference, so changes made through a returned list
 * show in this object.
 */
package app.model;

import java.util.List;

public class Tracklist {
    /**
     * The id lists hold plain strings and are not checked against each other, so a song id may
     * appear more than once.
     */
    private List<String> songIds;
    private List<String> albumIds;
    private List<String> artistIds;
    private List<String> playlistIds;
    private List<String> tags;
    private List<String> categories;
    private String name;
    /**
     * total and page are ints that read 0 until set. total is not counted from songIds, so the two
     * can disagree.
     */
    private int total;
    private String coverUrl;
    private int page;

    public List<String> getTags() {
        return tags;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getName() {
        return name;
    }

    public int getPage() {
        return page;
    }

    public List<String> getSongIds() {
        return songIds;
    }

    public List<String> getArtistIds() {
        return artistIds;
    }

    public List<String> getAlbumIds() {
        return albumIds;
    }

    public int getTotal() {
        return total;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<String> getPlaylistIds() {
        return playlistIds;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSongIds(List<String> songIds) {
        this.songIds = songIds;
    }

    public void setArtistIds(List<String> artistIds) {
        this.artistIds = artistIds;
    }

    public void setAlbumIds(List<String> albumIds) {
        this.albumIds = albumIds;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setPlaylistIds(List<String> playlistIds) {
        this.playlistIds = playlistIds;
    }
}
