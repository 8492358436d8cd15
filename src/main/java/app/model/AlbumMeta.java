/*
 * Carries ten album metadata values, all as strings, through getters and setters that store and
 * return them unchanged.
 */
package app.model;

public class AlbumMeta {
    private String albumId;
    private String albumName;
    private String language;
    /**
     * releaseDate and publishTime are separate free-form strings. Nothing here parses, compares or
     * keeps them in step, so a caller that needs a date must convert one itself.
     */
    private String releaseDate;
    private String genre;
    private String description;
    private String artistName;
    private String publishTime;
    /**
     * label and the other fields are null until set, and in that case the getters return null
     * rather than an empty string.
     */
    private String label;
    private String coverUrl;

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getLanguage() {
        return language;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getGenre() {
        return genre;
    }

    public String getDescription() {
        return description;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getLabel() {
        return label;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
