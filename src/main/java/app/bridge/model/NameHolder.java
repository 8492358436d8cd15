/*
 * A type whose only member is a constructor taking a String, and which stores no fields.
 */
package app.bridge.model;

public class NameHolder {

    public NameHolder(String entityName) {
    }
}
