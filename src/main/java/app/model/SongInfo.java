/*
 * Describes a single song with many text fields, a list of Profile entries, a Stats block, and
 * lists of Link, AlbumInfo2 and Credit entries. Setters store the given value and getters return
 * it, so any list read from here is the same object held inside, and changes to it show in this
 * song. Nothing ties albumName to the albums list or artistName to credits; each is set
 * separately.
 */
package app.model;

import java.util.List;

public class SongInfo {
    private String id;
    private String name;
    private String artistName;
    private String albumName;
    private String coverUrl;
    private String description;
    /**
     * duration is text, so no unit or format is enforced here, and callers must parse it before
     * doing arithmetic.
     */
    private String duration;
    /**
     * publishDate is also plain text with no parsing or checks.
     */
    private String publishDate;
    /**
     * lyricUrl and coverUrl are stored as strings and are neither fetched nor validated here.
     */
    private String lyricUrl;
    private String copyright;
    private String subtitle;
    private String company;
    private String composer;
    /**
     * type is a free string; nothing here limits it to a fixed set of values.
     */
    private String type;
    /**
     * profiles, links, albums and credits are null until set, not empty lists, so a loop over any
     * of them needs a null check first.
     */
    private List<Profile> profiles;
    /**
     * stats is a single Stats object held by reference, so counts changed on it through its
     * setters show up for anyone holding this song.
     */
    private Stats stats;
    private List<Link> links;
    private String remark;
    private String region;
    private String language;
    /**
     * albums uses AlbumInfo2, whose fields are all strings, so album dates and ids arrive here as
     * text.
     */
    private List<AlbumInfo2> albums;
    private List<Credit> credits;

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }

    public void setAlbums(List<AlbumInfo2> albums) {
        this.albums = albums;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCredits(List<Credit> credits) {
        this.credits = credits;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getName() {
        return name;
    }

    public String getComposer() {
        return composer;
    }

    public String getCompany() {
        return company;
    }

    public String getRegion() {
        return region;
    }

    public String getLanguage() {
        return language;
    }

    public Stats getStats() {
        return stats;
    }

    public List<AlbumInfo2> getAlbums() {
        return albums;
    }

    public List<Link> getLinks() {
        return links;
    }

    public String getId() {
        return id;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getDuration() {
        return duration;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public List<Credit> getCredits() {
        return credits;
    }

    public String getRemark() {
        return remark;
    }

    public String getCopyright() {
        return copyright;
    }
}
