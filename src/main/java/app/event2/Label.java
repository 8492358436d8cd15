/*
 * Holds one label string, set at construction and readable through getLabel.
 */
package app.event2;

public class Label {
    private String label;

    public Label(String label, String id) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
