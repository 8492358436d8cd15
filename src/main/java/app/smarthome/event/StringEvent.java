package app.smarthome.event;

/**
 * A text told on the event bus (the id of a camera just added, for one).
 */
public class StringEvent {
    private final String text;

    public StringEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
