/*
 * Holds an array of AlbumNew entries and a total that is set separately, not counted from the
 * array.
 */
package app.model;

public class Section2 {
    private int total;
    private AlbumNew[] albums;

    public AlbumNew[] getAlbums() {
        return albums;
    }

    public int getTotal() {
        return total;
    }

    public void setAlbums(AlbumNew[] albums) {
        this.albums = albums;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
