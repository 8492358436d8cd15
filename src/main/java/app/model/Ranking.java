/*
 * Bundles several search results: two SearchSongNewRsp values, a Category2, singer search data, a
 * song search result, and three SearchGroup values read through getSongs, getAlbums and
 * getPlaylists. Each field is stored and returned by reference, and any field never set reads as
 * null.
 */
package app.model;

public class Ranking {
    /**
     * songRanking and albumRanking share the type SearchSongNewRsp, so mixing up their two setters
     * still compiles and goes unnoticed. Each must be given its own result.
     */
    private SearchSongNewRsp songRanking;
    private Category2 category;
    private SearchSingerData singerSearch;
    private SearchSongNewRsp albumRanking;
    private SongSearchResult searchResult;
    private SearchGroup songs;
    private SearchGroup albums;
    private SearchGroup playlists;

    /** The song hits of a combined search. */
    public SearchGroup getSongs() {
        return songs;
    }

    /** The album hits of a combined search. */
    public SearchGroup getAlbums() {
        return albums;
    }

    /** The playlist hits of a combined search. */
    public SearchGroup getPlaylists() {
        return playlists;
    }

    public Category2 getCategory() {
        return category;
    }

    public SongSearchResult getSearchResult() {
        return searchResult;
    }

    public SearchSingerData getSingerSearch() {
        return singerSearch;
    }

    public SearchSongNewRsp getSongRanking() {
        return songRanking;
    }

    public SearchSongNewRsp getAlbumRanking() {
        return albumRanking;
    }

    public void setCategory(Category2 category) {
        this.category = category;
    }

    public void setSearchResult(SongSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public void setSingerSearch(SearchSingerData singerSearch) {
        this.singerSearch = singerSearch;
    }

    public void setSongRanking(SearchSongNewRsp songRanking) {
        this.songRanking = songRanking;
    }

    public void setAlbumRanking(SearchSongNewRsp albumRanking) {
        this.albumRanking = albumRanking;
    }
}
