/*
 * Holds a short song record like SongBrief but with a name field as well: id, name, artist, album,
 * cover and lyric links, and duration. All are strings behind plain accessors.
 */
package app.model;

public class SongSummary {
    private String id;
    private String artistName;
    private String albumName;
    private String name;
    private String coverUrl;
    private String lyricUrl;
    /**
     * A string rather than a number, stored as given with no unit or format imposed here. Callers
     * must parse it before comparing or summing durations.
     */
    private String duration;

    public String getId() {
        return id;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
