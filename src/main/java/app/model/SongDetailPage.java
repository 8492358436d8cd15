/*
 * Holds an array of SongDetail records with a total that is set separately and not derived from
 * the array's length.
 */
package app.model;

public class SongDetailPage {
    private int total;
    private SongDetail[] songDetails;

    public SongDetail[] getSongDetails() {
        return songDetails;
    }

    public int getTotal() {
        return total;
    }

    public void setSongDetails(SongDetail[] songDetails) {
        this.songDetails = songDetails;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
