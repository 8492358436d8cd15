package app.model;

public class SongDetail {

    /**
     * Int fields default to 0 when never set, so a 0 here cannot be told apart from a missing
     * value.
     */
    private int sourceType;
    private String name;
    private String albumName;
    /**
     * getAliasNames returns the stored array itself, not a copy.
     */
    private String[] aliasNames;
    private String copyrightId;
    private String matchSongName;
    private int durationSec;
    private String lyricUrl;
    /**
     * singers and singerName are separate, and setting one does not update the other.
     */
    private SingerNew[] singers;
    /**
     * Held as an int, so its range ends at 2147483647.
     */
    private int fileSize;
    private int bitrate;
    private String coverUrl;
    private int playCount;
    private String programName;
    private String singerName;
    /**
     * songs and albums nest further SongNew and AlbumNew arrays inside this record. They are
     * stored by reference, so changes to the passed arrays show through the getters.
     */
    private SongNew[] songs;
    private AlbumNew[] albums;
    private int rank;

    public int getSourceType() {
        return sourceType;
    }

    public String getProgramName() {
        return programName;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public int getFileSize() {
        return fileSize;
    }

    public AlbumNew[] getAlbums() {
        return albums;
    }

    public SongNew[] getSongs() {
        return songs;
    }

    public String getName() {
        return name;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getRank() {
        return rank;
    }

    public String getMatchSongName() {
        return matchSongName;
    }

    public String getCopyrightId() {
        return copyrightId;
    }

    public String[] getAliasNames() {
        return aliasNames;
    }

    public String getAlbumName() {
        return albumName;
    }

    public SingerNew[] getSingers() {
        return singers;
    }

    public int getDurationSec() {
        return durationSec;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setAlbums(AlbumNew[] albums) {
        this.albums = albums;
    }

    public void setSongs(SongNew[] songs) {
        this.songs = songs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setMatchSongName(String matchSongName) {
        this.matchSongName = matchSongName;
    }

    public void setCopyrightId(String copyrightId) {
        this.copyrightId = copyrightId;
    }

    public void setAliasNames(String[] aliasNames) {
        this.aliasNames = aliasNames;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setSingers(SingerNew[] singers) {
        this.singers = singers;
    }

    public void setDurationSec(int durationSec) {
        this.durationSec = durationSec;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }
}
