/*
 * Holds a category's name, keywords and total, a Section2 of albums and a SongBrief array, all
 * stored and returned by reference through plain accessors.
 */
package app.model;

public class Category2 {
    /**
     * The total is set on its own and is not counted from songs, so it can differ from
     * songs.length.
     */
    private int total;
    private String name;
    private String[] keywords;
    private Section2 section;
    private SongBrief[] songs;

    public String[] getKeywords() {
        return keywords;
    }

    public Section2 getSection() {
        return section;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public SongBrief[] getSongs() {
        return songs;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    public void setSection(Section2 section) {
        this.section = section;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setSongs(SongBrief[] songs) {
        this.songs = songs;
    }
}
