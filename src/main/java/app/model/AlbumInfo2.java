/*
 * Holds one album's descriptive fields as eight strings. Each is filled through its setter and
 * read back through the matching getter, with no checks or conversion. Every field starts as null,
 * so a reader must handle null for any value that was never set.
 */
package app.model;

public class AlbumInfo2 {
    private String id;
    private String name;
    private String coverUrl;
    private String description;
    /**
     * The publish date is kept as text, so nothing here parses it or checks its format.
     */
    private String publishDate;
    private String artistName;
    private String language;
    /**
     * SongInfo keeps a list of these as its albums.
     */
    private String company;

    public String getArtistName() {
        return artistName;
    }

    public String getCompany() {
        return company;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getId() {
        return id;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getLanguage() {
        return language;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
