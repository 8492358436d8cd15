package app.model3;

/**
 * What an alert dialog shows. The dialogs fill it through the negative/positive setters (negative =
 * the cancel button, positive = the ok button); the dialog layouts read it through the
 * cancel/ok getters when the dialog is shown.
 */
public class DialogModel {
    private String title;
    private String text;
    private boolean negativeVisible;
    private String negativeText;
    private boolean positiveVisible;
    private String positiveText;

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

    public void setNegativeVisible(boolean negativeVisible) {
        this.negativeVisible = negativeVisible;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setPositiveVisible(boolean positiveVisible) {
        this.positiveVisible = positiveVisible;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public Boolean getShowCancelButton() {
        return negativeVisible;
    }

    public String getCancelButtonText() {
        return negativeText;
    }

    public Boolean getShowOkButton() {
        return positiveVisible;
    }

    public String getOkButtonText() {
        return positiveText;
    }
}
