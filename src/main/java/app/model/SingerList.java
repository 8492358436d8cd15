/*
 * Pairs an array of SingerNew with a total count that is stored independently of the array's
 * length.
 */
package app.model;

public class SingerList {
    private int total;
    private SingerNew[] singers;

    public SingerNew[] getSingers() {
        return singers;
    }

    public int getTotal() {
        return total;
    }

    public void setSingers(SingerNew[] singers) {
        this.singers = singers;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
