/*
 * Holds a title, a total and a Ranking, plus a SearchAllData value read through getData. All are
 * stored and returned as they are.
 */
package app.model;

public class Chart {
    /**
     * The total defaults to 0 when setTotal is never called.
     */
    private int total;
    private String title;
    private Ranking ranking;
    private SearchAllData data;

    /** The hits of a combined search, by kind. */
    public SearchAllData getData() {
        return data;
    }

    public Ranking getRanking() {
        return ranking;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public void setRanking(Ranking ranking) {
        this.ranking = ranking;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
