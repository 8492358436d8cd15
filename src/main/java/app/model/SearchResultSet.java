/*
 * Groups the arrays returned by one search by kind, and stores and returns each by reference with
 * no copying.
 */
package app.model;

public class SearchResultSet {
    private SongNew[] songs;
    private AlbumNew[] albums;
    private SingerNew[] singers;
    /**
     * Holds Genre elements under the name videos, so code that reads it works with Genre objects.
     */
    private Genre[] videos;

    public AlbumNew[] getAlbums() {
        return albums;
    }

    public SingerNew[] getSingers() {
        return singers;
    }

    public SongNew[] getSongs() {
        return songs;
    }

    public Genre[] getVideos() {
        return videos;
    }

    public void setAlbums(AlbumNew[] albums) {
        this.albums = albums;
    }

    public void setSingers(SingerNew[] singers) {
        this.singers = singers;
    }

    public void setSongs(SongNew[] songs) {
        this.songs = songs;
    }

    public void setVideos(Genre[] videos) {
        this.videos = videos;
    }
}
