/*
 * Describes one song entry: an id, name, duration and date as text, arrays of SingerNew singers
 * and AlbumNew albums, six Artist arrays, string arrays of aliases, highlights and names, and
 * Label entries. Setters store the passed array and getters return that same array, so callers
 * share it with this object. toString prints only the name, so logging a list of these shows names
 * alone.
 */
package app.model;

public class SongNew {
    private String id;
    private String name;
    private String[] aliases;
    /**
     * duration and publishDate are plain strings, neither parsed nor validated here.
     */
    private String duration;
    private String copyrightId;
    /**
     * singers holds SingerNew objects, each of which can render itself with toJson, so a song's
     * singers can be written out one by one.
     */
    private SingerNew[] singers;
    private AlbumNew[] albums;
    /**
     * highlights, aliases, movieNames and matchSongNames are null until set, not empty, so any
     * loop over them needs a null check.
     */
    private String[] highlights;
    /**
     * albumPic and coverUrl are separate fields set by separate setters, and neither falls back to
     * the other.
     */
    private String albumPic;
    private String coverUrl;
    private String[] movieNames;
    private String[] matchSongNames;
    private String publishDate;
    private String type;
    /**
     * The six Artist arrays are independent. One Artist object may appear in more than one of
     * them, and an edit to it then shows in each.
     */
    private Artist[] originalArtists;
    private Artist[] remixArtists;
    private Artist[] composers;
    private Artist[] lyricists;
    private Artist[] arrangers;
    private Artist[] producers;
    private String sourceName;
    private String remark;
    /**
     * labels is an array of Label, each wrapping only a name.
     */
    private Label[] labels;
    /** Set on lyric search hits: the song's lyric and the part of it that matched. */
    private String lyric;
    /**
     * lyricSnippet is kept apart from lyric and is not cut from it here, so the two are never
     * checked against each other.
     */
    private String lyricSnippet;

    public String getLyric() {
        return lyric;
    }

    public String getLyricSnippet() {
        return lyricSnippet;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public void setMovieNames(String[] movieNames) {
        this.movieNames = movieNames;
    }

    public void setAliases(String[] aliases) {
        this.aliases = aliases;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCopyrightId(String copyrightId) {
        this.copyrightId = copyrightId;
    }

    public void setLyricists(Artist[] lyricists) {
        this.lyricists = lyricists;
    }

    public void setLabels(Label[] labels) {
        this.labels = labels;
    }

    public void setAlbums(AlbumNew[] albums) {
        this.albums = albums;
    }

    public void setHighlights(String[] highlights) {
        this.highlights = highlights;
    }

    public void setMatchSongNames(String[] matchSongNames) {
        this.matchSongNames = matchSongNames;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSingers(SingerNew[] singers) {
        this.singers = singers;
    }

    public void setOriginalArtists(Artist[] originalArtists) {
        this.originalArtists = originalArtists;
    }

    public void setRemixArtists(Artist[] remixArtists) {
        this.remixArtists = remixArtists;
    }

    public void setComposers(Artist[] composers) {
        this.composers = composers;
    }

    public void setArrangers(Artist[] arrangers) {
        this.arrangers = arrangers;
    }

    public void setProducers(Artist[] producers) {
        this.producers = producers;
    }

    public AlbumNew[] getAlbums() {
        return albums;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String[] getAliases() {
        return aliases;
    }

    public String getDuration() {
        return duration;
    }

    public String getCopyrightId() {
        return copyrightId;
    }

    public SingerNew[] getSingers() {
        return singers;
    }

    public String[] getHighlights() {
        return highlights;
    }

    public String getAlbumPic() {
        return albumPic;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String[] getMovieNames() {
        return movieNames;
    }

    public String[] getMatchSongNames() {
        return matchSongNames;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getType() {
        return type;
    }

    public Artist[] getOriginalArtists() {
        return originalArtists;
    }

    public Artist[] getRemixArtists() {
        return remixArtists;
    }

    public Artist[] getComposers() {
        return composers;
    }

    public Artist[] getLyricists() {
        return lyricists;
    }

    public Artist[] getArrangers() {
        return arrangers;
    }

    public Artist[] getProducers() {
        return producers;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getRemark() {
        return remark;
    }

    public Label[] getLabels() {
        return labels;
    }

    @Override
    public String toString() {
        // Only name is printed, for example SongNew{name='Rain'}, and a null name prints as
        // name='null'. The id and every other field are left out.
        return "SongNew{" +
                "name='" + name + '\'' +
                '}';
    }
}
