/*
 * Holds five album properties behind plain getters and setters, with no validation or derived
 * values.
 */
package app.model;

public class AlbumInfo {
    private String artistName;
    private String albumName;
    /**
     * Defaults to 0 until setTrackCount runs, and nothing here ties it to an actual number of
     * tracks.
     */
    private int trackCount;
    private String coverUrl;
    private String description;

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }
}
