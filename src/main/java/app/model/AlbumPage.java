package app.model;

/**
 * A page of AlbumNew search hits; null until set.
 */
public class AlbumPage {
    private AlbumNew[] items;

    public AlbumNew[] getItems() {
        return items;
    }
}
