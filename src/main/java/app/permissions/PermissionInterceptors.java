/*
 * Static helpers that route permission results and retries: denial and grant results go straight
 * to the given callback, and a retry starts a fresh request through PermissionFragment with the
 * same callback.
 */
package app.permissions;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;

import java.util.ArrayList;
import java.util.List;

public final class PermissionInterceptors {

    /**
     * Forwards the denial to the callback's onDenied method.
     */
    public static void notifyDenied(
            IPermissionInterceptor wrapped,
            FragmentActivity activity,
            final OnPermissionCallback callback,
            List<String> permissions,
            boolean neverAskAgain) {
        callback.onDenied(permissions, neverAskAgain);
    }

    /**
     * Forwards the grant to the callback's onGranted method.
     */
    public static void notifyGranted(
            IPermissionInterceptor wrapped,
            FragmentActivity activity,
            final OnPermissionCallback callback,
            List<String> permissions,
            boolean allGranted) {
        callback.onGranted(permissions, allGranted);
    }

    /**
     * Starts the request for the given permissions.
     */
    public static void retryRequest(
            IPermissionInterceptor wrapped,
            final FragmentActivity activity,
            final OnPermissionCallback callback,
            final List<String> permissions) {
        // The list is copied into a new ArrayList, so the request keeps its own list and later
        // changes to the caller's list do not reach it.
        PermissionFragment.beginRequest(activity, new ArrayList<>(permissions), callback);
    }
}
