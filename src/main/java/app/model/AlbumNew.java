/*
 * Holds one album search hit, including its singers, aliases, highlight fragments and song counts,
 * and offers two text forms of it. toJson builds a JSON object by hand and passes each string,
 * array and nested value through fastjson, so quoting, escaping and nulls come out right. toString
 * gives a readable dump for logs. Both methods use the same fixed key order and the same renamed
 * labels for three fields, so a change to a field must be made in both.
 */
package app.model;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;

public class AlbumNew {
    private String id;
    private String name;
    private int type;
    private String dalbumId;
    private String copyrightId;
    /**
     * Array fields are stored and returned by reference. A caller that changes the array after
     * setAliasNames or getAliasNames also changes this object's data.
     */
    private String[] aliasNames;
    private String matchSongName;
    private String[] highlightStr;
    private String publishDate;
    /**
     * singers and singerName are independent, and nothing keeps the name string in step with the
     * array.
     */
    private SingerNew[] singers;
    private String albumPic;
    private int songNum;

    /**
     * noProductCount and fullSongTotal default to 0 and, like songNum, are written into toJson as
     * bare numbers.
     */
    private int noProductCount;
    private int fullSongTotal;

    private String[] movieNames;
    private String programName;
    private String singerName;
    /**
     * Kept as a string, not a number, so toJson emits it quoted, for example "0.8" rather than
     * 0.8.
     */
    private String lcsScore;

    public void setMatchSongName(String matchSongName) {
        this.matchSongName = matchSongName;
    }

    public void setMovieNames(String[] movieNames) {
        this.movieNames = movieNames;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoProductCount(int noProductCount) {
        this.noProductCount = noProductCount;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSingers(SingerNew[] singers) {
        this.singers = singers;
    }

    public void setSongNum(int songNum) {
        this.songNum = songNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String toJson() {
        return "{" +
                "\"id\":" + JSON.toJSONString(id) +
                ", \"name\":" + JSON.toJSONString(name) +
                ", \"type\":" + type +
                ", \"dalbumID\":" + JSON.toJSONString(dalbumId) +
                ", \"copyrightID\":" + JSON.toJSONString(copyrightId) +
                ", \"aliasNames\":" + JSON.toJSONString(aliasNames) +
                ", \"matchSongName\":" + JSON.toJSONString(matchSongName) +
                ", \"highlightStr\":" + JSON.toJSONString(highlightStr) +
                ", \"publishDate\":" + JSON.toJSONString(publishDate) +
                ", \"singers\":" + JSON.toJSONString(singers) +
                ", \"albumPic\":" + JSON.toJSONString(albumPic) +
                ", \"songNum\":" + songNum +
                ", \"noProductCount\":" + noProductCount +
                ", \"fullSongTotal\":" + fullSongTotal +
                ", \"movieNames\":" + JSON.toJSONString(movieNames) +
                ", \"programName\":" + JSON.toJSONString(programName) +
                ", \"singerName\":" + JSON.toJSONString(singerName) +
                ", \"lcsscore\":" + JSON.toJSONString(lcsScore) +
                '}';
    }

    public String getAlbumPic() {
        return albumPic;
    }

    public String[] getAliasNames() {
        return aliasNames;
    }

    public String getCopyrightId() {
        return copyrightId;
    }

    public String getDalbumId() {
        return dalbumId;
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

    public String getLcsScore() {
        return lcsScore;
    }

    public String getMatchSongName() {
        return matchSongName;
    }

    public String[] getMovieNames() {
        return movieNames;
    }

    public String getName() {
        return name;
    }

    public int getNoProductCount() {
        return noProductCount;
    }

    public String getProgramName() {
        return programName;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getSingerName() {
        return singerName;
    }

    public SingerNew[] getSingers() {
        return singers;
    }

    public int getSongNum() {
        return songNum;
    }

    public int getType() {
        return type;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public void setAliasNames(String[] aliasNames) {
        this.aliasNames = aliasNames;
    }

    public void setCopyrightId(String copyrightId) {
        this.copyrightId = copyrightId;
    }

    public void setDalbumId(String dalbumId) {
        this.dalbumId = dalbumId;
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

    public void setLcsScore(String lcsScore) {
        this.lcsScore = lcsScore;
    }

    /**
     * Arrays go through Arrays.toString, which prints null for a missing array and calls each
     * element's toString. As a result, singers shows SingerNew's own text form here rather than
     * JSON.
     */
    @Override
    public String toString() {
        return "AlbumNew{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", dalbumID='" + dalbumId + '\'' +
                ", copyrightID='" + copyrightId + '\'' +
                ", aliasNames=" + Arrays.toString(aliasNames) +
                ", matchSongName='" + matchSongName + '\'' +
                ", highlightStr=" + Arrays.toString(highlightStr) +
                ", publishDate='" + publishDate + '\'' +
                ", singers=" + Arrays.toString(singers) +
                ", albumPic='" + albumPic + '\'' +
                ", songNum=" + songNum +
                ", noProductCount=" + noProductCount +
                ", fullSongTotal=" + fullSongTotal +
                ", movieNames=" + Arrays.toString(movieNames) +
                ", programName='" + programName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", lcsscore='" + lcsScore + '\'' +
                '}';
    }
}
