/*
 * Holds an int value with a public bit field that subclasses mark.
 */
package app.router.state;

public class FlaggedValue {
    private int value = 0;

    public int flags = 0;

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
