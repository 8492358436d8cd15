/*
 * Holds a short song record through plain accessors: id, artist, album, cover and lyric links, and
 * duration, with no song name field.
 */
package app.model;

public class SongBrief {
    private String id;
    private String artistName;
    private String albumName;
    private String coverUrl;
    private String lyricUrl;
    /**
     * Duration is a string, stored in whatever form it arrives, with no unit or parsing here. Any
     * arithmetic on it needs conversion by the caller.
     */
    private String duration;

    public String getId() {
        return id;
    }

    public String getDuration() {
        return duration;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
