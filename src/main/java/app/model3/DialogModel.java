package app.model3;

/**
 * What a two-button dialog shows (NormalAlertDialog, WebAlertDialog, PrivacyDialog): title, text,
 * the positive (ok) and negative (cancel) button texts and whether each button shows.
 */
public class DialogModel {

    private String title;
    private String text;
    private String positiveText;
    private String negativeText;
    private Boolean positiveVisible;
    private Boolean negativeVisible;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public Boolean getPositiveVisible() {
        return positiveVisible;
    }

    public void setPositiveVisible(boolean positiveVisible) {
        this.positiveVisible = positiveVisible;
    }

    public Boolean getNegativeVisible() {
        return negativeVisible;
    }

    public void setNegativeVisible(boolean negativeVisible) {
        this.negativeVisible = negativeVisible;
    }
}
