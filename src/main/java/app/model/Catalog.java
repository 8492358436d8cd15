/*
 * Groups a code, a name, tags, a Collection2 of songs, a SongBrief array and two lyric result
 * objects. Each getter hands back the stored reference, so a caller that edits a returned array
 * changes this object.
 */
package app.model;

public class Catalog {
    /**
     * The code is an int and reads as 0 until setCode runs, so an unset code cannot be told apart
     * from a real 0.
     */
    private int code;
    private String name;
    private String[] tags;
    private Collection2 collection;
    private SongBrief[] songs;
    private LyricPage lyricList;
    private LyricData lyricData;

    /** The hits of a lyric search, as the lyric search screen reads them. */
    public LyricData getLyricData() {
        return lyricData;
    }

    /** The hits of a lyric search. */
    public LyricPage getLyricList() {
        return lyricList;
    }

    public String[] getTags() {
        return tags;
    }

    public Collection2 getCollection() {
        return collection;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public SongBrief[] getSongs() {
        return songs;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setCollection(Collection2 collection) {
        this.collection = collection;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSongs(SongBrief[] songs) {
        this.songs = songs;
    }
}
