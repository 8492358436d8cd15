package app.model;

/**
 * The songs whose lyrics match a lyric search; null until set.
 */
public class LyricPage {
    private SongNew[] lyrics;

    public SongNew[] getLyrics() {
        return lyrics;
    }
}
