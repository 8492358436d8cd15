/*
 * Wraps a single name; SongNew keeps an array of these.
 */
package app.model;

public class Label {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
