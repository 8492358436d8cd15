package app.model;

/**
 * The songs a lyric search found, as the lyric search screen reads them; null until set.
 */
public class LyricData {
    private SongNew[] lyricSongs;

    public SongNew[] getLyricSongs() {
        return lyricSongs;
    }
}
