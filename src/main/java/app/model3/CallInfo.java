package app.model3;

/**
 * What a call dialog shows: the phone number and the texts of its buttons. The primary action is
 * the cancel-side button, the secondary one the ok-side button.
 */
public class CallInfo {
    private String phone;
    private String cancelText;
    private String okText;
    private String callText;

    public void setPhoneNumber(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPrimaryText(String text) {
        this.cancelText = text;
    }

    public void setCancelText(String text) {
        this.cancelText = text;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setSecondaryText(String text) {
        this.okText = text;
    }

    public String getOkText() {
        return okText;
    }

    public void setCallText(String text) {
        this.callText = text;
    }

    public String getCallText() {
        return callText;
    }
}
