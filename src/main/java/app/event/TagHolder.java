/*
 * Carries one string, set at construction and read back through getValue.
 */
package app.event;

public class TagHolder {
    private String value;

    public TagHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
