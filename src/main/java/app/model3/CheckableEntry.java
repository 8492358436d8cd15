package app.model3;

/**
 * A row of a choice list: its text and whether it is chosen.
 */
public class CheckableEntry {
    private final String content;
    private boolean checked;

    public CheckableEntry(String content, boolean checked) {
        this.content = content;
        this.checked = checked;
    }

    public String getContent() {
        return content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
