/*
 * Describes one playlist with its title, artist, album, genre and three links, plus a list of
 * Track entries. All values are set and read through plain accessors.
 */
package app.model;

import java.util.List;

public class PlaylistDetail {
    private String id;
    private String title;
    private String url;
    private String artist;
    private String album;
    /**
     * url, lyricUrl and coverUrl are stored as given; nothing here checks their form or whether
     * they can be reached.
     */
    private String lyricUrl;
    private String genre;
    private String coverUrl;
    /**
     * Stored by reference and null until setTracks runs, so callers must handle null before
     * iterating.
     */
    private List<Track> tracks;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getGenre() {
        return genre;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public String getAlbum() {
        return album;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public String getArtist() {
        return artist;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
