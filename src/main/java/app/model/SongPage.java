package app.model;

/**
 * A page of SongNew search hits; null until set.
 */
public class SongPage {
    private SongNew[] items;

    public SongNew[] getItems() {
        return items;
    }
}
