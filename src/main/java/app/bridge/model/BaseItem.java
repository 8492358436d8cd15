/*
 * Abstract base that holds the public label field its subclasses set.
 */
package app.bridge.model;

public abstract class BaseItem {
    public String label;

    public String getLabel() {
        return label;
    }
}
