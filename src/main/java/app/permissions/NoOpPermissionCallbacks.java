/*
 * A static method that takes a permission callback, a list and a flag, and does nothing.
 */
package app.permissions;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class NoOpPermissionCallbacks {
    public static void emptyCallback(OnPermissionCallback callback, List<String> permissions, boolean b) {
    }
}
