/*
 * A type whose only member is a constructor taking a boolean, and which stores no fields.
 */
package app.bridge.model;

public class ToggleConfig {

    public ToggleConfig(boolean isMute) {
    }

}
