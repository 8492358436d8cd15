/*
 * Mutable pair of strings: the no-argument constructor leaves key and value null for later
 * setters, and the two-argument one fills both at once.
 */
package app.trace.task.model;

public class TraceKeyPair {

    private String key;
    private String value;

    public TraceKeyPair() {

    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public TraceKeyPair(String k, String v) {
        key = k;
        value = v;
    }
}
