/*
 * Mutable label and value pair of strings, set through the constructor and changeable afterward by
 * setters; nothing checks for null or empty values.
 */
package app.trace.task.model;

public class TraceLabelValue {
    private String label;
    private String value;
    public TraceLabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }
    public String getValue() {
        return value;
    }
    public String getLabel() {
        return label;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public void setLabel(String label) {
        this.label = label;
    }
}
