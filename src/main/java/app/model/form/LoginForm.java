/*
 * Tracks a username and password and keeps the observable valid flag in step, so bound views can
 * enable submission only when neither field is blank per EmptyChecks.isBlank.
 */
package app.model.form;

import androidx.databinding.ObservableField;

import app.util3.EmptyChecks;

public class LoginForm {

    /**
     * Starts false and is rewritten on every setter call and on clear().
     */
    public final ObservableField<Boolean> valid = new ObservableField<>(false);

    private String password;

    private String username;

    private void updateValid() {
        if (EmptyChecks.isBlank(username) || EmptyChecks.isBlank(password)) {
            valid.set(false);
        } else {
            valid.set(true);
        }
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void clear() {
        username = "";
        password = "";
        updateValid();
    }

    public void setPassword(String password) {
        this.password = password;
        updateValid();
    }

    public void setUsername(String username) {
        this.username = username;
        updateValid();
    }

}
