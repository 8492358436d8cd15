/*
 * Describes a playlist with text fields, arrays of tracks, albums and artists, string arrays of
 * tags and keywords, and two string lists of image URLs and track ids. Setters store the given
 * array or list reference and getters return it unchanged. The caller and this object therefore
 * share it, and a change made through either shows in both. Nothing keeps trackIds in step with
 * tracks; each is set on its own.
 */
package app.model;

import java.util.List;

public class PlaylistInfo {
    private String id;
    private String name;
    private String description;
    private String coverUrl;
    private String creator;
    /**
     * An unset tracks, albums or artists array reads as null, not as an empty array, so any loop
     * over it needs a null check first.
     */
    private Track[] tracks;
    private AlbumInfo[] albums;
    private String category;
    private String[] tags;
    private String[] keywords;
    /**
     * updateTime is a plain string, so it is neither parsed nor checked here.
     */
    private String updateTime;
    private String remark;
    private Artist[] artists;
    /**
     * The list fields hold whatever List the caller passed, so whether they can be modified
     * depends on that list.
     */
    private List<String> imageUrls;
    private List<String> trackIds;

    public AlbumInfo[] getAlbums() {
        return albums;
    }

    public List<String> getTrackIds() {
        return trackIds;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Artist[] getArtists() {
        return artists;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String[] getTags() {
        return tags;
    }

    public String getCreator() {
        return creator;
    }

    public String getName() {
        return name;
    }

    public Track[] getTracks() {
        return tracks;
    }

    public String getRemark() {
        return remark;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public void setAlbums(AlbumInfo[] albums) {
        this.albums = albums;
    }

    public void setTrackIds(List<String> trackIds) {
        this.trackIds = trackIds;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setArtists(Artist[] artists) {
        this.artists = artists;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTracks(Track[] tracks) {
        this.tracks = tracks;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }
}
