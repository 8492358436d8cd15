/*
 * Holds old, new and confirmation passwords and updates the observable valid flag after each
 * setter, so the flag is true only while all three are non-blank per EmptyChecks.isBlank.
 */
package app.model.form;

import androidx.databinding.ObservableField;

import app.util3.EmptyChecks;

public class PasswordChangeForm {

    public final ObservableField<Boolean> valid = new ObservableField<>(false);

    private String passwordConfirm;

    private String passwordNew;

    private String passwordOld;

    /**
     * Only checks that each field is present; it makes no comparison between passwordNew and
     * passwordConfirm.
     */
    private void updateValid() {
        if (EmptyChecks.isBlank(passwordOld) || EmptyChecks.isBlank(passwordNew) || EmptyChecks.isBlank(passwordConfirm)) {
            valid.set(false);
        } else {
            valid.set(true);
        }
    }

    public String getPasswordConfirm() {
        return passwordConfirm;
    }

    public String getPasswordNew() {
        return passwordNew;
    }

    public String getPasswordOld() {
        return passwordOld;
    }

    public void clear() {
        passwordConfirm = "";
        passwordNew = "";
        passwordOld = "";
        // Sets the flag directly instead of calling updateValid, so it is false after clear
        // regardless of how isBlank treats empty strings.
        valid.set(false);
    }

    public void setPasswordConfirm(String passwordConfirm) {
        this.passwordConfirm = passwordConfirm;
        updateValid();
    }

    public void setPasswordNew(String passwordNew) {
        this.passwordNew = passwordNew;
        updateValid();
    }

    public void setPasswordOld(String passwordOld) {
        this.passwordOld = passwordOld;
        updateValid();
    }
}
