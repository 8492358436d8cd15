/*
 * Holds one singer entry with an id, name, picture and counts, and renders it two ways: toString
 * gives debug text and toJson builds a JSON object by string concatenation. toJson relies on
 * fastjson to quote and escape the text fields and the highlightStr array. The five int counts are
 * appended as bare numbers.
 */
package app.model;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;

public class SingerNew {
    private String id;
    private String name;
    private String artistPicS;
    private String[] highlightStr;
    /**
     * The five counts are ints that default to 0, so a singer whose counts were never set shows 0
     * in both toString and toJson output.
     */
    private int songNum;
    private int noProductCount;
    private int albumNum;
    private int fullSongTotal;
    private int mvNum;
    /**
     * lcsscore is stored as a string, not a number, so toJson writes it quoted.
     */
    private String lcsscore;

    public int getAlbumNum() {
        return albumNum;
    }

    public String getArtistPicS() {
        return artistPicS;
    }

    public int getFullSongTotal() {
        return fullSongTotal;
    }

    public String[] getHighlightStr() {
        return highlightStr;
    }

    public String getId() {
        return id;
    }

    public String getLcsscore() {
        return lcsscore;
    }

    public int getMvNum() {
        return mvNum;
    }

    public String getName() {
        return name;
    }

    public int getNoProductCount() {
        return noProductCount;
    }

    public int getSongNum() {
        return songNum;
    }

    public void setAlbumNum(int albumNum) {
        this.albumNum = albumNum;
    }

    public void setArtistPicS(String artistPicS) {
        this.artistPicS = artistPicS;
    }

    public void setFullSongTotal(int fullSongTotal) {
        this.fullSongTotal = fullSongTotal;
    }

    public void setHighlightStr(String[] highlightStr) {
        this.highlightStr = highlightStr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLcsscore(String lcsscore) {
        this.lcsscore = lcsscore;
    }

    public void setMvNum(int mvNum) {
        this.mvNum = mvNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoProductCount(int noProductCount) {
        this.noProductCount = noProductCount;
    }

    public void setSongNum(int songNum) {
        this.songNum = songNum;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes without escaping and a null prints as null. For
        // example, id 7 with no name gives SingerNew{id='7', name='null', ...}. A quote inside a
        // name therefore makes the text ambiguous to parse back.
        return "SingerNew{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", artistPicS='" + artistPicS + '\'' +
                ", highlightStr=" + Arrays.toString(highlightStr) +
                ", songNum=" + songNum +
                ", noProductCount=" + noProductCount +
                ", albumNum=" + albumNum +
                ", fullSongTotal=" + fullSongTotal +
                ", mvNum=" + mvNum +
                ", lcsscore='" + lcsscore + '\'' +
                '}';
    }

    /**
     * Builds the text by hand. Each string field and highlightStr are written as JSON, quoted and
     * escaped, and a null field comes out as null.
     */
    public String toJson() {
        // Keys are fixed and written in field order with comma-space separators, which JSON
        // allows. For songNum 3 the text holds "songNum":3 with no quotes around the number.
        return "{" +
                "\"id\":" + JSON.toJSONString(id) +
                ", \"name\":" + JSON.toJSONString(name) +
                ", \"artistPicS\":" + JSON.toJSONString(artistPicS) +
                ", \"highlightStr\":" + JSON.toJSONString(highlightStr) +
                ", \"songNum\":" + songNum +
                ", \"noProductCount\":" + noProductCount +
                ", \"albumNum\":" + albumNum +
                ", \"fullSongTotal\":" + fullSongTotal +
                ", \"mvNum\":" + mvNum +
                ", \"lcsscore\":" + JSON.toJSONString(lcsscore) +
                '}';
    }
}
