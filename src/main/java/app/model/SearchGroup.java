package app.model;

/**
 * One block of a combined search result: the page of song hits, of album hits or of playlist
 * hits, whichever the block carries; the others stay null.
 */
public class SearchGroup {
    private AlbumPage songList;
    private SongPage albumList;
    private SongPage playlistList;

    public AlbumPage getSongList() {
        return songList;
    }

    public SongPage getAlbumList() {
        return albumList;
    }

    public SongPage getPlaylistList() {
        return playlistList;
    }
}
