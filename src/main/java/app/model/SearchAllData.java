package app.model;

/**
 * The data of a combined search as the search screens read it: the song hits (under two names,
 * one per screen) and the album hits; each null until set.
 */
public class SearchAllData {
    private SearchBlock songResult;
    private SearchBlock songData;
    private SearchBlock albumResult;

    public SearchBlock getSongResult() {
        return songResult;
    }

    public SearchBlock getSongData() {
        return songData;
    }

    public SearchBlock getAlbumResult() {
        return albumResult;
    }
}
