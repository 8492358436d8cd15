/*
 * Pairs a temporary password with a user-facing message. The password is null when
 * DevicePasswordAdder produced the result, so callers should check it before reading it.
 */
package app.lock.temporarypassword.holder;

import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;

public class LockPasswordResult {
    private LockTemporaryPassword password;
    private String message;

    public LockPasswordResult(LockTemporaryPassword password, String message) {
        this.password = password;
        this.message = message;
    }

    public LockTemporaryPassword getPassword() {
        return password;
    }

    public String getMessage() {
        return message;
    }
}
